// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts): draws the lines, reports the tapped point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws every data set as a line through its points with the points' values above them, the x
 * axis's labels at the bottom and the left axis's labels inside the left edge, from the axis
 * minimum to its maximum; text that would leave the view is moved inward. At most the visible x
 * range is in view: moveViewTo and dragging move it. A tap selects the nearest point: the
 * value-selected listener gets it and the marker is drawn there. Zoom, gesture, animation and
 * grid-background settings are taken and ignored.
 */
public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private MarkerView marker;
    private OnChartValueSelectedListener selectedListener;
    private Entry selected;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;

    /** In x values: the most in view, what is in view and its left end; content is the plot area in pixels. */
    private float visibleXRangeMaximum = Float.MAX_VALUE, visibleRange, lowestVisibleX;
    private final RectF content = new RectF();
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectNearest(e.getX());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                lowestVisibleX += distanceX / content.width() * visibleRange;
                invalidate();
                return true;
            }
        });
    }

    public void setData(LineData data) {
        this.data = data;
        selected = null;
        invalidate();
    }

    public LineData getData() { return data; }

    /** Removes the lines; the chart then shows the no-data text. */
    public void clearValues() {
        if (data != null) {
            data.clearValues();
        }
        selected = null;
        invalidate();
    }

    public void notifyDataSetChanged() { invalidate(); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectedListener = l; }

    public void setOnChartGestureListener(OnChartGestureListener l) { }

    public void setTouchEnabled(boolean enabled) { }

    public void setDragEnabled(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setScaleXEnabled(boolean enabled) { }

    public void setScaleYEnabled(boolean enabled) { }

    public void setPinchZoom(boolean enabled) { }

    public void setDoubleTapToZoomEnabled(boolean enabled) { }

    public void setDrawGridBackground(boolean enabled) { }

    public void setHighlightPerDragEnabled(boolean enabled) { }

    public void setAutoScaleMinMaxEnabled(boolean enabled) { }

    public void setDragDecelerationFrictionCoef(float coef) { }

    public void animateX(int durationMillis) { }

    /** At most maxXRange x values are in view (the minimum is not kept). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Puts the left edge of the view at xValue, as far as the data reaches. */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        lowestVisibleX = xValue;
        invalidate();
    }

    /** Works out the part in view and the plot area; false when there is no point. */
    private boolean update() {
        if (data == null || data.getEntryCount() == 0) {
            return false;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                xMin = Math.min(xMin, set.getEntryForIndex(i).getX());
                xMax = Math.max(xMax, set.getEntryForIndex(i).getX());
            }
        }
        if (xMin == xMax) { // one x value: in the middle
            xMin -= 1;
            xMax += 1;
        }
        visibleRange = Math.min(visibleXRangeMaximum, xMax - xMin);
        lowestVisibleX = Math.max(xMin, Math.min(lowestVisibleX, xMax - visibleRange));
        float pad = 8 * density;
        paint.setTextSize(xAxis.getTextSize() * density);
        content.set(pad, 2 * pad, getWidth() - pad, getHeight() - 2 * pad - paint.getFontSpacing());
        return true;
    }

    private float px(float x) {
        return content.left + (x - lowestVisibleX) / visibleRange * content.width();
    }

    private float py(float y) {
        float min = axisLeft.getAxisMinimum();
        return content.bottom - (y - min) / Math.max(axisLeft.getAxisMaximum() - min, 1e-3f) * content.height();
    }

    private boolean inView(float x) {
        return x >= lowestVisibleX - 1e-3f && x <= lowestVisibleX + visibleRange + 1e-3f;
    }

    private void selectNearest(float x) {
        float best = Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float distance = Math.abs(px(set.getEntryForIndex(i).getX()) - x);
                if (distance < best) {
                    best = distance;
                    selected = set.getEntryForIndex(i);
                }
            }
        }
        if (selectedListener != null) {
            selectedListener.onValueSelected(selected, new Highlight());
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!update()) {
            return false;
        }
        gestures.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!update()) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            drawText(canvas, noDataText, getWidth() / 2f, getHeight() / 2f, 0.5f);
            return;
        }
        paint.setColor(axisLeft.getTextColor());
        paint.setTextSize(axisLeft.getTextSize() * density);
        int count = Math.max(2, axisLeft.getLabelCount());
        float min = axisLeft.getAxisMinimum(), step = (axisLeft.getAxisMaximum() - min) / (count - 1);
        for (int i = 0; i < (axisLeft.isDrawTopYLabelEntryEnabled() ? count : count - 1); i++) {
            // A line break in the label is drawn as a space.
            drawText(canvas, axisLeft.getFormattedLabel(min + i * step).replace('\n', ' '), content.left + 4 * density,
                    py(min + i * step) - (paint.ascent() + paint.descent()) / 2, 0);
        }
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize() * density);
        for (float x = (float) Math.ceil(lowestVisibleX); inView(x); x++) {
            drawText(canvas, xAxis.getFormattedLabel(x), px(x), getHeight() - 8 * density - paint.descent(), 0.5f);
        }
        for (int s = 0; s < data.getDataSets().size(); s++) {
            drawDataSet(canvas, data.getDataSets().get(s), s);
        }
        if (marker != null && selected != null && inView(selected.getX())) {
            marker.refreshContent(selected, new Highlight());
            marker.draw(canvas, px(selected.getX()), py(selected.getY()));
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index) {
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                path.moveTo(px(e.getX()), py(e.getY()));
            } else {
                path.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        canvas.drawPath(path, paint);
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize() * density);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (inView(e.getX())) {
                drawText(canvas, set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler),
                        px(e.getX()), py(e.getY()) - 4 * density, 0.5f);
            }
        }
    }

    /** Draws text with its baseline at y and the anchor fraction of its width at x (0 left, 0.5 centre), kept inside the view. */
    private void drawText(Canvas canvas, String text, float x, float y, float anchor) {
        float width = paint.measureText(text);
        canvas.drawText(text, Math.max(0, Math.min(x - anchor * width, getWidth() - width)),
                Math.max(-paint.ascent(), Math.min(y, getHeight() - paint.descent())), paint);
    }
}
