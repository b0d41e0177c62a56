/*
 * Lists the user's devices and keeps that list in step with the server. Each onStart first fills
 * the list from the local database. It then sends a get_did request, rewrites the database and
 * adapter from the reply, and wires item taps to open DeviceInfoActivity with that device's did,
 * position and row id. A true event on the "delete_device" tag, posted by DeviceInfoActivity after
 * a deletion, repeats both loads. bindEvent registers that subscriber and onDestroy unregisters
 * it, so the two calls must stay paired.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.orhanobut.logger.Logger;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.adapter.SelectDeviceAdapter;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.bean.SelectDeviceListItem;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class DeviceManageActivity extends BaseActivity implements ObservableScrollViewCallbacks {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;

    @Bind(R.id.oRVDeviceManage)
    ObservableRecyclerView oRVSelectDevice;
    /**
     * Items and dids are filled in the same loop, one entry each per server element, so index i of
     * one matches index i of the other. The click listener relies on this.
     */
    private List<SelectDeviceListItem> mSelectDeviceListItems;
    private SelectDeviceAdapter mAdapter;
    private ArrayList<String> dids;


    /**
     * Both loads run on every onStart, so coming back to this screen refreshes the list without
     * any other call.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //设置RecyclerView 布局
        oRVSelectDevice.setLayoutManager(new LinearLayoutManager(this));
        // Registers this activity for the scroll callbacks at the end of the class, which do
        // nothing.
        oRVSelectDevice.setScrollViewCallbacks(this);

        loadLocalDeviceInfo();
        loadDevicesInfo();
    }

    /**
     * Shows what the database holds at once, before the server reply arrives. A null result leaves
     * the current adapter in place.
     */
    private void loadLocalDeviceInfo() {
        List<SelectDeviceListItem> storedItems = DataManager.selectAllDeviceInfoData();
        if (storedItems != null) {
            LogUtil.e("---------mSelect--------" + storedItems.toString());
            mAdapter = new SelectDeviceAdapter(this, storedItems);
            oRVSelectDevice.setAdapter(mAdapter);
        }
    }

    //网络连接初始加载设备信息
    private void loadDevicesInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("solrorix", settingManager.getSolroRix());

        String userDevicesJson = Tools.strGetJson("get_did", map);
        if (userDevicesJson != null) {
            Logger.json(userDevicesJson);
            HttpNet.doHttpRequest(userDevicesJson, new NetCallback() {
                @Override
                public void success(String result) {
                    if (result != null) {
                        LogUtil.d("---------result--------" + result);
                        // New lists are made for each reply, so a refresh never appends to earlier
                        // results.
                        mSelectDeviceListItems = new ArrayList<>();
                        dids = new ArrayList<>();//为获取device id添加的list
                        try {

                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without a "params" array, or an element missing "did" or
                            // "id", throws JSONException. That lands in the catch below and leaves
                            // the list as loaded from the database.
                            JSONArray params = jsonObject.getJSONArray("params");
                            if (params.length() > 0) {
                                for (int i = 0; i < params.length(); i++) {
                                    JSONObject deviceJson = params.getJSONObject(i);
                                    SelectDeviceListItem item = new SelectDeviceListItem();
                                    dids.add(deviceJson.getString("did"));
                                    item.setContent(getString(R.string.deviceModel) + deviceJson.getString("did"));
                                    item.setTitle("星河脂肪秤");
                                    // The id arrives as a string and is parsed; a non-numeric
                                    // value throws NumberFormatException, which is also caught
                                    // below. Example: an element {"did":"A1","id":"12"} gives
                                    // content of the deviceModel text plus "A1", a fixed title,
                                    // and id 12.
                                    item.setId(Integer.parseInt(deviceJson.getString("id")));

                                    mSelectDeviceListItems.add(item);
                                }
                                LogUtil.d("-------mSelectDeviceListItems--------" + mSelectDeviceListItems.toString());
                                if (mSelectDeviceListItems != null) {

                                    //存储数据库
                                    DataManager.saveOrUpdateDevicesToDatabase(mSelectDeviceListItems);

                                    mAdapter = new SelectDeviceAdapter(DeviceManageActivity.this,mSelectDeviceListItems);
                                    if (mAdapter != null) {
                                        oRVSelectDevice.setAdapter(mAdapter);
                                    }
                                    // Example: with dids ["A1","B2"] and row ids [12,15], tapping
                                    // position 1 opens DeviceInfoActivity with DeviceName "B2",
                                    // Position 1 and ID 15.
                                    mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("DeviceName", dids.get(position));
                                            bundle.putInt("Position", position);
                                            bundle.putInt("ID", mSelectDeviceListItems.get(position).getId());
                                            LogUtil.d("---------------deviceName-----------" + dids.get(position));
                                            openActivity(bundle, DeviceInfoActivity.class);
                                        }
                                    });

                                }
                            } else {
                                // An empty params array means the server lists no devices. The
                                // local table is wiped, and an empty adapter replaces the one
                                // built from the database.
                                if (mSelectDeviceListItems != null) {
                                    mSelectDeviceListItems.clear();

                                }
                                //删除数据库
                                DataManager.deleteAllDeviceInfo();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(mContext, R.string.searching_no_device);

                                    }
                                });
                                mAdapter = new SelectDeviceAdapter(DeviceManageActivity.this, mSelectDeviceListItems);
                                oRVSelectDevice.setAdapter(mAdapter);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void fail(String result) {
                    // On failure only the log is written; the list keeps what the database
                    // provided.
                    LogUtil.d("---------result--------" + result);


                }
            });
        }

    }

    @Override
    public void bindEvent() {

        ButterKnife.bind(mContext);

        EventBus.getDefault().register(this);

        mTvRight.setText(R.string.searchDevice);
        mTvTitle.setText(R.string.deviceManage);
    }

    @OnClick({R.id.mIbBack, R.id.mTvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mTvRight:
                // Sets the application-wide static flag isAddDevice to true; this screen does
                // nothing else on the tap.
                FatScalesApplication.isAddDevice = true;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "delete_device", mode = ThreadMode.MAIN)
    public void delete(boolean delete) {
        LogUtil.d("-----------" + delete);
        if (delete) {
            //刷新
            loadLocalDeviceInfo();
            loadDevicesInfo();
        }
    }

    @Override
    public int getViewId() {
        return R.layout.activity_device_manage;
    }

    /**
     * No-op; ObservableScrollViewCallbacks requires this method.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
