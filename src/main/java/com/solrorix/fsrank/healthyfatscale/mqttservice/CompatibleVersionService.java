/*
 * Moves data the app keeps on the device to the server in one background pass and records the
 * server's ids locally. As an IntentService, it runs onHandleIntent on a worker thread, so the
 * blocking ServerHttp calls stay off the main thread. All steps share one SettingManager built in
 * onCreate. First a solrorix number is registered if none is stored, then a default member is
 * created on the server and the avatar is uploaded. Last, each stored fat record is posted and
 * replaced by a home record that carries the server's data id. Each step strips any characters
 * before the first "{" of a reply before reading its error code.
 */
package com.solrorix.fsrank.healthyfatscale.mqttservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.eric.jar.appdidutil.APPDidUtil;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.bean.FatDatas;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.ServerHttp;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class CompatibleVersionService extends IntentService {

    /**
     * This is built in onCreate, so it is set before onHandleIntent runs. Every step reads and
     * writes its settings through it.
     */
    private SettingManager settingManager;

    public CompatibleVersionService() {
        super("CompatibleVersionService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.settingManager = new SettingManager(getApplication());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtil.e("****onHandleIntent*****");
        LogUtil.e("****智子号****" + settingManager.getSolroRix());
        LogUtil.e("****成员Id****" + settingManager.getMemberId());
        // Order matters. register supplies the solrorix used by the member request, and
        // addOneMemberInfo replaces the "001" id that makes postHeadIcon skip. updateFatDataHome
        // then posts under the resulting member id. A JSONException in any step skips the steps
        // after it.
        try {
            register(settingManager);
            addOneMemberInfo(settingManager);
            postHeadIcon(settingManager);
            updateFatDataHome();
        } catch (JSONException e) {
            LogUtil.e("****e****" + e.getLocalizedMessage());
        }
    }

    private void register(SettingManager settingManager) throws JSONException {
        // Registration runs only when getSolroRix() returns an empty string, and that same value
        // goes into the request.
        if (!settingManager.getSolroRix().equals("")) return;
        LogUtil.e("****没有智子号,默认给用户注册*****");
        HashMap<String, String> params = new HashMap<>();
        params.put("solrorix", settingManager.getSolroRix());
        String json = Tools.strGetJson("register", params);
        LogUtil.e("*******json*******" + json);

        String result = ServerHttp.http(new JSONObject(json));
        if (!result.equals("Exception")) {
            // Leading characters before the JSON object are dropped one at a time, so a reply such
            // as "ab{...}" becomes "{...}". The text "Exception" is passed on untouched.
            while (!result.startsWith("{")) {
                result = result.substring(1, result.length());
            }
        }
        LogUtil.e("****result*****" + result);
        // Any error code other than "0", including a null code, leaves the stored solrorix
        // unchanged.
        String errorCode = Tools.getErrorCode(result);
        if (errorCode != null && errorCode.equals("0")) {
            String solrorix = "";
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("params");
                JSONObject personJson = jsonArray.getJSONObject(0);
                solrorix = personJson.getString("solrorix");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.e("*****zzsino****" + solrorix);
            // If parsing fails, solrorix stays empty and nothing is saved. A new number is stored as
            // both solrorix and user name.
            if (!solrorix.equals("")) {
                settingManager.setSolroRix(solrorix);
                settingManager.setUserName(solrorix);
            }
        }
    }

    private void addOneMemberInfo(SettingManager settingManager) throws JSONException {
        // This step runs only while the stored member id is exactly "001"; any other id skips the
        // whole request.
        if (!settingManager.getMemberId().equals("001")) return;
        LogUtil.e("****没有成员,默认给用户添加*****");
        // The height setting is cleared and its value moved into the float setting. For example, a
        // stored 170 becomes height 0 and heightFloat 170, and the request sends "170.0".
        float height = settingManager.getHeight();
        settingManager.setHeight(0);
        settingManager.setHeightFloat(height);
        HashMap<String, String> params = new HashMap<>();
        params.put("solrorix", settingManager.getSolroRix());
        params.put("name", settingManager.getNickName());
        params.put("gender", "" + settingManager.getSex());
        params.put("birthday", settingManager.getBirthTimeStamp());
        params.put("height", "" + height);
        List<FatDatas.Data> allFatData = DataManager.selectAllFatDataInfo();
        // Weight comes from the first stored fat record, or is the literal "55.2" when there are
        // no records.
        params.put("weight", allFatData == null || allFatData.isEmpty() ? "55.2" : allFatData.get(0).getWeight());
        // The avatar is sent empty here. postHeadIcon uploads it separately once a member id other
        // than "001" is stored.
        params.put("avatar", "");

        String json = Tools.strGetJson("add_member_home", params);
        LogUtil.e("*******json*****" + json);

        String result = ServerHttp.http(new JSONObject(json));
        if (!result.equals("Exception")) {
            while (!result.startsWith("{")) {
                result = result.substring(1, result.length());
            }
        }
        LogUtil.e("******result******" + result);
        String errorCode = Tools.getErrorCode(result);
        if (errorCode != null && errorCode.equals("0")) {
            // If the reply cannot be parsed, memberId stays "001" and is still saved, so a later
            // run of addOneMemberInfo tries again. isLogin is set only for a new id.
            String memberId = "001";
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("params");
                JSONObject memberJson = jsonArray.getJSONObject(0);
                memberId = memberJson.getString("id");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.e("******memberId******" + memberId);
            settingManager.setMemberId(memberId);
            if (!memberId.equals("001"))
                UtilSharedPreference.saveBoolean(getApplicationContext(), "isLogin", true);
            // This is called after any reply with error code "0", whether or not a new id was
            // parsed.
            updateMemberInfo();
        }
    }

    private void updateMemberInfo() {
        String headIcon = FileUtils.readFile(FileUtils.image);
        // A local member row is written only when selectAllMemberInfo returns null. Existing rows
        // are left as they are.
        if (DataManager.selectAllMemberInfo() == null) {
            LogUtil.e("****暂无成员****");
            AllMember.MemberInfo memberInfo = new AllMember.MemberInfo();
            memberInfo.setId(settingManager.getMemberId());
            if (headIcon == null || headIcon.isEmpty()) {
                memberInfo.setAvatar("");
            } else {
                memberInfo.setAvatar(headIcon);
            }
            // An empty nickname falls back to the user name, which register sets to the solrorix
            // number.
            memberInfo.setName(settingManager.getNickName().equals("") ?
                    settingManager.getUserName() : settingManager.getNickName());
            memberInfo.setWeight(settingManager.getWeight());
            memberInfo.setHeight("" + settingManager.getHeightFloat());
            memberInfo.setGender("" + settingManager.getSex());
            memberInfo.setSolrorix(settingManager.getSolroRix());
            memberInfo.setBirthday(settingManager.getBirthTimeStamp());

            LogUtil.e("****memberInfo**" + memberInfo);
            DataManager.saveOrUpdateOneMemberToDb(memberInfo);
        }
    }


    private void postHeadIcon(SettingManager settingManager) throws JSONException {
        String headIcon = FileUtils.readFile(FileUtils.image);
        // The upload is skipped when there is no stored avatar text, when the member id is still
        // "001", or when the "AVATAR" flag records an earlier successful upload.
        if (headIcon == null || headIcon.equals("")
                || settingManager.getMemberId().equals("001") ||
                UtilSharedPreference.getBooleanValue(getApplicationContext(), "AVATAR")) {
            return;
        }
        // The logged size is the character length of the stored text divided by 1024 with integer
        // division.
        LogUtil.e("****文件大小**" + headIcon.length() / 1024 + "KB");
        LogUtil.e("****提交头像信息*****");
        HashMap<String, String> params = new HashMap<>();
        params.put("memberid", settingManager.getMemberId());
        params.put("avatar", headIcon);

        String json = Tools.strGetJson("set_avatar_home", params);
        LogUtil.e("*******json*******" + json);

        String result = ServerHttp.http(new JSONObject(json));
        if (!result.equals("Exception")) {
            while (!result.startsWith("{")) {
                result = result.substring(1, result.length());
            }
        }
        LogUtil.e("****result*****" + result);
        String errorCode = Tools.getErrorCode(result);
        if (errorCode != null && errorCode.equals("0")) {
            LogUtil.e("****上传成功****");
            // Setting this flag makes every later run skip the upload.
            UtilSharedPreference.saveBoolean(getApplicationContext(), "AVATAR", true);
        }
    }

    private void updateFatDataHome() throws JSONException {
        List<FatDatas.Data> fatData = DataManager.selectAllFatDataInfo();
        LogUtil.e("*****fatData***" + fatData);
        // When there are no stored fat records, nothing is sent.
        if (fatData == null || fatData.isEmpty()) return;
        LogUtil.e("***将过去的脂肪数据post至服务器，并更新本地****");
        for (int i = 0; i < fatData.size(); i++) {
            FatDataHome.ParamsBean paramsBean = new FatDataHome.ParamsBean();
            // Each record is posted under the current member id and solrorix, not the values it
            // was stored with.
            paramsBean.setMemberid(settingManager.getMemberId());
            paramsBean.setDatetime(fatData.get(i).getDatetime());
            paramsBean.setHeight(fatData.get(i).getHeight());
            paramsBean.setImpe(fatData.get(i).getImpe());
            paramsBean.setResister(fatData.get(i).getResister());
            paramsBean.setWeight(fatData.get(i).getWeight());
            paramsBean.setSolrorix(settingManager.getSolroRix());
            LogUtil.e("**paramsBean**" + paramsBean);

            HashMap<String, String> params = new HashMap<>();
            params.put("solrorix", paramsBean.getSolrorix());
            params.put("memberid", paramsBean.getMemberid());
            params.put("resister", "" + paramsBean.getResister());
            params.put("height", "" + paramsBean.getHeight());
            params.put("weight", "" + paramsBean.getWeight());
            params.put("impe", "" + paramsBean.getImpe());
            params.put("datetime", "" + paramsBean.getDatetime());
            params.put("token", APPDidUtil.getAppDid());
            String json = Tools.strGetJson("postdata", params);
            String result = ServerHttp.http(new JSONObject(json));
            if (!result.equals("Exception")) {
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
            }
            LogUtil.e("****result*****" + result);
            // A reply that is not a JSON object, such as "Exception", throws JSONException here.
            // That ends the loop and skips the remaining records.
            JSONObject jsonObject = new JSONObject(result);
            int error = jsonObject.getInt("error");
            if (error == 0) {
                String dataId = jsonObject.getJSONArray("params").getJSONObject(0).getString("dataid");
                LogUtil.e("***dataId**" + dataId + "***id***" + fatData.get(i).getId());
                paramsBean.setId(dataId);
                // On success, the old record is deleted by its local id and the home record is
                // saved with the server's data id. A non-zero error leaves the old record in
                // place.
                DataManager.deleteFatDataInfoById("" + fatData.get(i).getId());
                DataManager.updateFatDataHome(paramsBean);
            }
        }
    }

    private void test() {
        DataManager.deleteAllFatDataInfo();
        List<FatDatas.Data> fatData = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            FatDatas.Data data = new FatDatas.Data();

            data.setWeight("5" + i + ".8");
            data.setResister("6" + i + i);
            data.setSolrorix("bfs34");
            data.setHeight("168");
            data.setImpe("585");
            data.setDatetime("1506044031");
            fatData.add(data);
            LogUtil.e("****data***" + data);
        }
        LogUtil.e("****dataList**" + fatData);
        DataManager.saveOrUpdateFatData(fatData);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("*******onDestroy*******");
    }
}
