/*
 * Loads a properties file from the app's assets.
 */
package com.solrorix.fsrank.healthyfatscale.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.xutils.common.util.LogUtil;

public class ProperUtils {

    /** The asset's properties; empty when it can't be read. */
    public static Properties loadConfig(Context context, String asset) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream whether or not loading succeeds.
        try (InputStream in = context.getAssets().open(asset)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable asset is only logged.
            LogUtil.e("loadConfig " + asset, e);
        }
        return properties;
    }
}
