/*
 * Collects the app's shared constants, such as lower-case request strings, upper-case keys,
 * message and request codes, unit factors and storage paths, plus a few static helpers. The path
 * constants are joined once, at class load, from the external storage root. createTempImageFile
 * calls getCachePath, which calls isSDCardExisting and creates the cache directory if needed. Each
 * step returns an empty string when it cannot produce a path, so callers test the result with
 * TextUtils.isEmpty.
 */
package com.solrorix.fsrank.healthyfatscale.config;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class Constant {
    public static final int APP_VERSION = 1;

    public static final String APP_DATA_KEY = "fatScale";
    public static final String APP_DB_KEY = "fatScale.db";
    public static final String REBootService = "com.dbjtech.waiqin.destroy";
    public static final String reBootService = "com.eitteTL.REBOOT";
    /**
     * DeviceID here and DEVICEID further down differ only in letter case, so they are separate
     * keys.
     */
    public static final String DeviceID = "DeviceID";
    public static final String CHECKDID = "checkdid";
    public static final String SEND_MESSAGE = "send_message";
    public static final String SEARCHEDDID = "SEARCHEDDID";
    public static final String GETDID = "get_did";
    public static final String LOGIN = "login";
    public static final String LOGINOTHER = "login_other";
    public static final String REGISTER = "register";
    public static final String DELETETOKEN = "delete_token";
    public static final String POSTDATA = "postdata";
    public static final String GETFATDATA = "get_fatdata";
    public static final String GETMEMBER = "get_member";
    public static final String SETMEMBER = "set_member";
    public static final String SETAVATAR = "set_avatar";

    public static final String GETFATDATAHOME = "get_fatdata_home";
    public static final String GETMiniFATDATAHOME = "get_min_home";
    public static final String GETMEMBERHOME = "get_member_home";
    public static final String SETMEMBERHOME = "set_member_home";
    public static final String SETAVATARHOME = "set_avatar_home";
    public static final String DELETEDEVICE = "delete_device";
    public static final String DELETEBANDING = "delete_banding";
    public static final String GETFATDATAALL = "get_fatdata_all";
    public static final String TOKENBINDIND = "token_banding";
    public static final String TOKENBINDINDALL = "token_banding_all";
    public static final String ADDDEVICE = "add_device";
    public static final String GETFATDATAAVG = "get_fatdata_avg";
    public static final String ADDMEMBERHOME = "add_member_home";
    public static final String DELETEMEMBERHOME = "delete_member_home";
    public static final String GETONEFATDATA = "get_one_fatdata";
    public static final String GETTWOFATDATA = "get_two_fatdata";
    public static final String PUSHSEND = "push_send";
    public static final String PUSHMESSAGE = "push_onoff";
    public static final String GETPASSWORD = "get_password";
    public static final String SETRELATIONID = "set_relationid";
    public static final String CHANGEPASSWORD = "change_password";
    public static final String SETPASSWORD = "set_password";
    public static final String SETNICKNAME = "set_nickname";
    public static final String SETMAIL = "set_email";
    public static final String TOKEN = "token.txt";
    /**
     * Ends with a slash, so a relative endpoint can be appended directly.
     */
    public static final String URL = "http://fatscale.example/";
    public static final String NOTIFYFATDATA = "android.com.tl.notifyFatData";
    /**
     * These share the values 0x11, 0x22 and 0x33 with CHOOSE_PICTURE, TAKE_PHOTO and
     * CROP_SMALL_PICTURE below, so one handler cannot tell the two groups apart by value alone.
     */
    public static final int RECEIVESUCCESS = 0x11;
    public static final int CONNECTSUCCESS = 0x22;
    public static final int CONNECTFAIL = 0x33;
    public static final int LOADSUCCESS = 0x1;
    public static final int LOADFAIL = 0x2;
    public static final int LOADNODATA = 0x3;
    public static final int LOADNOMOREDATA = 0x4;
    public static final String APP_FONT = "fonts/DIN-Light.otf";
    public static final float Standard_ImpedanceValue_Male = 563;
    public static final float Standard_ImpedanceValue_Fmale = 551;
    public static final float Standard_BMI_Male = 20.7f;
    public static final float Standard_BMI_Fmale = 18.2f;
    /**
     * INCH is inches per centimetre: 170 cm × 0.3937 gives 66.929 inches.
     */
    public static final float INCH = 0.3937f;
    /**
     * ST is stones per kilogram: 70 kg × 0.15747304 ≈ 11.02 st.
     */
    public static final float ST = 0.15747304f;
    /**
     * LB is pounds per kilogram: 70 kg × 2.2046 = 154.322 lb.
     */
    public static final float LB = 2.2046f;
    /**
     * Keys are compared by their string value, which does not always match the constant name:
     * HASLOGINED is "isLogin" and HASMEMBER is "HasMember".
     */
    public static final String PASSWORD = "PASSWORD";
    public static final String PHOTOURL = "PHOTOURL";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String SEX = "SEX";
    public static final String DISPLAYDATA = "DISPLAYDATA";
    public static final String ACCOUNTID = "ACCOUNTID";
    public static final String HasDevice = "HASDEVICE";
    public static final String DEVICEID = "DEVICEID";
    public static final String NotVersionUpdate = "NotVersionUpdate";
    public static final String REFRESHUNIT = "REFRESHUNIT";
    public static final String MQTTHOST = "tcp://push.example:61613";
    public static final String MQTTUSERNAME = "admin";
    public static final String MQTTPASSWORD = "YOUR_MQTT_PASSWORD";
    public static final String MQTTTOPIC = "mqttzzpushserver";
    public static final String WIFIPASSWORD = "WIFIPASSWORD";
    public static final String WIFINAME = "WIFINAME";
    public static final String UPDATETIME = "UPDATETIME";
    public static final String LOADFATDATATOSQLITE3 = "LOADFATDATATOSQLITE3";
    public static final String THREEDATA = "THREEDATA";
    public static final String ADDMEMENERINFO = "ADDMEMENERINFO";
    public static final String NETDISCONNECTED = "NETDISCONNECTED";
    public static final String NETCONNECTED = "NETCONNECTED";
    public static final String NETACTIONS = "NETACTIONS";
    public static final String HASMEMBER = "HasMember";
    public static final String ADDONEFATDATATOCURVE = "ADDONEFATDATATOCURVE";
    public static final String HASZZSION = "HASZZSION";
    public static final String DELETEONEDATA = "DELETEONEDATA";
    public static final String DELETEONEDATAID = "DELETEONEDATAID";
    public static final String REFRESHING = "REFRESHING";
    public static final String REFRESHMEMBER = "REFRESHMEMBER";
    public static final String DELETEONEFATDATA = "delete_fatdata";
    public static final String GetDeviceFail = "GETDEVICEFAIL";
    public static final String GetDeviceSuccess = "GETDEVICESUCCESS";
    public static final String ISBIND = "ISBIND";
    /**
     * Must equal the authority declared for the FileProvider in the manifest, because
     * FileProvider.getUriForFile looks the provider up by this string.
     */
    public static final String FILE_CONTENT_FILEPROVIDER = "com.solrorix.fsrank.healthyfatscale.fileprovider";
    public static final String RESTARTCONFIG = "RESTARTCONFIG";
    public static final String STOPCONFIG = "STOPCONFIG";
    public static final String APK_VERSION_CODE = "versionCode";
    public static final String APK_DOWNLOAD_URL = "apkURL";
    public static final String APK_UPDATE_CONTENT = "updateMessage";
    public static final int TYPE_DIALOG = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int PENDINGINTENREQUESTCODE = 1638;
    public static final String FOLDERNAME = "FatScales";
    public static final int TAKE_PHOTO = 0x22;              // 打开相机的标识
    public static final int CROP_SMALL_PICTURE_ANDROIDN = 0x55;        // 剪裁图片的标识
    public static final int CROP_SMALL_PICTURE = 0x33;
    public static final int CHOOSE_PICTURE = 0x11;     /* 从相册选取的标识*/
    public static final int REPAIRNICKNAME = 0x44;
    public static final String FIRSTCONFIG = "firstConfig";
    public static final String PSDREPAIRED = "PSDREPAIRED";
    public static final String REPAIRACCOUNT = "REPAIRACCOUNT";
    public static final String REPAIREDPERSONNALINFO = "REPAIREDPERSONNALINFO";
    public static final String REPAIRBIRTH = "REPAIRBIRTH";
    public static final String NEEDNickAndPwd = "NEEDNickAndPwd";
    public static final String HASLOGINED = "isLogin";
    /**
     * Resolved once, when the class is first loaded; every path below is built from it by string
     * concatenation, so none of them follows a later change of storage.
     */
    public static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath(); //获取到内置的sd卡根目录
    /*
    * App所使用的基本路径
    */
    public static final String APP_BASE_PATH = SDCARD_ROOT_PATH + File.separator + "data" + File.separator +
            "fatscales.wifi.fsrank.com.wifi";
    public static final String APP_CACHE_PATH = APP_BASE_PATH + File.separator + "cache";
    public static final String APP_TEMP_PATH = APP_BASE_PATH + File.separator + "temp";
    /**
     * Holds a literal {0} placeholder, so the string is not a usable file path until a caller
     * substitutes it.
     */
    public static final String HEADER_ICON_PATH = APP_BASE_PATH + File.separator + "{0}.jpg";

    /**
     * True only for the read-write MEDIA_MOUNTED state; a read-only mount, or removed or unmounted
     * storage, all give false.
     */
    public static boolean isSDCardExisting() {
        String sdCardStatus = Environment.getExternalStorageState();
        if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the cache directory path, creating it with any missing parents, or an empty string
     * when storage is not mounted or the directory cannot be created.
     */
    public static String getCachePath() {
        if (!isSDCardExisting()) {
            return "";
        }
        String cachePath = Constant.APP_CACHE_PATH;
        Log.e("Error", "----59---cachePath-----" + cachePath);
        File temp = new File(cachePath);
        // exists() is checked first, so mkdirs() runs only when the directory is absent; mkdirs()
        // returns false for a directory that already exists, which would otherwise give an empty
        // string.
        if (temp.exists() || temp.mkdirs()) {
            return cachePath;
        } else {
            return "";
        }
    }

    /**
     * Builds, but does not create, a file path named by the current time in milliseconds plus
     * imageType; the type must include its dot, so ".jpg" gives a path like .../cache/123456.jpg.
     */
    public static String createTempImageFile(String imageType) {
        // Checked before getCachePath, so an empty type never causes the cache directory to be
        // created.
        if (TextUtils.isEmpty(imageType)) {
            return "";
        }

        String cachePath = getCachePath();
        if (TextUtils.isEmpty(cachePath)) {
            return "";
        }

        // Two calls in the same millisecond with the same type return the same path.
        return cachePath + File.separator + System.currentTimeMillis() + imageType;
    }

    /**
     * Reads the font asset anew on each call and keeps nothing, so a caller that needs it
     * repeatedly should hold on to the result.
     */
    public static Typeface getFontType(Context mContext) {
        return Typeface.createFromAsset(mContext.getAssets(), APP_FONT);
    }
}
