// Stand-in for the APPDidUtil jar (com.eric.jar.appdidutil): a device id made once and kept on the phone.
package com.eric.jar.appdidutil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class APPDidUtil {
    private static SharedPreferences prefs;

    public static void init(Context context, String appName, String appId1, String appId2) {
        prefs = context.getSharedPreferences("appdid_" + appName, Context.MODE_PRIVATE);
    }

    /** The id of this install: made on first use, then read back. */
    public static synchronized String getAppDid() {
        if (prefs == null) {
            return "";
        }
        String did = prefs.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("did", did).apply();
        }
        return did;
    }
}
