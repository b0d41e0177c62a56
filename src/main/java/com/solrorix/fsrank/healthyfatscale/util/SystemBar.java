package com.solrorix.fsrank.healthyfatscale.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class SystemBar {

    /** Translucent status bar (API 19+), called before the content is set. */
    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
