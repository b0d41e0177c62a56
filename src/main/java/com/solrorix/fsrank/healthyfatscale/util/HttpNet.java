package com.solrorix.fsrank.healthyfatscale.util;

import com.solrorix.fsrank.healthyfatscale.config.Constant;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Asynchronous POST of an action's JSON to the app's server (Constant.URL, through
 * Tools.serverUrl). Callbacks run on the main thread.
 */
public class HttpNet {

    public static void doHttpRequest(String json, final NetCallback callback) {
        RequestParams params = new RequestParams(Tools.serverUrl(Constant.URL));
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        params.setConnectTimeout(15000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.success(Tools.toCorrectJson(result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An exception thrown by success() itself is not a network failure.
                if (isOnCallback) {
                    LogUtil.e("HttpNet callback", ex);
                } else {
                    callback.fail(String.valueOf(ex.getMessage()));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.fail(String.valueOf(cex.getMessage()));
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
