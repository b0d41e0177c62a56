// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts): draws the lines, reports the tapped point.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws every data set against the left axis over the visible x range: all of it, or a part of
 * it when zoomed in (getScaleX() > 1), moved by dragging. The x labels come from the x axis's
 * formatter, the y labels and grid from the left axis. A tap selects the nearest point: the
 * value-selected listener gets it and the marker is drawn there.
 */
public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private MarkerView marker;
    private OnChartValueSelectedListener selectedListener;
    private OnChartGestureListener gestureListener;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;
    private boolean touchEnabled = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true;
    private boolean pinchZoom, doubleTapToZoom = true, drawGridBackground, highlightPerDrag = true, autoScaleMinMax;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float phaseX = 1f;

    /** Axis ranges, the visible x range and its left end, in values; content is the plot area in pixels. */
    private float xMin, xMax, yMin, yMax, visibleRange, lowestVisibleX;
    private final RectF content = new RectF();
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private MotionEvent currentEvent;
    private ChartGesture lastGesture = ChartGesture.NONE;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartGesture.SINGLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                selectNearest(e.getX());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartGesture.DOUBLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartDoubleTapped(e);
                }
                if (doubleTapToZoom && scaleXEnabled) {
                    zoom(1.4f, e.getX());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartGesture.LONG_PRESS;
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragEnabled) {
                    return false;
                }
                lastGesture = ChartGesture.DRAG;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lowestVisibleX += distanceX / content.width() * visibleRange;
                update();
                invalidate();
                if (gestureListener != null) {
                    gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastGesture = ChartGesture.FLING;
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleXEnabled || detector.getPreviousSpanX() <= 0) {
                    return false;
                }
                float factor = pinchZoom ? detector.getScaleFactor() : detector.getCurrentSpanX() / detector.getPreviousSpanX();
                lastGesture = ChartGesture.X_ZOOM;
                zoom(factor, detector.getFocusX());
                if (gestureListener != null) {
                    gestureListener.onChartScale(currentEvent, factor, 1f);
                }
                return true;
            }
        });
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        update();
        invalidate();
    }

    public LineData getData() { return data; }

    /** Removes the lines; the chart then shows the no-data text. */
    public void clearValues() {
        if (data != null) {
            data.clearValues();
        }
        highlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        update();
        invalidate();
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    /** The horizontal zoom: 1 shows all data. */
    @Override
    public float getScaleX() { return viewPortHandler.getScaleX(); }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectedListener = l; }

    public void setOnChartGestureListener(OnChartGestureListener l) { gestureListener = l; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleXEnabled = scaleYEnabled = enabled; }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }

    public void setAutoScaleMinMaxEnabled(boolean enabled) { autoScaleMinMax = enabled; }

    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }

    /** Limits how much of the x range shows at once (zoom limits follow from the data's range). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        if (update()) {
            float range = xMax - xMin;
            viewPortHandler.setMinMaxScaleX(range / maxXRange, minXRange > 0 ? range / minXRange : Float.MAX_VALUE);
            update();
            invalidate();
        }
    }

    /** Puts the left edge of the view at xValue (y is not zoomable here). */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        lowestVisibleX = xValue;
        update();
        invalidate();
    }

    /** Draws the lines in from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Works out the ranges, the visible part and the plot area; false when there is no data. */
    private boolean update() {
        float[] b = data != null ? data.getBounds() : null;
        if (b == null) {
            return false;
        }
        xMin = xAxis.getAxisMinimum(b[0]);
        xMax = Math.max(xAxis.getAxisMaximum(b[1]), xMin + 1);
        float space = b[3] > b[2] ? (b[3] - b[2]) * 0.1f : 1f;
        yMin = axisLeft.getAxisMinimum(b[2] - space);
        yMax = Math.max(axisLeft.getAxisMaximum(b[3] + space), yMin + 1e-3f);
        visibleRange = (xMax - xMin) / viewPortHandler.getScaleX();
        lowestVisibleX = Math.max(xMin, Math.min(lowestVisibleX, xMax - visibleRange));

        float pad = 8 * density;
        content.set(pad, 2 * pad, getWidth() - pad, getHeight() - pad);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(xAxis.getTextSize() * density);
            float labels = paint.getFontSpacing() + xAxis.getYOffset() * density;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= labels;
            } else {
                content.top += labels;
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()
                && axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            paint.setTextSize(axisLeft.getTextSize() * density);
            float widest = 0;
            for (float v : yLabelValues()) {
                for (String line : axisLeft.getFormattedLabel(v).split("\n")) {
                    widest = Math.max(widest, paint.measureText(line));
                }
            }
            content.left += widest + axisLeft.getXOffset() * density;
        }
        return true;
    }

    private float px(float x) {
        return content.left + (x - lowestVisibleX) / visibleRange * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** labelCount values from the minimum to the maximum; unforced, no closer than the granularity. */
    private float[] yLabelValues() {
        int count = Math.max(2, axisLeft.getLabelCount());
        float step = (yMax - yMin) / (count - 1);
        if (!axisLeft.isForceLabelsEnabled() && axisLeft.getGranularity() > step) {
            step = axisLeft.getGranularity();
            count = (int) ((yMax - yMin) / step) + 1;
        }
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = yMin + i * step;
        }
        return values;
    }

    private void zoom(float factor, float focusPx) {
        float f = (focusPx - content.left) / content.width();
        float focusX = lowestVisibleX + f * visibleRange;
        viewPortHandler.setScaleX(viewPortHandler.getScaleX() * factor);
        visibleRange = (xMax - xMin) / viewPortHandler.getScaleX();
        lowestVisibleX = focusX - f * visibleRange;
        update();
        invalidate();
    }

    private void selectNearest(float x) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float distance = Math.abs(px(set.getEntryForIndex(i).getX()) - x);
                if (distance < bestDistance) {
                    best = set.getEntryForIndex(i);
                    bestSet = s;
                    bestDistance = distance;
                }
            }
        }
        highlight = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
        if (selectedListener != null) {
            if (best == null) {
                selectedListener.onNothingSelected();
            } else {
                selectedListener.onValueSelected(best, highlight);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !update()) {
            return false;
        }
        currentEvent = event;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && gestureListener != null) {
            gestureListener.onChartGestureStart(event, lastGesture);
        }
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!update() || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas);
        drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(content.left - 6 * density, 0, content.right + 6 * density, getHeight());
        for (int s = 0; s < data.getDataSets().size(); s++) {
            drawDataSet(canvas, data.getDataSets().get(s), s);
        }
        canvas.restore();
        drawHighlight(canvas);
    }

    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        float[] values = yLabelValues();
        paint.setStyle(Paint.Style.STROKE);
        if (axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            paint.setStrokeWidth(axisLeft.getGridLineWidth() * density);
            paint.setPathEffect(axisLeft.getGridDashPathEffect());
            for (float v : values) {
                Path line = new Path();
                line.moveTo(content.left, py(v));
                line.lineTo(content.right, py(v));
                canvas.drawPath(line, paint);
            }
            paint.setPathEffect(null);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(axisLeft.getAxisLineWidth() * density);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (!axisLeft.isDrawLabelsEnabled()) {
            return;
        }
        boolean inside = axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axisLeft.getTextColor());
        paint.setTextSize(axisLeft.getTextSize() * density);
        paint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float x = content.left + (inside ? 1 : -1) * axisLeft.getXOffset() * density;
        float lineHeight = paint.getFontSpacing();
        for (int i = 0; i < values.length; i++) {
            if (i == values.length - 1 && !axisLeft.isDrawTopYLabelEntryEnabled()) {
                continue;
            }
            String[] lines = axisLeft.getFormattedLabel(values[i]).split("\n");
            float baseline = py(values[i]) - lineHeight * lines.length / 2 + lineHeight - paint.descent();
            for (int l = 0; l < lines.length; l++) {
                canvas.drawText(lines[l], x, baseline + l * lineHeight, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? content.bottom : content.top;
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        }
        // Label step: the granularity (or an even split), widened until the labels don't overlap.
        paint.setTextSize(xAxis.getTextSize() * density);
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : visibleRange / Math.max(1, xAxis.getLabelCount());
        float last = lowestVisibleX + visibleRange;
        float width = Math.max(paint.measureText(xAxis.getFormattedLabel((float) Math.ceil(lowestVisibleX / step) * step)),
                paint.measureText(xAxis.getFormattedLabel((float) Math.floor(last / step) * step))) + 4 * density;
        float stepPx = step / visibleRange * content.width();
        if (stepPx < width) {
            step *= (float) Math.ceil(width / stepPx);
        }
        float first = (float) Math.ceil(lowestVisibleX / step) * step;
        int count = (int) Math.floor((last - first) / step + 1e-3f);
        for (int k = 0; k <= count; k++) {
            float x = first + k * step;
            float p = px(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(xAxis.getGridLineWidth() * density);
                canvas.drawLine(p, content.top, p, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float offset = xAxis.getYOffset() * density;
                canvas.drawText(xAxis.getFormattedLabel(x), p,
                        bottom ? axisY + offset - paint.ascent() : axisY - offset - paint.descent(), paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index) {
        int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
        Path path = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float mid = (prevX + x) / 2;
                path.cubicTo(mid, prevY, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * density);
        paint.setTypeface(data.getValueTypeface());
        float radius = set.getCircleRadius() * density, hole = set.getCircleHoleRadius() * density;
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (hole > 0 && hole < radius) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, hole, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                float above = (set.isDrawCirclesEnabled() ? radius : 0) + 4 * density;
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler),
                        x, y - above, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(null);
    }

    private void drawHighlight(Canvas canvas) {
        ILineDataSet set = highlight != null ? data.getDataSetByIndex(highlight.getDataSetIndex()) : null;
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY());
            if (e.getX() != highlight.getX() || x < content.left - 1 || x > content.right + 1) {
                continue;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(density);
            if (set.isVerticalHighlightIndicatorEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (marker != null) {
                marker.refreshContent(e, highlight);
                marker.draw(canvas, x, y);
            }
            return;
        }
    }
}
