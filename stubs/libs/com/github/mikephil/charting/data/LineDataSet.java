// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data): a line's points and looks.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn as straight segments through the points, with their values above them. Circles, curves
 * and highlight lines are not drawn: their settings are taken and ignored.
 */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255), valueTextColor = Color.BLACK;
    /** In dp. */
    private float lineWidth = 1f, valueTextSize = 9f;
    private boolean drawValues = true;
    private IValueFormatter valueFormatter;

    /**
     * The label is ignored in this stub, unlike MPAndroidChart, which keeps it as the set's label.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<Entry>();
    }

    @Override
    public int getEntryCount() { return entries.size(); }

    @Override
    public Entry getEntryForIndex(int index) { return entries.get(index); }

    public void setMode(Mode mode) { this.mode = mode; }

    public Mode getMode() { return mode; }

    /**
     * Ignored in this stub; MPAndroidChart records which axis the set is plotted against.
     */
    public void setAxisDependency(YAxis.AxisDependency dependency) { }

    public void setColor(int color) { this.color = color; }

    @Override
    public int getColor() { return color; }

    public void setLineWidth(float width) { lineWidth = width; }

    @Override
    public float getLineWidth() { return lineWidth; }

    public void setDrawCircles(boolean enabled) { }

    public void setCircleRadius(float radius) { }

    public void setCircleHoleRadius(float radius) { }

    public void setCircleColor(int color) { }

    public void setCircleColorHole(int color) { }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    @Override
    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setValueFormatter(IValueFormatter formatter) { valueFormatter = formatter; }

    /**
     * Gives null until a formatter is set, unlike MPAndroidChart, which falls back to its default
     * formatter.
     */
    @Override
    public IValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    @Override
    public int getValueTextColor() { return valueTextColor; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    @Override
    public float getValueTextSize() { return valueTextSize; }

    public void setHighLightColor(int color) { }

    public void setDrawHighlightIndicators(boolean enabled) { }

    public void setDrawVerticalHighlightIndicator(boolean enabled) { }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { }
}
