/*
 * Runs the app's main screen: a radio group switches between three fragments in the content
 * container, each created the first time its tab is chosen. At startup it also badges the Mine tab
 * and runs an update check, asks for a nickname and password when none are set, hands unprocessed
 * measurement records to HttpFatUtils.postUnDealFatData, and starts SQLite3Service to load records
 * into the local database. bindEvent binds the views before any of this, since checkUpdate uses
 * radio_mine. The nickname and password go to the server in two separate requests. On success each
 * sets the NEEDNickAndPwd preference, which stops init from asking again; a failed nickname
 * request reopens the entry dialog through showEditDialog.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.fragment.HomeFragment;
import com.solrorix.fsrank.healthyfatscale.fragment.MineFragment;
import com.solrorix.fsrank.healthyfatscale.fragment.TendencyFragment;
import com.solrorix.fsrank.healthyfatscale.httpUtils.HttpFatUtils;
import com.solrorix.fsrank.healthyfatscale.mqttservice.SQLite3Service;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;
import com.solrorix.fsrank.healthyfatscale.widget.EditAccountAndPwdDialog;
import com.solrorix.fsrank.healthyfatscale.widget.GuideDialog;

import java.util.HashMap;

import org.xutils.common.util.LogUtil;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * mRadioGroup and radio_mine stay null until ButterKnife.bind runs in bindEvent, and onDestroy
     * clears them again through unbind.
     */
    @Bind(R.id.radioGroup1)
    RadioGroup mRadioGroup;
    @Bind(R.id.radio_mine)
    BGABadgeRadioButton radio_mine;

    /**
     * Each fragment stays null until its tab is first chosen; initFragment creates the home one.
     * After that a fragment is only hidden or shown, never replaced, so its state survives tab
     * switches.
     */
    private HomeFragment homeFragment;
    private TendencyFragment tendencyFragment;
    private MineFragment mineFragment;
    /**
     * Holds the time of the last back press that only showed the exit toast. Because it starts at
     * 0, the first press always falls outside the 2000 ms window.
     */
    private long exitTime = 0;

    public static int isFirst = 1;

    /**
     * Kept after the dialog is dismissed so a failed request can reopen it. It is set to null
     * after a successful nickname change, so showEditDialog stops reopening it.
     */
    private EditAccountAndPwdDialog editAccountAndPwdDialog;

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Every fragment that exists is hidden first, so only the chosen tab is visible after the
        // commit. For example, choosing home, then tendency, then home again adds tendency once
        // and after that only toggles visibility.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (checkedId) {
            case R.id.radio_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case R.id.radio_tendency:
                if (tendencyFragment == null) {
                    tendencyFragment = new TendencyFragment();
                    transaction.add(R.id.content, tendencyFragment);
                } else {
                    transaction.show(tendencyFragment);
                }
                break;
            case R.id.radio_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void bindEvent() {
        // Binding has to come first because the listener is set on mRadioGroup and checkUpdate
        // reads radio_mine.
        ButterKnife.bind(this);
        mRadioGroup.setOnCheckedChangeListener(this);

        // Adds the home fragment before any tab event, so the content area is not empty at launch.
        initFragment();
        checkUpdate();
        init();

        // 处理未处理的体测记录数据
        HttpFatUtils.postUnDealFatData();
        loadFatDataToSQLite3();
    }

    @Override
    protected void refresh() {
        // Repeats only the record upload and database load steps of bindEvent. The fragment,
        // update and account steps are not run again, and the load is skipped while the flag is
        // set.
        LogUtil.e("****refresh****");
        // 处理未处理的体测记录数据
        HttpFatUtils.postUnDealFatData();
        loadFatDataToSQLite3();
    }

    /**
     * 尚未加载时，启动服务把体测数据加载到本地数据库
     */
    private void loadFatDataToSQLite3() {
        LogUtil.i("*******loadFatDataToSQLite3*****");
        // The application-wide flag is set right after startService, so later calls, such as those
        // from refresh, skip the service unless the flag is reset to 0.
        if (FatScalesApplication.isSQLite3Loaded == 0) {
            Intent intent = new Intent(mContext, SQLite3Service.class);
            intent.putExtra("CurrentMember",false);
            startService(intent);
            FatScalesApplication.isSQLite3Loaded =1; // 标记为已加载
            LogUtil.e("********SQLite3Service********");
        }
    }

    /**
     * 尚未设置昵称和密码时，弹出对话框进行设置
     */
    private void init() {
        // 如果该值为true时，表示已经设置过了，不需要再去进行网络设置了
        if (!UtilSharedPreference.getBooleanValue(mContext, "NEEDNickAndPwd")) {
            // 如果是对应的一开始的默认值，则需要让用户来弹出对话框进行修改
            String userName = settingManager.getUserName();
            String password = settingManager.getPassword();
            // The dialog opens when the caller passed firstConfig=true, when the stored user name
            // is null, empty, the literal text "null" or the unSetting string, or when the
            // password is empty.
            if (getIntent().getBooleanExtra("firstConfig", false) || null == userName
                    || userName.equals("") || userName.equals("null")
                    || userName.equals(mContext.getString(R.string.unSetting)) || password.equals("")) {
                // The dialog can only be closed through its buttons. Confirm sends the entered
                // values to the server. The negative button shows the guide first when
                // getLauncher() is true, then sets NEEDNickAndPwd locally so later runs skip this
                // prompt.
                editAccountAndPwdDialog = new EditAccountAndPwdDialog(this).builder()
                        .setPositiveButton("", new EditAccountAndPwdDialog.ConfirmClickListener()  {
                            @Override
                            public void onConfirmClick(Dialog dialog, String account, String pwd) {
                                setSolroRixAndPwd(account,pwd);
                            }
                        })
                        .setNegativeButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (settingManager.getLauncher()) {
                                    // 显示图片介绍
                                    GuideDialog.showGuide(mContext);
                                }
                                UtilSharedPreference.saveBoolean(mContext, "NEEDNickAndPwd", true); // 表示本地操作
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false);
                if (editAccountAndPwdDialog != null) {
                    editAccountAndPwdDialog.show();
                }
            }
        }

    }

    /**
     * When NotVersionUpdate is set, the Mine tab gets a point badge with empty 10 sp white text,
     * moved 41 dp horizontally; otherwise any badge is hidden. Tools.checkUpdate is called in both
     * cases.
     */
    private void checkUpdate() {
        //红点提示
        if (UtilSharedPreference.getBooleanValue(mContext, "NotVersionUpdate")) {
            radio_mine.showCirclePointBadge();
            radio_mine.showTextBadge("");
            radio_mine.getBadgeViewHelper().setBadgeHorizontalMarginDp(41);
            //徽章字体大小
            radio_mine.getBadgeViewHelper().setBadgeTextSizeSp(10);
            //徽章字体颜色
            radio_mine.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
            LogUtil.e("-----有新版本----");
        } else {
            radio_mine.hiddenBadge();
        }
        Tools.checkUpdate(mContext, false, false);

    }

    /**
     * Posts its work to the UI thread so the HttpNet callbacks can call it. The dialog is reopened
     * only if it still exists and is not already showing, which lets the user correct the values
     * and retry.
     */
    private void showEditDialog(final int msgId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(mContext, msgId);
                // 显示昵称&密码填写对话框
                if (editAccountAndPwdDialog != null && !editAccountAndPwdDialog.isShow()) {
                        editAccountAndPwdDialog.show();
                }

            }
        });

    }
    /**
     * The dialog is dismissed but the reference is kept, so a failure can reopen it. Both requests
     * start only when the account is non-empty, and they run independently, so the password can be
     * saved even if the nickname fails. Only the nickname path closes the loading dialog.
     */
    private void setSolroRixAndPwd(String account,String password){
        if (editAccountAndPwdDialog != null){
            // 隐藏输入框
            editAccountAndPwdDialog.dismiss();

        }
        showLoadingDialog(getString(R.string.postService));
        //将改变昵称的推送至服务器
        if (account != null && !account.equals("")) {
            setSolroRix(account);

            setPassword(password);
        }
    }
    /**
     * No request is made when no solrorix is stored: that shows set_fail. errorCode "0" means
     * success, "-2" shows the exited message, and anything else shows set_fail.
     */
    private void setSolroRix(final String username) {
        String solrorix = settingManager.getSolroRix();
        if (solrorix.equals("")) {
            closeLoadingDialog();
            showEditDialog(R.string.set_fail);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("solrorix", solrorix);
        map.put("nickname", username);
        // Tools.strGetJson builds the body for action set_nickname from the solrorix and nickname
        // pairs.
        final String json = Tools.strGetJson("set_nickname", map);
        LogUtil.i("--------json---" + json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String response) {
                String errorCode = Tools.getErrorCode(response);
                if (null !=errorCode && errorCode.equals("0")) {// 成功
                    //表示已经在服务器设置过了
                    UtilSharedPreference.saveBoolean(mContext, "NEEDNickAndPwd", true);
                    // On success the dialog is dismissed and nulled on the UI thread so
                    // showEditDialog cannot bring it back. The user name is stored locally only
                    // after the server accepts it.
                    runOnUiThread(new Runnable() {     // 提醒用户
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.set_succ);
                            if (editAccountAndPwdDialog !=null){
                                editAccountAndPwdDialog.dismiss();
                                editAccountAndPwdDialog = null;
                            }
                        }
                    });

                    settingManager.setUserName(username);
                } else if ("-2".equals(errorCode)) {
                    showEditDialog(R.string.exited);
                } else {
                    showEditDialog(R.string.set_fail);
                }
                // Reached on every success path, so the loading dialog closes whatever the error
                // code.
                closeLoadingDialog();
            }


            @Override
            public void fail(String response) {
                closeLoadingDialog();
                showEditDialog(R.string.noNet);
            }
        });
    }

    /**
     * Unlike setSolroRix, an empty solrorix or a failed request ends silently, with no toast or
     * dialog. Only errorCode "0" stores the password locally and sets NEEDNickAndPwd.
     */
    private void setPassword(final String password) {
        String solrorix = settingManager.getSolroRix();
        if (solrorix.equals("")) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("solrorix", solrorix);
        map.put("password", password);
        final String json = Tools.strGetJson("set_password", map);
        LogUtil.i("--------json---" + json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String response) {
                String errorCode = Tools.getErrorCode(response);
                if (null != errorCode && errorCode.equals("0")) {
                    //表示已经设置了密码从服务器
                    UtilSharedPreference.saveBoolean(mContext, "NEEDNickAndPwd", true);
                    settingManager.setPassword(password);
                }
            }

            @Override
            public void fail(String response) {
            }
        });
    }

    /**
     * Handles only the home fragment; tendency and mine are created in onCheckedChanged when first
     * chosen.
     */
    private void initFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            transaction.add(R.id.content, homeFragment);
        } else {
            transaction.show(homeFragment);
        }
        transaction.commit();
    }

    /**
     * The null checks skip tabs that were never chosen and so have no fragment yet.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (tendencyFragment != null) {
            transaction.hide(tendencyFragment);
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at time t shows the toast and records t. A second press before
            // t+2000 ms calls exitApp, finishes and ends the process; a later press just starts a
            // new window. Returning true consumes the back key, so the default handling never
            // closes the activity.
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();
                ToastUtils.show(xContext, R.string.exit_app);
            } else {
                xContext.exitApp();
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after the base teardown clears the bound view fields.
        ButterKnife.unbind(this);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_main;
    }
}
