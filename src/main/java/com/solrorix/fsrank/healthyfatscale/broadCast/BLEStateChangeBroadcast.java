package com.solrorix.fsrank.healthyfatscale.broadCast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.xutils.common.util.LogUtil;

/**
 * Told of Bluetooth adapter state changes (BluetoothAdapter.ACTION_STATE_CHANGED, registered by
 * BaseFragment); it logs the new state.
 */
public class BLEStateChangeBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        LogUtil.i("----Bluetooth state----" + state);
    }
}
