// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting.components): shared chart-part settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float xOffset = 5f, yOffset = 5f;
    /** In dp. */
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setXOffset(float xOffset) { this.xOffset = xOffset; }

    public float getXOffset() { return xOffset; }

    public float getYOffset() { return yOffset; }

    public void setTextSize(float size) { textSize = size; }

    public float getTextSize() { return textSize; }

    public void setTextColor(int color) { textColor = color; }

    public int getTextColor() { return textColor; }
}
