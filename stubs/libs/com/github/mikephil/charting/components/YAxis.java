// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean drawZeroLine;
    private boolean drawTopYLabelEntry = true;

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }

    public void setPosition(YAxisLabelPosition position) { this.position = position; }

    public YAxisLabelPosition getLabelPosition() { return position; }

    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }

    public void setDrawTopYLabelEntry(boolean enabled) { drawTopYLabelEntry = enabled; }

    public boolean isDrawTopYLabelEntryEnabled() { return drawTopYLabelEntry; }
}
