package com.solrorix.fsrank.healthyfatscale.widget;

import android.graphics.Color;
import android.support.design.widget.Snackbar;

/**
 * Colours a Snackbar as an alert: a red bar under its white text.
 */
public class ColoredSnackBar {
    private static final int ALERT = Color.parseColor("#F44336");

    public static Snackbar alert(Snackbar snackbar) {
        snackbar.getView().setBackgroundColor(ALERT);
        return snackbar;
    }
}
