// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): settings shared by the axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private boolean drawGridLines = true, drawAxisLine = true, drawLabels = true;
    private int gridColor = Color.GRAY, axisLineColor = Color.GRAY;
    /** In dp. */
    private float gridLineWidth = 1f, axisLineWidth = 1f;
    private DashPathEffect gridDashPathEffect;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    private Float axisMinimum, axisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.format(Locale.US, "%.1f", value);
    }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setGridColor(int color) { gridColor = color; }

    public int getGridColor() { return gridColor; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setGridLineWidth(float width) { gridLineWidth = width; }

    public float getGridLineWidth() { return gridLineWidth; }

    public void setAxisLineWidth(float width) { axisLineWidth = width; }

    public float getAxisLineWidth() { return axisLineWidth; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return gridDashPathEffect; }

    /** force: exactly count labels from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }

    public boolean isForceLabelsEnabled() { return forceLabels; }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) { this.granularity = granularity; }

    public float getGranularity() { return granularity; }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    /** The set minimum, else the given data minimum. */
    public float getAxisMinimum(float dataMin) { return axisMinimum != null ? axisMinimum : dataMin; }

    public float getAxisMaximum(float dataMax) { return axisMaximum != null ? axisMaximum : dataMax; }
}
