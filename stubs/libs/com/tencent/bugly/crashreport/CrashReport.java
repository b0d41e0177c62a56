// Stand-in for Bugly's CrashReport (com.tencent.bugly.crashreport): keeps the settings, reports nowhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static Context context;
    private static String appId;
    private static boolean debug;

    public static void initCrashReport(Context ctx, String id, boolean isDebug) {
        context = ctx;
        appId = id;
        debug = isDebug;
    }
}
