/*
 * Uploads body fat measurements to the server and links them to local records; it also starts a
 * one-off migration service for some app versions. postFatDataService turns a record into a
 * "postdata" request through Tools.strGetJson and sends it with HttpNet. On success, the server's
 * data id is written back into the record, which is then saved through DataManager.
 * postUnDealFatData feeds records from DataManager.selectUnPostFatDataHome into postFatDataService
 * one by one.
 */
package com.solrorix.fsrank.healthyfatscale.httpUtils;

import android.content.Context;
import android.content.Intent;

import com.eric.jar.appdidutil.APPDidUtil;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.mqttservice.CompatibleVersionService;
import com.solrorix.fsrank.healthyfatscale.util.AppUtils;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.Tools;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class HttpFatUtils {

    /**
     * 上传脂肪数据到Server服务器
     */
    public static void postFatDataService(final FatDataHome.ParamsBean data) {
        // The five impedance values for body and limbs go in as they are, so they are already
        // strings. The other values are turned into text with "" +.
        HashMap<String, String> map = new HashMap<>();
        map.put("solrorix", data.getSolrorix());
        map.put("memberid", data.getMemberid());
        map.put("resister", "" + data.getResister());
        map.put("height", "" + data.getHeight());
        map.put("weight", "" + data.getWeight());
        map.put("impe", "" + data.getImpe());
        map.put("datetime", "" + data.getDatetime());
        map.put("allbodyimpe", data.getAllBodyImpe());
        map.put("leftlegimpe", data.getLeftLegImpe());
        map.put("rightlegimpe", data.getRightLegImpe());
        map.put("leftarmimpe", data.getLeftArmImpe());
        map.put("rightarmimpe", data.getRightArmImpe());
        map.put("token", APPDidUtil.getAppDid());

        String json = Tools.strGetJson("postdata", map);
        LogUtil.e("***json****" + json);
        // The request is asynchronous, so this method returns before the callback runs. On fail,
        // or on a non-zero error, nothing is retried and the record is left unchanged.
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.e("***result***" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int error = jsonObject.getInt("error");
                    if (error == 0) {
                        // Only the first entry of the "params" array is read, and its "dataid"
                        // becomes the record id before the database update. A missing key throws
                        // JSONException, which is logged and leaves the record unchanged.
                        String dataId = jsonObject.getJSONArray("params").getJSONObject(0).getString("dataid");
                        data.setId(dataId);
                        DataManager.updateFatDataHome(data);
                    }
                } catch (JSONException e) {
                    LogUtil.e("***e***" + e.getLocalizedMessage());
                }

            }

            @Override
            public void fail(String error) {
                LogUtil.e("***result***" + error);
            }
        });

    }

    /**
     * 上传未处理脂肪数据
     */
    public static void postUnDealFatData() {
        List<FatDataHome.ParamsBean> unPostDataList = DataManager.selectUnPostFatDataHome();
        if (unPostDataList != null && !unPostDataList.isEmpty()) {
            LogUtil.e("***unPost*个数*" + unPostDataList.size());
            for (int i = 0; i < unPostDataList.size(); i++) {
                // Records without a member id are skipped. Every other record starts its own
                // request without waiting for the previous one to finish.
                if (unPostDataList.get(i).getMemberid() != null) {
                    LogUtil.e("****unPost***" + unPostDataList.get(i));
                    postFatDataService(unPostDataList.get(i));
                }
            }
        }
    }

    /**
     * 兼容版本信息
     */
    public static void compatibleVersion(Context context) {
        int versionCode = AppUtils.getVersionCode(context);
        // Only version codes 5 through 8 start the migration service; a code of 4 or 9, for
        // example, does nothing.
        if (versionCode > 4 && versionCode < 9) {
            context.startService(new Intent(context, CompatibleVersionService.class));
        }
    }

}
