// Stand-in for MPAndroidChart's MarkerView (com.github.mikephil.charting.components): a layout drawn at the selected point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private LineChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(LineChart chart) { this.chart = chart; }

    /** Where the marker's top-left corner goes relative to the point; subclasses override it. */
    public MPPointF getOffset() { return new MPPointF(0, 0); }

    /** Called with the selected point before each draw; subclasses fill their views here. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /** Draws the marker at getOffset() from the point, moved inward where it would leave the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        MPPointF o = getOffset();
        int save = canvas.save();
        canvas.translate(Math.max(0, Math.min(posX + o.x, chart.getWidth() - getWidth())),
                Math.max(0, Math.min(posY + o.y, chart.getHeight() - getHeight())));
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
