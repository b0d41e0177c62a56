/*
 * Shows one device and deletes it from the server, the local database and the device list screen.
 * bindEvent reads the device name and row ID passed in by DeviceManageActivity. Tapping delete
 * asks for confirmation, then deleteOneDevice sends a delete_device request. On a "0" result it
 * either cleans up locally at once or, when settings hold a did, first chains deleteOneBanding for
 * a second delete_banding request. Both paths end the same way: they remove the row by ID, post
 * true on the "delete_device" tag that DeviceManageActivity subscribes to, and finish the screen.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eric.jar.appdidutil.APPDidUtil;
import com.orhanobut.logger.Logger;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class DeviceInfoActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;

    @Bind(R.id.tvDeviceName)
    TextView tvDeviceName;
    @Bind(R.id.mBtDeleteDevice)
    Button mBtDeleteDevice;
    /**
     * Holds the did string from the "DeviceName" extra. It is sent as "did" in both requests and
     * compared with the stored did.
     */
    private String deviceName;
    private int position;
    /**
     * Local database row id from the "ID" extra, or -1 if the extra is missing; it is used only to
     * delete the local row.
     */
    private int ID;

    @OnClick({R.id.mIbBack, R.id.mBtDeleteDevice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mBtDeleteDevice:
                // The request is sent from the dialog's listener, not directly from the tap on the
                // delete button.
                showAlertDialog(R.string.hint, R.string.confirmTheDeleteDevice, R.string.confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOneDevice();
                    }
                });

                break;
        }
    }

    private void deleteOneDevice() {
        // The loading dialog stays up across both chained requests; deleteOneBanding closes it
        // when its reply arrives.
        showLoadingDialog(getString(R.string.postService));
        Map<String, String> map = new HashMap<>();
        map.put("solrorix", settingManager.getSolroRix());
        map.put("did", deviceName);

        String userDeviceJson = Tools.strGetJson("delete_device", map);
        Logger.json(userDeviceJson);
        HttpNet.doHttpRequest(userDeviceJson, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("--------result--------" + result);
                // Tools.getErrorCode pulls the server's code out as a string. Only "0" counts as
                // success, and any other value shows the failure toast.
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                if (recode.equals("0")) {
                    LogUtil.d("-----------删除成功----------");
                    // When settings hold a non-empty did, a second delete_banding request must
                    // succeed before the local row is removed. With an empty did the cleanup runs
                    // here directly.
                    if (!settingManager.getDid().equals("")) {

                        deleteOneBanding();
                    } else {
                        DataManager.deleteDeviceInfoById(ID);
                        // The "delete_device" tag reaches DeviceManageActivity.delete, which
                        // reloads the list from the database and the server.
                        EventBus.getDefault().post(true, "delete_device");
                        // Toasts go through runOnUiThread so they show on the main thread,
                        // whichever thread runs the network callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(xContext, R.string.deleteSuccess);

                            }
                        });
                        ScreenSwitch.finish(mContext);
                    }
                } else {
                    closeLoadingDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(xContext, R.string.deleteFail);
                        }
                    });
                }

            }

            @Override
            public void fail(String result) {
                LogUtil.d("--------result--------" + result);

                closeLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(xContext, R.string.deleteFail);
                    }
                });
            }
        });
    }

    private void deleteOneBanding() {

        Map<String, String> map = new HashMap<>();
        map.put("solrorix", settingManager.getSolroRix());
        map.put("did", deviceName);
        // Besides the did, this request carries the token from APPDidUtil.getAppDid().
        map.put("token", APPDidUtil.getAppDid());

        String unbindingJson = Tools.strGetJson("delete_banding", map);
        Logger.json(unbindingJson);
        HttpNet.doHttpRequest(unbindingJson, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.d("--------result--------" + result);
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                if (recode.equals("0")) {
                    LogUtil.d("-----------删除成功----------");
                    // The stored did is cleared only when it equals this device's did; deleting
                    // any other device leaves the stored value unchanged.
                    if (deviceName.equals(settingManager.getDid())) {
                        settingManager.setDid("");
                    }

                    // This is the same local cleanup and event as the empty-did branch of
                    // deleteOneDevice, so either path leaves the list screen in step.
                    DataManager.deleteDeviceInfoById(ID);

                    //删除列表发布广播
                    EventBus.getDefault().post(true, "delete_device");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(xContext, R.string.deleteSuccess);
                        }
                    });
                    ScreenSwitch.finish(mContext);
                } else {
                    ToastUtils.show(xContext, R.string.deleteFail);
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("--------result--------" + result);
                closeLoadingDialog();
                ToastUtils.show(xContext, R.string.deleteFail);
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
        return R.layout.activity_device_info;
    }

    @Override
    public void bindEvent() {
        ButterKnife.bind(mContext);
        mTvTitle.setText(R.string.deviceInfo);
        mTvRight.setVisibility(View.GONE);
        deviceName = getIntent().getStringExtra("DeviceName");
        // Position defaults to -1 and is only logged here.
        position = getIntent().getIntExtra("Position", -1);
        ID = getIntent().getIntExtra("ID", -1);
        LogUtil.d("--------Position----" + position);
        tvDeviceName.setText(getString(R.string.deviceModel) + deviceName);
    }
}
