package com.solrorix.fsrank.healthyfatscale.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.transfer.ImpedanceAnalysisResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Synchronous requests to the app's server, and the OneNET IoT cloud's HTTP API for the
 * 042FatScale01 scale: the scale is registered once per account as a OneNET device, and each of
 * its measurements is sent there as data points.
 */
public class ServerHttp {
    private static final String ONENET = "http://api.heclouds.com/";
    private static final String ONENET_API_KEY = "YOUR_ONENET_API_KEY";

    /**
     * Synchronous POST of the action to Constant.URL (worker threads only). Returns the reply from
     * its first "{", or "Exception"; never null.
     */
    public static String http(JSONObject json) {
        RequestParams params = new RequestParams(Tools.serverUrl(Constant.URL));
        params.setAsJsonContent(true);
        params.setBodyContent(json.toString());
        params.setConnectTimeout(15000);
        try {
            String result = x.http().postSync(params, String.class);
            return result == null ? "Exception" : Tools.toCorrectJson(result);
        } catch (Throwable e) {
            LogUtil.e("ServerHttp", e);
            return "Exception";
        }
    }

    private static SharedPreferences oneNetIds(Context context) {
        return context.getSharedPreferences("onenet", Context.MODE_PRIVATE);
    }

    /** Registers the account's scale as a OneNET device, unless it already has one. */
    public static void oneNetDevice(Context context, SettingManager settingManager) {
        String account = settingManager.getSolroRix();
        if (oneNetIds(context).contains(account)) return;
        JSONObject body = new JSONObject();
        try {
            body.put("title", account);
            body.put("desc", "042FatScale01");
            body.put("protocol", "HTTP");
        } catch (JSONException e) {
            return;
        }
        oneNetPost("devices", body, context.getApplicationContext(), account);
    }

    /** Sends the measurement's weight, impedance and analysed figures to the scale's device. */
    public static void oneNetDataPoint(Context context, FatDataHome.ParamsBean data, SettingManager settingManager) {
        String deviceId = oneNetIds(context).getString(settingManager.getSolroRix(), null);
        if (deviceId == null) {
            // Not registered yet (or registration failed): try again for the next measurement.
            oneNetDevice(context, settingManager);
            return;
        }
        ImpedanceAnalysisResult result = new ImpedanceAnalysisResult(settingManager.getSex(),
                (int) Double.parseDouble(data.getHeight()), Double.parseDouble(data.getWeight()), settingManager.getAge());
        String impedance;
        if (data.getAllBodyImpe() == null || data.getAllBodyImpe().equals("0")) {
            impedance = data.getImpe();
            result.setTwoLegMeasureImpe(Integer.parseInt(impedance));
        } else {
            impedance = data.getAllBodyImpe();
            result.setAllBodyMeasureImpe(Integer.parseInt(impedance), Integer.parseInt(data.getLeftLegImpe()),
                    Integer.parseInt(data.getRightLegImpe()), Integer.parseInt(data.getLeftArmImpe()),
                    Integer.parseInt(data.getRightArmImpe()));
        }
        Object[] values = {"weight", Double.parseDouble(data.getWeight()), "impedance", Integer.parseInt(impedance),
                "bmi", result.getBMI(), "bodyfat", result.getBodyFatPer(), "muscle", result.getMusclePer(),
                "water", result.getWaterPer()};
        JSONObject body = new JSONObject();
        try {
            JSONArray streams = new JSONArray();
            for (int i = 0; i < values.length; i += 2) {
                JSONObject point = new JSONObject().put("value", values[i + 1]);
                streams.put(new JSONObject().put("id", values[i]).put("datapoints", new JSONArray().put(point)));
            }
            body.put("datastreams", streams);
        } catch (JSONException e) {
            return;
        }
        oneNetPost("devices/" + deviceId + "/datapoints", body, context, null);
    }

    /**
     * POST to OneNET; with an account, the reply's data.device_id is kept as that account's
     * device.
     */
    private static void oneNetPost(final String path, JSONObject body, final Context context, final String account) {
        RequestParams params = new RequestParams(Tools.serverUrl(ONENET + path));
        params.addHeader("api-key", ONENET_API_KEY);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("OneNET " + path + " " + result);
                if (account == null) return;
                try {
                    String deviceId = new JSONObject(result).getJSONObject("data").getString("device_id");
                    oneNetIds(context).edit().putString(account, deviceId).apply();
                } catch (JSONException e) {
                    LogUtil.e("OneNET device " + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("OneNET " + path, ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
