// Stand-in for the kankan wheel's WheelView (kankan.wheel.widget): a vertical picker wheel.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Shows the adapter's items around the current one, which sits in the middle row on the
 * foreground drawable. Dragging or flinging moves the items; when they stop, the nearest item
 * snaps to the middle and becomes current.
 */
public class WheelView extends View {
    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private Drawable foreground;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private OnWheelScrollListener scrollListener;

    /** Parent the adapter inflates item views against; the views are only drawn, never attached. */
    private final LinearLayout itemsParent;
    private final SparseArray<View> rowViews = new SparseArray<>();
    private int itemHeight;
    /** How far, in pixels, the items are drawn below their rest position. */
    private int offset;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private int lastScrollerY;
    private boolean scrolling, justifying;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsParent = new LinearLayout(context);
        scroller = new Scroller(context);
    }

    /** A new adapter keeps the current index, as the library does, even past the new adapter's end. */
    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        rowViews.clear();
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item; an index out of range wraps on a cyclic wheel and is ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        offset = 0;
        change(index);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        foreground = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setOnWheelListener(OnWheelScrollListener listener) {
        scrollListener = listener;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void change(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    private int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            View item = adapter.getItem(0, null, itemsParent);
            item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = item.getMeasuredHeight();
            if (itemHeight == 0) {
                itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        if (getItemsCount() > 0) {
            View item = adapter.getItem(0, null, itemsParent);
            item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            width = Math.max(width, item.getMeasuredWidth());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No fading shadows are drawn at the top and bottom, unlike the library's wheel, which
        // shades the outer rows.
        super.onDraw(canvas);
        int count = getItemsCount();
        int h = getItemHeight();
        if (count == 0 || h == 0) {
            return;
        }
        int top = getHeight() / 2 - h / 2;
        // The library's wheel draws this band after the items, so it lies over them.
        if (foreground != null) {
            // The selection band goes under the items, so an opaque drawable can't hide the pick.
            foreground.setBounds(0, top, getWidth(), top + h);
            foreground.draw(canvas);
        }
        int half = visibleItems / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = currentItem + row;
            if (cyclic) {
                index = (index % count + count) % count;
            }
            View item = adapter.getItem(index, rowViews.get(row), itemsParent);
            if (item == null) {
                continue;
            }
            rowViews.put(row, item);
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), h);
            canvas.save();
            canvas.translate(0, top + row * h + offset);
            item.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * This stub has no clicking listeners, so a tap on a row above or below the middle does
     * nothing; the library reports such taps to its clicking listeners.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(animationStep);
                justifying = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    lastTouchY += dy;
                    startScrolling();
                    scrollItems(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    startScrolling();
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postOnAnimation(animationStep);
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /** One frame of a fling or snap: moves the items along the scroller, then snaps when it stops. */
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) {
                return;
            }
            int y = scroller.getCurrY();
            scrollItems(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                justify();
            } else {
                postOnAnimation(this);
            }
        }
    };

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            if (scrollListener != null) {
                scrollListener.onScrollingStarted(this);
            }
        }
    }

    /** Moves the items by dy pixels; each whole item height passed makes the next item current. */
    private void scrollItems(int dy) {
        int count = getItemsCount();
        int h = getItemHeight();
        if (count == 0 || h == 0) {
            return;
        }
        offset += dy;
        int steps = offset / h;
        if (steps != 0) {
            offset -= steps * h;
            int index = currentItem - steps;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                index = Math.max(0, Math.min(count - 1, index));
                offset = 0;
            }
            change(index);
        }
        if (!cyclic && (currentItem == 0 && offset > 0 || currentItem == count - 1 && offset < 0)) {
            offset = 0;
        }
        invalidate();
    }

    /** Snaps the nearest item to the middle row, then reports the end of scrolling. */
    private void justify() {
        int h = getItemHeight();
        int distance = offset > h / 2 ? h - offset : offset < -h / 2 ? -h - offset : -offset;
        if (distance != 0 && !justifying) {
            justifying = true;
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, distance, 200);
            postOnAnimation(animationStep);
            return;
        }
        justifying = false;
        offset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            if (scrollListener != null) {
                scrollListener.onScrollingFinished(this);
            }
        }
    }
}
