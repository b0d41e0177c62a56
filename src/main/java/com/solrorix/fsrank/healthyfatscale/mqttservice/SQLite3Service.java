/*
 * Refreshes the last thirty days of fat records from the server into the local database, either
 * for the current member only or for every locally stored member. When the intent's
 * "CurrentMember" extra is true, one request is sent; otherwise one request is sent per member
 * from DataManager. Each request asks for every record in the window. A success answer is saved
 * and then the member's mini table is rebuilt. For the current member, the shared
 * FatScalesApplication.count is set from the answer on success, or from the local database on
 * failure. The posts go out through xUtils asynchronously, so onHandleIntent returns before any
 * answer arrives.
 */
package com.solrorix.fsrank.healthyfatscale.mqttservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;

import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SQLite3Service extends IntentService {
    /**
     * Holds the token and the current member id. It is created in onCreate, which runs before any
     * onHandleIntent call.
     */
    private SettingManager settingManager;

    public SQLite3Service() {
        super("SQLite3Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settingManager = new SettingManager(getApplication());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtil.e("****onHandleIntent*****");
        // The window runs from thirty days ago up to now, as Unix times, and is shared by every
        // request made for this intent.
        long thirtyDayBefore = TimeUtils.getUnixTimeOfThirtyDayBefore();
        long currentUnixTime = TimeUtils.getCurrentUnixTime();
        // The intent must not be null here. A missing extra defaults to false, which refreshes all
        // members.
        if (intent.getBooleanExtra("CurrentMember", false)) {
            getFatDataMulti(thirtyDayBefore, currentUnixTime, settingManager.getMemberId());
        } else {
            List<AllMember.MemberInfo> members = DataManager.selectAllMemberInfo();
            // If the member list is null or empty, no request is sent.
            if (members != null && !members.isEmpty()) {
                for (int i = 0; i < members.size(); i++) {
                    getFatDataMulti(thirtyDayBefore, currentUnixTime, members.get(i).getId());
                }
            }
        }
    }

    /**
     * memberId is final so the callbacks can tell whether the answer belongs to the current
     * member.
     */
    private void getFatDataMulti(long startTime, long stopTime, final String memberId) {
        HashMap<String, String> body = new HashMap<>();
        body.put("solrorix", settingManager.getSolroRix());
        body.put("startdatetime", startTime + "");
        body.put("stopdatetime", stopTime + "");
        body.put("memberid", memberId);
        // Position "0" with number 999999999 asks for every record in the window in one unpaged
        // answer, starting from the first.
        body.put("position", "0");
        body.put("number", "999999999");
        String json = Tools.strGetJson("get_fatdata_home", body);
        LogUtil.e("********json********"+json);
        RequestParams params = new RequestParams();
        params.setUri(Tools.serverUrl("http://api.example/"));
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        // The connect timeout is 10000 ms, and BG_TOP gives the request the top background
        // priority.
        params.setConnectTimeout(10000);
        params.setPriority(Priority.BG_TOP);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Leading characters are dropped until the text starts with '{', so Gson parses
                // the object. For example, "ab{...}" becomes "{...}".
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                if (Tools.getErrorCode(result).equals("0")) {
                    FatDataHome fatDataHome = FatScalesApplication.getGson().fromJson(result, FatDataHome.class);
                    // Saving comes before selectAndSaveMiniFatDataHome, so the mini copy is built
                    // from the rows just written.
                    DataManager.saveOrUpdateFatDataHome(fatDataHome.getParams(), memberId);
                    DataManager.selectAndSaveMiniFatDataHome(memberId);
                    // count is one shared static, so only the current member's answer may set it.
                    // In that case it is set to the number of records returned.
                    if (memberId.equals(settingManager.getMemberId())) {
                        FatScalesApplication.count = fatDataHome.getParams().size();
                        LogUtil.e("****count****" + FatScalesApplication.count);
                    }
                } else {
                    // An error answer keeps the phone's records, as a failed request does.
                    onError(new Exception(result), false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (memberId.equals(settingManager.getMemberId())) {
                    // On failure, count falls back to the number of records already stored locally
                    // for this member.
                    FatScalesApplication.count = DataManager.countAllFatData(memberId);
                    DataManager.selectAndSaveMiniFatDataHome(settingManager.getMemberId());
                    LogUtil.e("****count****" + FatScalesApplication.count);
                }
                LogUtil.i("****ex***" + ex.getLocalizedMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.i("****ex****" + cex.getLocalizedMessage());
            }

            @Override
            public void onFinished() {
                LogUtil.i("****onFinished****");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("*******onDestroy*******");
    }
}
