package com.solrorix.fsrank.healthyfatscale.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e); // the app's own package is always there
        }
    }

    /** The manifest's versionCode. */
    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /** The activity is the top one of the foreground task. */
    public static boolean isTopActivity(Activity activity) {
        return Tools.isForeground(activity, activity.getClass());
    }
}
