package com.solrorix.fsrank.healthyfatscale.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    /** Keeps the screen on while the activity shows (e.g. while measuring), or lets it sleep. */
    public static void keepScreenOn(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
