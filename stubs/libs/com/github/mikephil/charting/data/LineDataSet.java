// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data): a line's points and looks.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineDataSet implements ILineDataSet {
    /** LINEAR: straight segments; CUBIC_BEZIER: smooth curves through the points. */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = Color.rgb(140, 234, 255), circleColor = color, circleHoleColor = Color.WHITE;
    private int valueTextColor = Color.BLACK, highLightColor = Color.rgb(255, 187, 115);
    /** In dp. */
    private float lineWidth = 1f, circleRadius = 4f, circleHoleRadius = 2f, valueTextSize = 9f;
    private boolean drawCircles = true, drawValues = true, verticalHighlight = true, horizontalHighlight = true;
    private IValueFormatter valueFormatter = new IValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return String.format(Locale.US, "%.1f", value);
        }
    };

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<Entry>();
        this.label = label;
    }

    @Override
    public int getEntryCount() { return entries.size(); }

    @Override
    public Entry getEntryForIndex(int index) { return entries.get(index); }

    public void setMode(Mode mode) { this.mode = mode; }

    @Override
    public Mode getMode() { return mode; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    public void setColor(int color) { this.color = color; }

    @Override
    public int getColor() { return color; }

    public void setLineWidth(float width) { lineWidth = width; }

    @Override
    public float getLineWidth() { return lineWidth; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    @Override
    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setCircleRadius(float radius) { circleRadius = radius; }

    @Override
    public float getCircleRadius() { return circleRadius; }

    public void setCircleHoleRadius(float radius) { circleHoleRadius = radius; }

    @Override
    public float getCircleHoleRadius() { return circleHoleRadius; }

    public void setCircleColor(int color) { circleColor = color; }

    @Override
    public int getCircleColor() { return circleColor; }

    public void setCircleColorHole(int color) { circleHoleColor = color; }

    @Override
    public int getCircleHoleColor() { return circleHoleColor; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    @Override
    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setValueFormatter(IValueFormatter formatter) { valueFormatter = formatter; }

    @Override
    public IValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    @Override
    public int getValueTextColor() { return valueTextColor; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    @Override
    public float getValueTextSize() { return valueTextSize; }

    public void setHighLightColor(int color) { highLightColor = color; }

    @Override
    public int getHighLightColor() { return highLightColor; }

    /** Both highlight lines on or off. */
    public void setDrawHighlightIndicators(boolean enabled) {
        verticalHighlight = enabled;
        horizontalHighlight = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) { verticalHighlight = enabled; }

    @Override
    public boolean isVerticalHighlightIndicatorEnabled() { return verticalHighlight; }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { horizontalHighlight = enabled; }

    @Override
    public boolean isHorizontalHighlightIndicatorEnabled() { return horizontalHighlight; }
}
