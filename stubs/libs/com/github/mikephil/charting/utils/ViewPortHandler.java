// Stand-in for MPAndroidChart's ViewPortHandler (com.github.mikephil.charting.utils): the chart's horizontal zoom and its limits.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float scaleX = 1f, minScaleX = 1f, maxScaleX = Float.MAX_VALUE;

    public void setMinMaxScaleX(float min, float max) {
        minScaleX = Math.max(1f, min);
        maxScaleX = max;
        setScaleX(scaleX);
    }

    public void setMaximumScaleX(float max) {
        setMinMaxScaleX(minScaleX, max);
    }

    public float getScaleX() { return scaleX; }

    /** Sets the zoom (1 = all data in view) within the limits and returns what was set. */
    public float setScaleX(float scale) {
        scaleX = Math.max(minScaleX, Math.min(maxScaleX, scale));
        return scaleX;
    }
}
