package com.solrorix.fsrank.healthyfatscale.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App flags (isLogin, NEEDNickAndPwd, NotVersionUpdate, ...) and picker positions, in a file apart
 * from SettingManager's, so its clean() leaves them.
 */
public class UtilSharedPreference {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("util", Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }
}
