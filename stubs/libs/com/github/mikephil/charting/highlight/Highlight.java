// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight): the selected point.
package com.github.mikephil.charting.highlight;

/** The app reads the selected point from its Entry; this only fills the listeners' parameter. */
public class Highlight {
}
