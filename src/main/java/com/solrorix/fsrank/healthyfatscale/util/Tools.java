/*
 * Static helpers shared across the app: building request JSON and parsing server responses, MD5
 * hashing, weight and height formatting by the chosen unit, enabling a button, and checks on
 * whether the app or an activity is in front. toCorrectJson and getErrorCode share the literal
 * "Exception" as a failure marker. toCorrectJson returns it when a response has no "{", and
 * getErrorCode passes it through without parsing, so the two can be chained. There are no fields.
 * Each method works only on its arguments, Android system services, one system property or the
 * given SettingManager.
 */
package com.solrorix.fsrank.healthyfatscale.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.checkUpdate.UpdateChecker;
import com.solrorix.fsrank.healthyfatscale.config.Constant;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class Tools {

    /**
     * Drops anything before the first "{" so that a body with a leading prefix parses as JSON; for
     * example, "ok{"error":"0"}" becomes "{"error":"0"}". Without any "{", it returns the marker
     * "Exception", which getErrorCode recognizes. Only the front is trimmed, so text after the
     * closing brace stays.
     */
    public static String toCorrectJson(String oldJson) {
        return oldJson.contains("{") ? oldJson.substring(oldJson.indexOf("{")) : "Exception";
    }

    /**
     * Points an app address at the server named by the system property "fatscale.server" (e.g.
     * "http://127.0.0.1:8080/"): "http://host/path" becomes "<fatscale.server>path". Without the
     * property the address stands.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("fatscale.server");
        if (TextUtils.isEmpty(server)) return url;
        return server + url.substring(url.indexOf('/', "http://".length()) + 1);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel instead of
        // truncating: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 传入的字符串全部非空时Button可用，否则不可用
     */
    public static void setBtEnable(Button button, String... editTexts) {
        // Starts enabled, so calling with no strings enables the button. One null or empty string
        // is enough to disable it, and whitespace counts as content.
        boolean result = true;
        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i] == null || "".equals(editTexts[i])) {
                result = false;
            }
        }
        if (result) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }


    /**
     * Builds the request envelope {"action": action, "params": {key: value, ...}} from the map's
     * entries. Map keys are unique, so accumulate adds each one once instead of turning it into an
     * array.
     */
    public static String strGetJson(String action, Map<String, String> map) {
        JSONObject o = null;
        try {
            o = new JSONObject();
            JSONObject parmasObject = new JSONObject();
            for (String key : map.keySet()) {
                parmasObject.accumulate(key, map.get(key));
            }
            o.accumulate("action", action);
            o.accumulate("params", parmasObject);
        } catch (JSONException e) {
            Log.e("strGetJson", "e===" + e.toString());
        }
        // o is assigned before anything in the try can throw, so toString still runs on an object
        // after a JSONException; the result is then a partly filled envelope.
        return o.toString();
    }

    /**
     * Reads the string field "error" from a response. The "Exception" marker, unparsable text and
     * a missing field all come back as "Exception", so callers see a single failure value.
     */
    public static String getErrorCode(String json) {
        if (!json.equals("Exception")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.getString("error");
            } catch (JSONException e) {
                Log.e("getErrCode", e.toString());
            }
        }
        return "Exception";
    }


    /**
     * 获取MD5加密值
     */
    public static String getMd5Value(String sSecret) {
        try {
            // Hashes the string's bytes in the platform default charset and returns lowercase hex.
            // If the MD5 algorithm is unavailable, the result is an empty string.
            MessageDigest bmd5 = MessageDigest.getInstance("MD5");
            bmd5.update(sSecret.getBytes());
            int i;
            StringBuffer buf = new StringBuffer();
            byte[] b = bmd5.digest();// 加密
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps -1 to 255 and -128 to 128. Values
                // below 16 get a leading "0" (10 becomes "0a"), which keeps every byte at two
                // digits and the 16-byte digest at 32 characters.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the "did" of the first element of the response's "params" array. An empty array,
     * malformed JSON or a missing field each yields an empty string instead of throwing.
     */
    public static String getDid(String mResponse) {
        try {
            JSONObject jsonObject = new JSONObject(mResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("params");
            if (jsonArray.length() == 0) return "";
            JSONObject paramJSONObj = jsonArray.getJSONObject(0);
            String did = paramJSONObj.getString("did");
            return did;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Collects "did" from every element of "params" in order. An empty array gives an empty list,
     * but any parse failure, including a single element without "did", gives null, so callers must
     * check for null.
     */
    public static ArrayList<String> getDids(String mResponse) {
        try {
            JSONObject jsonObject = new JSONObject(mResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("params");
            ArrayList<String> dids = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject paramJSONObj = jsonArray.getJSONObject(i);
                String did = paramJSONObj.getString("did");
                dids.add(did);
            }
            return dids;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /***
     * 去除字符串开头的 \uFEFF 字符，避免json解析出错。
     */
    public static final String removeBOM(String info) {

        // Null and empty input come back unchanged.
        if (TextUtils.isEmpty(info)) {
            return info;
        }

        if (info.startsWith("\uFEFF")) {

            // Only one leading U+FEFF is removed; a mark later in the text is kept.
            return info.substring(1);
        } else {

            return info;
        }
    }

    /**
     * 判断指定的Activity类是否在前台
     */
    public static boolean isForeground(Context context, Class<?> cls) {
        return isForeground(context, cls.getName());
    }

    /**
     * 判断Activity是否在前台
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top task. The activity counts as in front when that task's top
        // activity has the same fully qualified class name, as Class.getName() gives in the
        // overload above. A null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;
    }

    public static boolean isNumeric(String str) {
        // The pattern is compiled on every call. Because of "*", the empty string also matches and
        // returns true, while signs, spaces and decimal points give false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager keyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                am.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        // The first process named like the package decides the result: it is background only at
        // IMPORTANCE_BACKGROUND, and any other importance gives false. If no process matches, the
        // result is also false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for external storage read and write permission through Acp, with the app's rationale
     * and denial texts. Only once the permissions are granted does it start the update dialog,
     * passing isHint and isLoading through unchanged. A denial is only logged.
     */
    public static void checkUpdate(final Context context, final boolean isHint, final boolean isLoading) {
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setRationalMessage(context.getString(R.string.the_function_grant))//权限描述文字
                        .setRationalBtn(context.getString(R.string.iKnown))
                        .setDeniedCloseBtn(context.getString(R.string.close))
                        .setDeniedMessage(context.getString(R.string.the_authority_no))//权限描述文字
                        .setDeniedSettingBtn(context.getString(R.string.setAuthority))//拒绝框设置按钮文字
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        UpdateChecker.checkForDialog(context, context.getString(R.string.update_content), isHint, isLoading);
                        LogUtil.i("---------onGranted------------");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        LogUtil.i("----------onDenied-------------");
                    }
                });
    }

    /**
     * 按设置的体重单位（kg、lb或斤）格式化体重
     */
    public static String getWeight(SettingManager settingManager, String weight) {
        String weightStr;
        // Unit 1 keeps kilograms as given, 0 converts with Constant.LB, and any other value
        // doubles the kilograms for the jin sign. Each branch rounds to one decimal with
        // Locale.US, so the decimal point stays a dot, then parses the text back and appends the
        // unit; for example, "65.43" gives "65.4kg". A weight string that is not a number throws
        // NumberFormatException.
        if (settingManager.getWeightUnit() == 1) {
            weightStr = Float.parseFloat(String.format(Locale.US, "%.1f", Float.parseFloat(weight))) + "kg";
        } else if (settingManager.getWeightUnit() == 0) {
            weightStr = Float.parseFloat(String.format(Locale.US, "%.1f", Float.parseFloat(weight) * Constant.LB)) + "lb";
        } else {
            weightStr = Float.parseFloat(String.format(Locale.US, "%.1f", Float.parseFloat(weight) * 2.0F)) + "\u65a4";
        }
        return weightStr;
    }

    public static String getHeight(SettingManager settingManager, float height) {
        String heightStr;
        // Unit 0 keeps centimeters, so 170 gives "170.0cm". Any other value converts with
        // Constant.INCH and, as in getWeight, prints the float parsed from the one-decimal text,
        // followed by "in".
        if (settingManager.getHeightUnit() == 0) {
            heightStr = String.format(Locale.US, "%.1f", height)
                    + "cm";
        } else {
            heightStr = Float.parseFloat(String.format(Locale.US, "%.1f",
                    height * Constant.INCH))
                    + "in";
        }
        return heightStr;
    }
}
