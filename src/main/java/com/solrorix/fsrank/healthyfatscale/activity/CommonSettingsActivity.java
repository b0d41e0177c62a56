/*
 * Runs the general settings screen: an update badge, a push-reminder toggle, links to feedback, an
 * update check and FocusUsActivity, and logout. Turning the reminder on or off changes the stored
 * flag at once, asks the server for the account's device ids with get_did, and sends one
 * push_onoff request per id. With a stored password, logout first calls delete_token. Only on a
 * zero code does it wipe the local settings, the DataManager records and the FileUtils.image file,
 * clear isLogin and restart from SplashActivity. With no password, the same wipe can be chosen
 * without any server call.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.eric.jar.appdidutil.APPDidUtil;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.NetworkUtil;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;
import com.solrorix.fsrank.healthyfatscale.widget.ColoredSnackBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

public class CommonSettingsActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.rlMessagePush)
    RelativeLayout rlMessagePush;
    @Bind(R.id.rlCleanCache)
    RelativeLayout rlCleanCache;
    @Bind(R.id.rlGoodReputation)
    RelativeLayout rlGoodReputation;
    @Bind(R.id.rlAdviceFeedback)
    RelativeLayout rlAdviceFeedback;
    @Bind(R.id.rlForceWe)
    RelativeLayout rlForceWe;
    @Bind(R.id.mSwitch)
    TextView mSwitch;
    @Bind(R.id.radioMessagePush)
    RadioButton radioMessagePush;
    @Bind(R.id.bgaTv)
    BGABadgeTextView bgaTv;

    @Override
    public void bindEvent() {
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.commonSettings);
        mTvRight.setVisibility(View.GONE);
        //验证最新版本
        if (UtilSharedPreference.getBooleanValue(mContext, "NotVersionUpdate")) {
            // The stored NotVersionUpdate flag picks the badge. True shows a white circle badge
            // with the text 1 at 10sp, and false hides it.
            bgaTv.showCirclePointBadge();
            bgaTv.showTextBadge("1");
            bgaTv.getBadgeViewHelper().setBadgeTextSizeSp(10);
            bgaTv.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
            LogUtil.e("-----有新版本----");
        } else {
            bgaTv.hiddenBadge();
        }

        initViews();
    }

    public void initViews() {
        // The button starts from the stored reminder flag rather than from the layout.
        radioMessagePush.setChecked(settingManager.getReminder());
        radioMessagePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection, the stored reminder flag and the button are left as
                // they were.
                if (!NetworkUtil.isConnectIsNormal(mContext)) {
                    radioMessagePush.setChecked(settingManager.getReminder());
                    ToastUtils.show(mContext, R.string.noNet);
                    return;
                }
                // The local flag is flipped before any request is made, so it already shows the
                // new state while get_did is pending. A failed request flips it back.
                if (settingManager.getReminder()) {
                    radioMessagePush.setChecked(false);
                    settingManager.setReminder(false);
                    // 0 means push off and 1 means push on. The same value goes to every
                    // push_onoff call started by this tap.
                    getDid(0);
                } else {
                    radioMessagePush.setChecked(true);
                    settingManager.setReminder(true);
                    getDid(1);
                }

            }
        });

    }

    /**
     * push is 0 or 1. On success, one push_onoff request is sent per returned id, and the reminder
     * flag is then written again to match push. An empty id list sends nothing but still keeps the
     * new flag. On failure, push != 1 gives the state before the tap: a failed turn-on (1) stores
     * and shows false, and a failed turn-off (0) stores and shows true.
     */
    private void getDid(final int push) {
        HashMap<String, String> map = new HashMap<>();
        map.put("solrorix", settingManager.getSolroRix());
        HttpNet.doHttpRequest(Tools.strGetJson("get_did", map), new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("---------result--------" + result);
                ArrayList<String> dids = Tools.getDids(result);
                // The requests go out without waiting for each other, and their results are only
                // logged, so a failing device never changes the stored flag.
                for (int i = 0; i < dids.size(); i++) {
                    pushMessage(dids.get(i), push);
                }
                if (push == 1) {
                    settingManager.setReminder(true);
                } else {
                    settingManager.setReminder(false);
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("---------result--------" + result);
                settingManager.setReminder(push != 1);
                radioMessagePush.setChecked(push != 1);
                ToastUtils.show(mContext, R.string.please_check_net);
            }
        });
    }

    /**
     * 推送设置
     */
    private void pushMessage(String did, int push) {
        // Builds one push_onoff request for a single device from the solrorix value, this app's
        // did token, the did, and push as text, for example "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("solrorix", settingManager.getSolroRix());
        map.put("token", APPDidUtil.getAppDid());
        map.put("did", did);
        map.put("push", push + "");
        HttpNet.doHttpRequest(Tools.strGetJson("push_onoff", map), new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.d("--------result--------" + result);
                // A null or nonzero code is only logged. The user sees nothing, and the reminder
                // flag stays as it was set.
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                if (null != recode && recode.equals("0")) {
                    LogUtil.d("--------设置成功-------");
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("------result---" + result);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public int getViewId() {

        return R.layout.activity_commom_settings;
    }

    @OnClick({R.id.mIbBack, R.id.rlUpdate, R.id.rlAdviceFeedback, R.id.rlCleanCache, R.id.rlForceWe, R.id.rlGoodReputation,
            R.id.rlMessagePush, R.id.mSwitch})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(CommonSettingsActivity.this);
                break;
            case R.id.rlUpdate:
                Tools.checkUpdate(mContext, true, true);
                break;
            case R.id.rlAdviceFeedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.rlCleanCache:
                ColoredSnackBar.alert(Snackbar.make(rlCleanCache, String.format(Locale.US, getString(R.string.bandDevice), "123456"), Snackbar.LENGTH_LONG)).show();
                break;
            case R.id.rlForceWe:
                openActivity(FocusUsActivity.class);
                break;

            case R.id.mSwitch:
                // The network check runs before either logout dialog, including the no-password
                // path that makes no server call.
                if (!NetworkUtil.isConnectIsNormal(mContext)) {
                    ToastUtils.show(mContext, R.string.noNet);
                    return;
                }
                // noPwd is true when no password is stored. That path offers
                // two choices: set a password, or log out locally without calling delete_token.
                boolean noPwd = settingManager.getPassword().equals("");
                if (noPwd) {
                    // The first action only opens RepairPwdActivity and leaves the login in place.
                    // The second wipes the same local data as a successful delete_token.
                    showAlertDialog(R.string.hint, R.string.exitLogin1, R.string.setPwd, R.string.exitLogin2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openActivity(RepairPwdActivity.class);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The wipe happens before isLogin is cleared and SplashActivity is
                            // started. xContext.exitApp is called last.
                            deleteAllInfo();
                            UtilSharedPreference.saveBoolean(CommonSettingsActivity.this, "isLogin", false);
                            MainActivity.isFirst = 1;
                            startActivity(new Intent(mContext, SplashActivity.class));
                            xContext.exitApp();
                        }
                    });
                } else {
                    showAlertDialog(R.string.hint, R.string.exitLogin, R.string.confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a password stored, the server token is deleted before any local
                            // data, so a failed request leaves the user logged in.
                            unbindToken();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Sends delete_token with the solrorix value and this app's did token. Only code 0 logs the
     * user out. Any other code just closes the dialog, and a transport failure also shows a
     * network toast.
     */
    private void unbindToken() {
        showLoadingDialog(getString(R.string.exiting));
        HashMap<String, String> map = new HashMap<>();
        map.put("solrorix", settingManager.getSolroRix());
        map.put("token", APPDidUtil.getAppDid());
        String json = Tools.strGetJson("delete_token", map);
        LogUtil.e("---------json-------" + json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("---------result--------" + result);
                closeLoadingDialog();
                final String recode = Tools.getErrorCode(result);
                if (null != recode && recode.equals("0")) {
                    //删除成功,跳转
                    deleteAllInfo();
                    UtilSharedPreference.saveBoolean(CommonSettingsActivity.this, "isLogin", false);
                    MainActivity.isFirst = 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mContext, SplashActivity.class));
                            xContext.exitApp();
                        }
                    });
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("---------result--------" + result);
                closeLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mContext, R.string.please_check_net);
                    }
                });
            }
        });

    }

    /**
     * Clears the settings store and calls DataManager to delete all member, device, fat data, fat
     * data home and mini fat data home records. It then overwrites the FileUtils.image file with
     * an empty string. It does not touch isLogin; both callers clear that themselves.
     */
    private void deleteAllInfo() {
        settingManager.clean();
        DataManager.deleteAllMemberInfo();
        DataManager.deleteAllDeviceInfo();
        DataManager.deleteAllFatDataInfo();
        DataManager.deleteAllFatDataHome();
        DataManager.deleteAllMiniFatDataHome();
        FileUtils.saveStringToFile("", FileUtils.image);
        Log.e("deleteAllInfo", "---deleteAllInfo---");
    }


}
