// Stand-in for MPAndroidChart's ViewPortHandler (com.github.mikephil.charting.utils): the chart's zoom limits.
package com.github.mikephil.charting.utils;

/** The chart has no zoom, so its limits are taken and ignored. */
public class ViewPortHandler {
    public void setMinMaxScaleX(float min, float max) { }

    public void setMaximumScaleX(float max) { }
}
