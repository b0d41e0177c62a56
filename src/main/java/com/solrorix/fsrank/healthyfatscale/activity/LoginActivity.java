/*
 * Runs the sign-in screen in two chained requests. The login button stays disabled until both
 * fields hold text. A click checks the network, reads the fields into user and pwd, and sends the
 * login_other request. If the error code is "0", savePersonInfo stores the account in
 * settingManager. loadAllMemberInfo then sends the stored solrorix in a get_member_home request
 * and stores the returned members. It closes the screen if there are none, or opens MainActivity
 * if there are. savePersonInfo must run first, because it writes the solrorix that
 * loadAllMemberInfo reads.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.fragment.HomeFragment;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.NetworkUtil;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;
import com.solrorix.fsrank.healthyfatscale.widget.ClearEditText;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.mCetName)
    ClearEditText mCetName;
    @Bind(R.id.mCetPassword)
    ClearEditText mCetPassword;
    @Bind(R.id.mBtLogin)
    Button mBtLogin;
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mCbShowPsw)
    CheckBox mCbShowPsw;
    @Bind(R.id.tvForgetPwd)
    TextView tvForgetPwd;

    /**
     * Tracks whether the name field is non-empty; the password watcher reads it to decide if the
     * button may be enabled.
     */
    private boolean isUser = false;
    /**
     * Counterpart of isUser for the password field, read by the name watcher.
     */
    private boolean isPwd = false;
    /**
     * Set by checkInput and read later in savePersonInfo, so they hold the values typed when login
     * was pressed.
     */
    private String user;
    private String pwd;

    @Override
    public int getViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void bindEvent() {
        ButterKnife.bind(this);
        mTvRight.setVisibility(View.GONE);
        mTvTitle.setText(R.string.login_zh);

        // Switches the input type between visible and masked password; both variants keep
        // TYPE_CLASS_TEXT so the field stays plain text.
        mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mCetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // beforeTextChanged sees the text before an edit and onTextChanged sees it after.
        // onTextChanged runs second, so the button state ends up matching the new text. Example:
        // deleting the last character leaves isUser false and the button disabled.
        mCetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前的监听
                if (s == null || s.equals("") || s.length() == 0) {
                    isUser = false;
                    mBtLogin.setEnabled(false);
                } else {
                    isUser = true;
                    if (isPwd) {
                        mBtLogin.setEnabled(true);
                    } else {
                        mBtLogin.setEnabled(false);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入时的监听
                if (s == null || s.equals("") || s.length() == 0) {
                    isUser = false;
                    mBtLogin.setEnabled(false);
                } else {
                    isUser = true;
                    if (isPwd) {
                        mBtLogin.setEnabled(true);
                    } else {
                        mBtLogin.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirror of the name watcher: the button turns on only when this field and the name field
        // are both non-empty.
        mCetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前的监听
                if (s == null || s.equals("") || s.length() == 0) {
                    isPwd = false;
                    mBtLogin.setEnabled(false);
                } else {
                    isPwd = true;
                    if (isUser) {
                        mBtLogin.setEnabled(true);
                    } else {
                        mBtLogin.setEnabled(false);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入时的监听
                if (s == null || s.equals("") || s.length() == 0) {
                    isPwd = false;
                    mBtLogin.setEnabled(false);
                } else {
                    isPwd = true;
                    if (isUser) {
                        mBtLogin.setEnabled(true);
                    } else {
                        mBtLogin.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.mBtLogin, R.id.mIbBack, R.id.tvForgetPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtLogin:
                // Without a connection the click ends here, before any shared state is reset.
                if (!NetworkUtil.isConnectIsNormal(mContext)) {
                    ToastUtils.show(mContext, R.string.noNet);
                    return;
                }
                // Resets app-wide load state, the shared display list and the home counter before
                // the request, so data from an earlier account is not reused.
                FatScalesApplication.isSQLite3Loaded = 0;
                FatScalesApplication.showList.clear();
                HomeFragment.mCurrentCounter = 0;
                // checkInput fills user and pwd; login is called only when both are non-empty.
                if (checkInput()) {
                    try {
                        login(user, pwd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.tvForgetPwd://忘记密码
                openActivity(ForgetPwdActivity.class);
                break;
        }
    }

    /**
     * Reads the name first and stops at the first empty field, showing the error on that field and
     * focusing it. If the name is empty, pwd is not read.
     */
    private boolean checkInput() {
        user = mCetName.getText().toString();
        if ("".equals(user)) {
            mCetName.setError(getString(R.string.please_input_user));
            mCetName.requestFocus();
            return false;
        }
        pwd = mCetPassword.getText().toString();
        if ("".equals(pwd)) {
            mCetPassword.setError(getString(R.string.please_input_pwd));
            mCetPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Shows the loading dialog and sends the credentials under the login_other action. The dialog
     * stays open on success, because loadAllMemberInfo closes it once the member request ends.
     */
    private void login(String loginName, String password) throws JSONException {
        showLoadingDialog(getString(R.string.logging));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", loginName);
        params.put("password", password);
        String json = Tools.strGetJson("login_other", params);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                String errorCode = Tools.getErrorCode(result);
                // the response carries the password, so only the error code is logged
                LogUtil.w("--------result--------" + errorCode);
                // Only an error code of exactly "0" counts as success; a null code, meaning none
                // was found, takes the error branch.
                if (errorCode != null && errorCode.equals("0")) {
                    try {
                        // Order matters: savePersonInfo stores the solrorix that loadAllMemberInfo
                        // reads. If parsing throws, neither the member request nor the isLogin
                        // flag happens.
                        savePersonInfo(result);
                        loadAllMemberInfo();
                        UtilSharedPreference.saveBoolean(LoginActivity.this, "isLogin", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    closeLoadingDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.userOrPwdError);
                        }
                    });
                }
            }

            @Override
            public void fail(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        ToastUtils.show(mContext, R.string.please_check_net);
                    }
                });
            }
        });
    }
    /**
     * Second request of the login chain. An empty stored solrorix means the login response had
     * none, so it reports failure without calling the server.
     */
    private void loadAllMemberInfo() {
        String solrorix = settingManager.getSolroRix();
        LogUtil.e("*****zzsino*****" + solrorix);
        if (solrorix.equals("")) {
            closeLoadingDialog();
            ToastUtils.show(mContext, R.string.login_fail);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("solrorix", solrorix);
        String json = Tools.strGetJson("get_member_home", params);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                String errorCode = Tools.getErrorCode(result);
                if (errorCode != null && errorCode.equals("0")) {
                    AllMember allMember = FatScalesApplication.getGson().fromJson(result, AllMember.class);
                    // An empty member list wipes locally stored members, so members from another
                    // account do not remain.
                    if (allMember.getParams().isEmpty()) {
                        DataManager.deleteAllMemberInfo();
                        // no member yet: back to the first-profile form, which adds it to this account
                        ToastUtils.show(mContext, R.string.loginSuccess);
                        ScreenSwitch.finish(LoginActivity.this);
                    } else {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(mContext, R.string.loginSuccess);
                                }
                            });
                            // Flag set before MainActivity opens, letting later code tell that it
                            // was reached through login.
                            FatScalesApplication.isFromLogin = true;
                            // Index 0 stores the first returned member's profile in
                            // settingManager; every member is written to the database inside the
                            // same call.
                            saveOrUpdateMoreMember(settingManager, result, 0);
                            openActivity(MainActivity.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(mContext, R.string.login_fail);
                        }
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.login_fail);
                        }
                    });
                }
            }

            @Override
            public void fail(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        ToastUtils.show(mContext, R.string.error_net);
                    }
                });
            }
        });
    }
    /**
     * Parses the first entry of params. Later writes overwrite earlier ones: the typed name is
     * replaced by the nickname, or by the unSetting string if nickname is null. The typed password
     * is replaced by the server one when that is non-empty and not the text "null".
     */
    private void savePersonInfo(String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        JSONArray array = object.getJSONArray("params");
        JSONObject param = array.getJSONObject(0);
        String password = param.getString("password");
        settingManager.setUserName(user);
        settingManager.setPassword(pwd);
        if (password != null && !password.equals("") && !password.equals("null")) {
            settingManager.setPassword(password);
            UtilSharedPreference.saveBoolean(mContext, "PASSWORD", true);
        }
        String email = param.isNull("email") ? "" : param.getString("email");
        settingManager.setEmail(email);
        String userName = param.isNull("nickname") ? getString(R.string.unSetting) : param.getString("nickname");
        settingManager.setUserName(userName);
        // NEEDNickAndPwd is false exactly when the server has no nickname.
        if (param.isNull("nickname")) {
            UtilSharedPreference.saveBoolean(mContext, "NEEDNickAndPwd", false);
        } else {
            UtilSharedPreference.saveBoolean(mContext, "NEEDNickAndPwd", true);
        }
        String solrorix = param.isNull("solrorix") ? "" : param.getString("solrorix");
        settingManager.setSolroRix(solrorix);
        // Uses the nickname when present, else the value of the solrorix key.
        String nickname = param.getString(param.isNull("nickname") ? "solrorix" : "nickname");
        settingManager.setNickName(nickname);
    }

    /**
     * Stores one member, chosen by index i in params, as the current profile, then saves all
     * members to the database. Missing gender and height default to "0", for example null height
     * stores 0.0f. birthday and avatar use getString, so a missing key throws JSONException before
     * anything after it runs.
     */
    public static void saveOrUpdateMoreMember(SettingManager settingManager, String result, int i) throws JSONException {
        LogUtil.e("***result***" + result);
        JSONObject object = new JSONObject(result);
        JSONArray array = object.getJSONArray("params");
        JSONObject param = array.getJSONObject(i);
        String gender = param.isNull("gender") ? "0":param.getString("gender");
        settingManager.setSex(Integer.parseInt(gender));
        String height = param.isNull("height") ? "0" : param.getString("height");
        settingManager.setHeightFloat(Float.parseFloat(height));
        String birthday = param.getString("birthday");
        settingManager.setBirthTimeStamp(birthday);
        String weight = param.isNull("weight") ? "" : param.getString("weight");
        settingManager.setWeight(weight);
        // The nickname is replaced only when the member has a name, so a nameless member keeps the
        // account nickname from savePersonInfo.
        if(!param.isNull("name")){
            String name = param.isNull("name") ? "" : param.getString("name");
            settingManager.setNickName(name);
        }
        String memberId = param.isNull("id") ? "" : param.getString("id");

        settingManager.setMemberId(memberId);
        int year = TimeUtils.stampToYear(birthday);
        int month = TimeUtils.stampToMonth(birthday);
        int day = TimeUtils.stampToDay(birthday);
        // Date takes years since 1900 and a zero-based month. Example: 1990, 5, 12 becomes new
        // Date(90, 4, 12), which is 12 May 1990, and getAge turns that into an age.
        Date date = new Date(year - 1900, month - 1, day);
        int age = TimeUtils.getAge(date);
        settingManager.setAge(age);
        String avatar = param.getString("avatar");
        FileUtils.saveStringToFile(avatar, FileUtils.image);
        LogUtil.e("***year*" + year + "***month*" + month + "***day*" + day);
        AllMember allMember = FatScalesApplication.getGson().fromJson(result, AllMember.class);
        LogUtil.e("****allMember***" + allMember);
        // Gson parses the same result into AllMember. A blank first name, null or the text "null",
        // is filled with the nickname, or with the user name if the nickname is empty, before
        // every member is saved or updated.
        if (allMember != null && allMember.getParams() != null && !allMember.getParams().isEmpty()) {
            String name = allMember.getParams().get(0).getName();
            LogUtil.e("----name---" + name);
            if (name == null || name.equals("null") || name.equals("")) {
                String username = settingManager.getNickName().equals("") ? settingManager.getUserName() : settingManager.getNickName();
                LogUtil.e("----name---" + username);
                allMember.getParams().get(0).setName(username);
            }
            DataManager.saveOrUpdateAllMemberToDb(allMember.getParams());
        }
    }
}
