// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components): the legend settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
