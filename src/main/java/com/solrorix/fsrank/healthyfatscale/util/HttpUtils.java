package com.solrorix.fsrank.healthyfatscale.util;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtils {

    /**
     * Synchronous GET (worker threads only) of the address, through Tools.serverUrl. Returns the
     * body, or "Exception" when the request fails.
     */
    public static String getResult(String url) {
        try {
            String result = x.http().getSync(new RequestParams(Tools.serverUrl(url)), String.class);
            return result == null ? "Exception" : result;
        } catch (Throwable e) {
            LogUtil.e("getResult " + url, e);
            return "Exception";
        }
    }
}
