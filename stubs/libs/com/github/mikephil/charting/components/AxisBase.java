// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): settings shared by the axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Lines and grids are not drawn: their settings are taken and ignored. */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private float axisMinimum, axisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }

    public String getFormattedLabel(float value) { return valueFormatter.getFormattedValue(value, this); }

    public void setDrawGridLines(boolean enabled) { }

    public void setDrawAxisLine(boolean enabled) { }

    public void setDrawLabels(boolean enabled) { }

    public void setGridColor(int color) { }

    public void setAxisLineColor(int color) { }

    public void setGridLineWidth(float width) { }

    public void setAxisLineWidth(float width) { }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }

    /** count labels from the axis minimum to its maximum (always, as if force were true). */
    public void setLabelCount(int count, boolean force) { labelCount = count; }

    public int getLabelCount() { return labelCount; }

    public void setGranularity(float granularity) { }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    public float getAxisMinimum() { return axisMinimum; }

    public float getAxisMaximum() { return axisMaximum; }
}
