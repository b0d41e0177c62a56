// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting.components): shared chart-part settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Only the text size and colour are drawn; the other settings are taken and ignored. */
public abstract class ComponentBase {
    /** In dp. */
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) { }

    public void setXOffset(float xOffset) { }

    public void setTextSize(float size) { textSize = size; }

    public float getTextSize() { return textSize; }

    public void setTextColor(int color) { textColor = color; }

    public int getTextColor() { return textColor; }
}
