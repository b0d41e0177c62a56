// Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview): RecyclerView with pull-to-refresh and load-more.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Pulling down at the top past a threshold, refresh() or forceToRefresh() calls the refresh
 * listener; when the list, scrolled down from its top, shows its last item (the footer) the
 * load-more listener is called.
 * Both end with refreshComplete. The footer shows the loading, no-more or network-error hint;
 * tapping the network-error hint calls the error listener's reload.
 */
public class LRecyclerView extends RecyclerView {
    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        /** The distances are the list's total scroll offsets. */
        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    private LRecyclerViewAdapter wrapAdapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnNetWorkErrorListener netWorkErrorListener;
    private LScrollListener scrollListener;
    private boolean pullRefreshEnabled = true, loadMoreEnabled = true;
    private boolean refreshing, loadingMore, noMore, netWorkError;
    private String loadingHint = "Loading...", noMoreHint = "No more", netWorkErrorHint = "Network error, tap to retry";

    private final TextView footerView;
    private final float pullThreshold;
    private float pullStartY, pullDistance;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullThreshold = 64 * getResources().getDisplayMetrics().density;
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, pad, 0, pad);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (netWorkError && netWorkErrorListener != null) {
                    netWorkError = false;
                    loadingMore = true;
                    updateFooter();
                    netWorkErrorListener.reload();
                }
            }
        });
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapAdapter != null) {
            wrapAdapter.setFooterView(loadMoreEnabled ? footerView : null);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.setFooterView(enabled ? footerView : null);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** A load failed on the network: the footer shows the error hint, and a tap on it reloads. */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        netWorkErrorListener = listener;
        netWorkError = true;
        loadingMore = false;
        updateFooter();
    }

    public void setLScrollListener(LScrollListener listener) {
        scrollListener = listener;
    }

    /** Starts a refresh unless one is running. */
    public void refresh() {
        if (!refreshing) {
            forceToRefresh();
        }
    }

    /** Starts a refresh even while one or a load-more is running. */
    public void forceToRefresh() {
        refreshing = true;
        loadingMore = false;
        noMore = false;
        netWorkError = false;
        updateFooter();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Ends the running refresh or load-more; pageSize is the number of items a request asks for. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resource) {
    }

    /** Colour resources of the pull-to-refresh header (not drawn here). */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    /** Colour resources of the load-more footer. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerView.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        footerView.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        netWorkErrorHint = noNetWork;
        updateFooter();
    }

    private void updateFooter() {
        String hint = netWorkError ? netWorkErrorHint : noMore ? noMoreHint : loadingMore ? loadingHint : null;
        footerView.setText(hint);
        // One pixel when idle, so that the list scrolled to its end lays the footer out.
        footerView.getLayoutParams().height = hint == null ? 1 : ViewGroup.LayoutParams.WRAP_CONTENT;
        footerView.requestLayout();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollListener != null) {
            if (dy > 0) {
                scrollListener.onScrollUp();
            } else if (dy < 0) {
                scrollListener.onScrollDown();
            }
            scrollListener.onScrolled(computeHorizontalScrollOffset(), computeVerticalScrollOffset());
        }
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loadMoreListener == null || wrapAdapter == null || getLayoutManager() == null
                || refreshing || loadingMore || noMore || netWorkError || !canScrollVertically(-1)
                || getLayoutManager().findViewByPosition(wrapAdapter.getItemCount() - 1) == null) {
            return;
        }
        loadingMore = true;
        // Called from scrolling and layout passes, where the adapter must not change: run after.
        post(new Runnable() {
            @Override
            public void run() {
                updateFooter();
                loadMoreListener.onLoadMore();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = event.getY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullRefreshEnabled && !refreshing && !canScrollVertically(-1)) {
                    pullDistance = Math.max(0, (event.getY() - pullStartY) / 2);
                } else {
                    pullStartY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDistance >= pullThreshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refresh();
                }
                pullDistance = 0;
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
