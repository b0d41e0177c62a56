/*
 * Logs in again with the stored credentials and refreshes the account and member details shown on
 * screen. setLogin checks the network and asks for storage permissions. Once they are granted,
 * login posts "login_other". A success answer goes to savePersonInfo, which stores the token,
 * password, email and nickname in SettingManager. It then calls getUserInfo, which asks for
 * "get_member_home" with the new token. saveExtraInfo then picks the current member, saves all
 * members, fills in the avatar and name views, and posts EventBus events. A login error code
 * clears "isLogin" and shows a dialog. The TextView and CircleImageViews are passed down the whole
 * chain and are only updated at its end.
 */
package com.solrorix.fsrank.healthyfatscale.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.LoginActivity;
import com.solrorix.fsrank.healthyfatscale.activity.PersonInfoActivity;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.NetworkUtil;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;
import com.solrorix.fsrank.healthyfatscale.widget.CircleImageView;
import com.solrorix.fsrank.healthyfatscale.widget.IOSAlertDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用于登陆的处理和一系列过程
 */

public class LoginPresenter {
    /**
     * This object is shared with the caller. savePersonInfo writes to it before getUserInfo reads
     * the token back from it.
     */
    private SettingManager settingManager;
    private Context mContext;

    public void setLogin(final TextView tvCount, final CircleImageView civ_head, final CircleImageView mCivHead2) {
        // With no connection, only a toast is shown, and no permission request is made.
        if (!NetworkUtil.isConnectIsNormal(mContext)) {
            ToastUtils.show(mContext, R.string.noNet);
            return;
        }
        AcpOptions options = new AcpOptions.Builder()
                .setRationalMessage(mContext.getString(R.string.the_function_grant))
                .setRationalBtn(mContext.getString(R.string.iKnown))
                .setDeniedCloseBtn(mContext.getString(R.string.close))
                .setDeniedMessage(mContext.getString(R.string.the_authority_no))
                .setDeniedSettingBtn(mContext.getString(R.string.setAuthority))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)
                .build();
        Acp.getInstance(mContext)
                .request(options, new AcpListener() {
                    @Override
                    public void onGranted() {
                        try {
                            // The network is checked again inside the grant callback. Login only
                            // starts when both the stored user name and password are non-empty.
                            if (NetworkUtil.isConnectNet(mContext) && !settingManager.getUserName().equals("")
                                    && !settingManager.getPassword().equals(""))
                                login(settingManager.getUserName(), settingManager.getPassword(), tvCount, civ_head,
                                        mCivHead2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        LogUtil.e("---------没有权限------------");
                    }
                });
    }

    private void login(String userName, String passWord, final TextView tvCount, final CircleImageView civ_head, final
    CircleImageView mCivHead2) throws JSONException {

        HashMap<String, String> body = new HashMap<>();
        body.put("username", userName);
        body.put("password", passWord);
        String json = Tools.strGetJson("login_other", body);
        RequestParams params = new RequestParams();
        params.setUri(Tools.serverUrl("http://api.example/"));
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        // The connect timeout is 15000 ms, with BG_NORMAL priority.
        params.setConnectTimeout(15000);
        params.setPriority(Priority.BG_NORMAL);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Characters before the first '{' are dropped. A reply with no '{' becomes empty
                // and stops at the next check.
                while (!result.isEmpty() && !result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                if (result.isEmpty()) {
                    return; // no reply to read, as in onError
                }
                if (Tools.getErrorCode(result).equals("0")) {
                    try {
                        savePersonInfo(result, tvCount, civ_head, mCivHead2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.e("*******登录失败**********");
                    // The "isLogin" preference is set to false before the dialog is shown.
                    UtilSharedPreference.saveBoolean(mContext, "isLogin", false);
                    IOSAlertDialog alertDialog = new IOSAlertDialog(mContext).builder();
                    alertDialog.setCancelable(true).setCanceledOnTouchOutside(false).setTitle(mContext
                            .getString(R.string.hint)).setMsg(mContext.getString(R.string.repaired_psw)).setMsgGravity
                            (Gravity.LEFT);
                    alertDialog.setPositiveButton(mContext.getString(R.string.confirm1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PersonInfoActivity.class);
                            // The NEW_TASK flag lets startActivity work when mContext is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("PSDREPAIRED", true);
                            mContext.startActivity(intent);
                        }
                    }).setNegativeButton(mContext.getString(R.string.closeApp), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ends the whole process.
                            System.exit(0);

                        }
                    }).show();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("-------ex-----" + ex.getLocalizedMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("-------ex-----" + cex.getLocalizedMessage());
            }

            @Override
            public void onFinished() {
                LogUtil.e("----------------onFinished-------------");
            }
        });
    }


    private void savePersonInfo(String result, TextView tvCount, CircleImageView civ_head, CircleImageView mCivHead2)
            throws JSONException {
        // Only the first element of params is read. An empty array throws a JSONException, which
        // onSuccess catches and prints.
        JSONArray paramsArray = new JSONObject(result).getJSONArray("params");
        JSONObject paramsObject = paramsArray.getJSONObject(0);
        String solrorix = paramsObject.getString("solrorix");
        settingManager.setSolroRix(solrorix);
        String password = paramsObject.getString("password");
        settingManager.setPassword(password);
        // An empty password, or the literal text "null", leaves the "PASSWORD" flag unset.
        if (password != null && !password.equals("") && !password.equals("null")) {
            UtilSharedPreference.saveBoolean(mContext, "PASSWORD", true);
        }
        String email = paramsObject.getString("email");
        settingManager.setEmail(email);
        String nickname = null;
        // A JSON null nickname is replaced by the localized R.string.unSetting text.
        if (paramsObject.isNull("nickname")) {
            nickname = mContext.getString(R.string.unSetting);
        } else {
            nickname = paramsObject.getString("nickname");
        }
        // The nickname is stored through setUserName, which replaces the value that setLogin reads
        // as the user name.
        settingManager.setUserName(nickname);
        // The token is read back from settingManager, so this call uses the value stored a few
        // lines above.
        getUserInfo(tvCount, civ_head, mCivHead2, settingManager.getSolroRix());
    }


    private void getUserInfo(final TextView tvCount, final CircleImageView mCivHead1, final CircleImageView mCivHead2,
                             String solrorix) {
        HashMap<String, String> body = new HashMap<>();
        body.put("solrorix", solrorix);
        String json = Tools.strGetJson("get_member_home", body);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void fail(String result) {
                LogUtil.d("-----result-----" + result);
            }

            @Override
            public void success(String result) {
                // A non-zero error code is dropped without any message, and fail only logs.
                if (Tools.getErrorCode(result).equals("0")) {
                    try {
                        saveExtraInfo(mContext, result, settingManager, tvCount, mCivHead1, mCivHead2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void saveExtraInfo(Context context, String result, SettingManager settingManager, TextView tvNickName,
                               CircleImageView mCivHead1, CircleImageView mCivHead2) throws JSONException {
        JSONObject object = new JSONObject(result);
        JSONArray params = object.getJSONArray("params");
        LogUtil.e("******memberId******" + settingManager.getMemberId());
        JSONObject param = null;
        int position = 0;
        if (params != null && params.length() > 0) {
            // The loop searches for the member whose id matches the stored current member id, and
            // position keeps its index. For example, a stored id "7" with ids ["3","7"] gives
            // position 1.
            for (int i = 0; i < params.length(); i++) {
                if (settingManager.getMemberId().equals(params.getJSONObject(i).getString("id"))) {
                    position = i;
                    param = params.getJSONObject(i);
                    break;
                }
            }
        }
        LogUtil.e("***param1***" + param);
        // With no match, the first member becomes the current one and is saved with index 0. With
        // an empty list, nothing is saved and the method returns below.
        if (param == null) {
            if (params != null && params.length() > 0) {
                param = params.getJSONObject(0);
                settingManager.setMemberId(param.getString("id"));
                LoginActivity.saveOrUpdateMoreMember(settingManager, result, 0);
            }
        } else {
            LoginActivity.saveOrUpdateMoreMember(settingManager, result, position);
        }
        if (param == null) return;
        String picInfo = param.getString("avatar");
        // The avatar is a hex string. It is written to FileUtils.image and then converted to a
        // Bitmap. Both head views get the same rounded image, or nothing if the conversion returns
        // null.
        if (picInfo != null && !picInfo.equals("")) {
            FileUtils.saveStringToFile(picInfo, FileUtils.image);
            Bitmap bytesToBimap = BitMapTools.convertBytesToBimap(context, BitMapTools.hexStringToBytes
                    (picInfo));
            if (bytesToBimap != null) {
                mCivHead1.setImageBitmap(BitMapTools.toRoundBitmap2(bytesToBimap));
                mCivHead2.setImageBitmap(BitMapTools.toRoundBitmap2(bytesToBimap));
            }
        }
        // An empty nickname falls back to the user name, which savePersonInfo set from the
        // server's nickname.
        if (settingManager.getNickName().equals("")) {
            tvNickName.setText(settingManager.getUserName());
        } else {
            tvNickName.setText(settingManager.getNickName());
        }
        // Both events use the tag "set_member", with "set_member" and "set_avatar" as payloads, so
        // subscribers to that tag get two posts.
        EventBus.getDefault().post("set_member", "set_member");
        EventBus.getDefault().post("set_avatar", "set_member");
    }


    public LoginPresenter(Context context, SettingManager settingManager) {
        this.mContext = context;
        this.settingManager = settingManager;
    }

}
