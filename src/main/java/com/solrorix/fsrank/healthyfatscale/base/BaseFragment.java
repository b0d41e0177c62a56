/*
 * Base for the app's platform fragments, holding shared setup and helpers driven by lifecycle
 * order. onAttach saves the host activity, and onCreate takes the application once and passes the
 * arguments to loadDatas. onCreateView calls adjustInput, builds the view with xUtils, and
 * registers a network-state receiver and a Bluetooth-state receiver on the host. onActivityCreated
 * creates settingManager before initData, and onDestroyView unregisters both receivers. It also
 * offers the activity base's loading-dialog, snackbar and launch helpers, plus an alert dialog.
 */
package com.solrorix.fsrank.healthyfatscale.base;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.broadCast.BLEStateChangeBroadcast;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.widget.ColoredSnackBar;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class BaseFragment extends Fragment{
    protected View rootView;
    private NetConnectedSuccessBroadCast receiver;
    protected Activity parent;
    protected SettingManager settingManager;
    private ZLoadingDialog zLoadingDialog;
    protected FatScalesApplication xContext;
    protected Snackbar snackbar;
    protected AlertDialog mAlertDialog;
    /**
     * Empty hooks called by the lifecycle: loadDatas from onCreate with getArguments(), which is
     * null when no arguments were set; adjustInput before the view is built; initData after
     * settingManager exists.
     */
    protected void loadDatas(Bundle arg){}
    protected void initData(){}
    protected void adjustInput(){}
    protected void initComp(){}
    /**
     * 加载完网络后刷新页面
     */
    protected void refresh(){

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        adjustInput();
        // xUtils inflates the layout declared for this fragment and injects its annotated views
        // and events; the result is returned as rootView.
        rootView = x.view().inject(this,inflater,container);



        receiver = new NetConnectedSuccessBroadCast();
        // Registered on the host activity stored in onAttach, which runs before onCreateView;
        // onDestroyView unregisters it from the same activity, so a view built again registers anew.
        parent.registerReceiver(receiver, new IntentFilter("NETACTIONS"));//网络链接广播
        // Bluetooth adapter state changes go to BLEStateChangeBroadcast, registered on the same
        // host and unregistered together with the network receiver in onDestroyView.
        mReceiver = new BLEStateChangeBroadcast();
        parent.registerReceiver(mReceiver, makeFilter());

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // settingManager is first set here, before initData, which may use it.
        settingManager = new SettingManager(getActivity());
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xContext is assigned only once per instance, and loadDatas runs together with that first
        // assignment.
        if(xContext == null){
            xContext = (FatScalesApplication) getActivity().getApplication();//把app数据贴到activity上
            loadDatas(getArguments());

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored because onCreateView and onDestroyView register and unregister the receivers on
        // this activity.
        parent = activity;
    }

    /**
     * Matches only ACTION_STATE_CHANGED.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    private BLEStateChangeBroadcast mReceiver;
    /**
     * 打开界面
     */
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent(getActivity(),pClass);
        startActivity(intent);
        // The transition is applied to the host activity, with the same slide-left pair as the
        // activity base.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void openActivity(Intent intent, Class<?> pClass) {
        intent.setClass(getActivity(),pClass);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void openActivity(Bundle bundle, Class<?> pClass) {
        Intent intent = new Intent(getActivity(),pClass);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void openActivity(Intent intent, Class<?> pClass, int requestCode) {
        intent.setClass(getActivity(), pClass);
        // Uses the fragment's startActivityForResult, so the result is delivered to this
        // fragment's onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    /**
     * One dialog per fragment, reused across calls; the user cannot cancel it, so pair this with
     * closeLoadingDialog.
     */
    protected void showLoadingDialog(String hintText) {
        if (zLoadingDialog == null) {
            zLoadingDialog = new ZLoadingDialog(getActivity());
        }
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.BLACK)
                .setHintText(hintText)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    protected void closeLoadingDialog() {
        if (zLoadingDialog != null)
            zLoadingDialog.dismiss();
    }

    /**
     * Like the activity version: posted to the UI thread, and shown only when
     * settingManager.getDid() is non-empty.
     */
    protected void showSnackBar(final View view, final String content) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!settingManager.getDid().equals("")){
                    snackbar = Snackbar.make(view,content,Snackbar.LENGTH_LONG);
                    ColoredSnackBar.alert(snackbar).show();
                }
            }
        });

    }

    protected void dismissSnackBar(){
        if (snackbar != null && snackbar.isShown())
             snackbar.dismiss();
    }

    /**
     * Builds a new dialog on every call and keeps it in mAlertDialog so subclasses can dismiss it.
     * cancleable only decides whether a dismissing cancel button is added, not whether back or
     * outside touch closes the dialog.
     */
    protected void showAlertDialog(String message,DialogInterface.OnClickListener positiveListener,boolean cancleable){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle(getString(R.string.title));
        builder.setPositiveButton(getResources().getString(R.string.confirm),
                positiveListener);
        if (cancleable){
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registrations in onCreateView on the same parent activity.
        parent.unregisterReceiver(receiver);
        parent.unregisterReceiver(mReceiver);
    }

    private class NetConnectedSuccessBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Only NETCONNECTED triggers refresh(); other values are ignored here without logging.
            String action = intent.getStringExtra("NETACTIONS");
            if (action.equals("NETCONNECTED")){
                //网络已连接 刷新页面
                LogUtil.e("-------网络已连接------");
                refresh();
            }


        }
    }
}
