// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

/** The left axis's labels are always drawn inside the chart at its left edge; the right axis is not drawn. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private boolean drawTopYLabelEntry = true;

    public void setPosition(YAxisLabelPosition position) { }

    public void setDrawZeroLine(boolean enabled) { }

    public void setDrawTopYLabelEntry(boolean enabled) { drawTopYLabelEntry = enabled; }

    public boolean isDrawTopYLabelEntryEnabled() { return drawTopYLabelEntry; }
}
