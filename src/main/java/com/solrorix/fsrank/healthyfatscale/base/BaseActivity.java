/*
 * Abstract base for the app's activities. onCreate registers the activity with the application and
 * registers a receiver for network broadcasts. It then inflates the layout from getViewId() and
 * calls bindEvent(); onDestroy undoes the registration and the receiver. Subclasses get handler
 * messages through mHandler and a refresh() callback when a broadcast reports the network
 * connected. It also offers shared helpers for a loading dialog, snackbars, three alert-dialog
 * forms and slide-animated activity launches, with the reverse slide on back.
 */
package com.solrorix.fsrank.healthyfatscale.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.util.AndroidWorkaround;
import com.solrorix.fsrank.healthyfatscale.util.NetworkUtil;
import com.solrorix.fsrank.healthyfatscale.util.ScreenUtils;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.SystemBar;
import com.solrorix.fsrank.healthyfatscale.widget.ColoredSnackBar;
import com.solrorix.fsrank.healthyfatscale.widget.IOSAlertDialog;

import org.xutils.common.util.LogUtil;

public abstract class BaseActivity extends AppCompatActivity {
    protected FatScalesApplication xContext;
    protected BaseActivity mContext;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the activity, the main thread; every message is forwarded to mHandler.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mHandler(msg);
        }
    };
    private ZLoadingDialog zLoadingDialog;
    private NetConnectedSuccessBroadCast receiver;
    protected IOSAlertDialog iosAlertDialog;
    protected SettingManager settingManager;
    protected Snackbar snackbar;

    /**
     * Layout resource that onCreate passes to setContentView.
     */
    public abstract int getViewId();

    /**
     * Called once from onCreate after the layout is set, so subclasses can look up views and
     * attach listeners here.
     */
    public abstract void bindEvent();

    /**
     * No-op hook; override it to handle messages sent to handler.
     */
    protected void mHandler(Message msg) {
    }

    /**
     * 加载完网络后刷新页面
     */
    protected void refresh() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SystemBar.setTranslucent(this);

        xContext = (FatScalesApplication) getApplication();//把app数据贴到activity上
        xContext.putActivity(this);//把activity贴到app上
        mContext = this;

        // Created before setContentView and bindEvent, so subclass setup code and showSnackBar can
        // read settings.
        settingManager = new SettingManager(mContext);

        // Paired with unregisterReceiver in onDestroy; the receiver reads a NETACTIONS extra from
        // broadcasts whose action is NETACTIONS.
        receiver = new NetConnectedSuccessBroadCast();
        registerReceiver(receiver, new IntentFilter("NETACTIONS"));//网络链接广播

        setContentView(getViewId());

        // The content view is adjusted by AndroidWorkaround only when the device reports a
        // navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        bindEvent();

        ScreenUtils.keepScreenOn(this, false);
    }

    //透明状态栏
    protected void setImmersive() {
        // The translucent flags are added only from KitKat on; on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Reuses a single dialog per activity, and every call reapplies the leaf animation, the black
     * colour and the new hint. Back and outside touch cannot cancel it, so callers must pair this
     * with closeLoadingDialog.
     */
    protected void showLoadingDialog(String hintText) {
        if (zLoadingDialog == null) {
            zLoadingDialog = new ZLoadingDialog(this);
        }
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.BLACK)
                .setHintText(hintText)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * Does nothing if showLoadingDialog was never called.
     */
    protected void closeLoadingDialog() {
        if (zLoadingDialog != null)
            zLoadingDialog.dismiss();
    }

    /**
     * Posts to the UI thread so it may be called from background callbacks. The snackbar is shown
     * only when settingManager.getDid() is non-empty, and it is kept in snackbar so
     * dismissSnackBar can close it.
     */
    protected void showSnackBar(final View view, final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!settingManager.getDid().equals("")) {
                    snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
                    ColoredSnackBar.alert(snackbar).show();
                }
            }
        });

    }

    protected void dismissSnackBar() {
        if (snackbar != null && snackbar.isShown())
            snackbar.dismiss();
    }

    /**
     * Both resource-id overloads share one IOSAlertDialog, built on first use. Each call
     * overwrites the title, message and positive button, makes the dialog cancelable but not by
     * outside touch, and returns the same instance. With showNeg, a cancel-labelled button is
     * added whose listener adds no action of its own.
     */
    protected IOSAlertDialog showAlertDialog(int title, int message, int positiveBtnContent, boolean showNeg, final View.OnClickListener okFun) {
        if (iosAlertDialog == null) {
            iosAlertDialog = new IOSAlertDialog(this).builder();
        }
        iosAlertDialog.setCancelable(true);
        iosAlertDialog.setCanceledOnTouchOutside(false);
        iosAlertDialog.setTitle(getString(title));
        iosAlertDialog.setMsg(getString(message));
        iosAlertDialog.setPositiveButton(getString(positiveBtnContent), okFun);
        if (showNeg) {
            iosAlertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        iosAlertDialog.show();
        return iosAlertDialog;
    }

    /**
     * Uses the same shared dialog as above; negativeBtnContent is used only when cancleFun is
     * non-null, otherwise this call sets no negative button.
     */
    protected IOSAlertDialog showAlertDialog(int title, int message, int positiveBtnContent, int negativeBtnContent, final View.OnClickListener okFun
            , final View.OnClickListener cancleFun) {
        if (iosAlertDialog == null) {
            iosAlertDialog = new IOSAlertDialog(this).builder();
        }
        iosAlertDialog.setCancelable(true);
        iosAlertDialog.setCanceledOnTouchOutside(false);
        iosAlertDialog.setTitle(getString(title));
        iosAlertDialog.setMsg(getString(message));
        iosAlertDialog.setPositiveButton(getString(positiveBtnContent), okFun);
        if (cancleFun != null) {
            iosAlertDialog.setNegativeButton(getString(negativeBtnContent), cancleFun);
        }
        iosAlertDialog.show();
        return iosAlertDialog;
    }

    private AlertDialog.Builder customBuilder;

    /**
     * The builder is kept and reused, but create() makes a fresh dialog on each call. The dialog
     * is titled with R.string.hint, and its cancel button just dismisses it.
     */
    protected void showAlertDialog(CharSequence message, DialogInterface.OnClickListener positiveListener) {
        if (customBuilder == null) {
            customBuilder = new AlertDialog.Builder(mContext);
        }
        customBuilder.setMessage(message);
        customBuilder.setTitle(mContext.getString(R.string.hint));
        customBuilder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
                positiveListener);
        customBuilder.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        customBuilder.create().show();
    }

    //打开一个活动
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent(this, pClass);
        startActivity(intent);
        // Slide-left enter and exit animations applied right after startActivity; onBackPressed
        // uses the matching slide-right pair for the way back.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void openActivity(Intent intent, Class<?> pClass) {
        // Reuses the caller's intent with its extras and only replaces its target component.
        intent.setClass(this, pClass);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void openActivity(Bundle bundle, Class<?> pClass) {
        Intent intent = new Intent(this, pClass);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void openActivity(Intent intent, Class<?> pClass, int requestCode) {
        intent.setClass(this, pClass);
        // The result comes back to this activity's onActivityResult with requestCode.
        this.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's registrations; without unregisterReceiver, the receiver registered in
        // onCreate would stay tied to the destroyed activity.
        xContext.removeActivity(this);
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        // The animation is overridden after super so it applies to the finish that the default
        // back handling triggers.
        super.onBackPressed();
        //界面切换

        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);


    }


    /**
     * Handles the NETACTIONS broadcast. The value NETCONNECTED closes any shown iosAlertDialog,
     * such as the open-network prompt, and calls refresh(); every other value is only logged.
     */
    private class NetConnectedSuccessBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getStringExtra("NETACTIONS");
            if (action.equals("NETCONNECTED")) {
                //网络已连接 刷新页面
                LogUtil.e("-------网络已连接------");
                if (iosAlertDialog != null)
                    iosAlertDialog.dismiss();
                refresh();
            } else {
                LogUtil.e("-------网络断开,提醒用户打开网络------");
            }

        }
    }

    /**
     * When NetworkUtil reports no connection, shows the shared alert asking the user to open the
     * network. Confirm hands over to NetworkUtil.setNetwork, and a later NETCONNECTED broadcast
     * dismisses the prompt.
     */
    private void noNetAndReminderOpenNet() {
        if (!NetworkUtil.isConnectNet(mContext)) {
            showAlertDialog(R.string.hint, R.string.openNet, R.string.confirm, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetworkUtil.setNetwork(mContext);
                }
            });
        }
    }


}
