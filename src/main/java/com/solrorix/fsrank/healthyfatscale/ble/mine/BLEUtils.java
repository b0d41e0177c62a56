/*
 * Two Bluetooth helpers: a check for BLE support and the IntentFilter that matches the ten
 * BleConstants actions broadcast during search, connection and data exchange.
 */
package com.solrorix.fsrank.healthyfatscale.ble.mine;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

public class BLEUtils {

    public static boolean isSupportedBLE(Context context) {
        // Reports only the system feature; it does not say whether Bluetooth is switched on.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Every action HomeFragment's receiver handles, as BluetoothLeService broadcasts them.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        // A receiver registered with this filter gets none of the other actions, so a new
        // broadcast action must be added here too.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BleConstants.SEARCH_DEVICE);
        filter.addAction(BleConstants.ACTION_GATT_CONNECTING);
        filter.addAction(BleConstants.ACTION_GATT_CONNECTED);
        filter.addAction(BleConstants.ACTION_GATT_DISCONNECTED);
        filter.addAction(BleConstants.ACTION_DATA_EXTRA_DATA);
        filter.addAction(BleConstants.ACTION_DATA_BLE_BROADCAST_DATA);
        filter.addAction(BleConstants.WRITE_SUCCEED);
        filter.addAction(BleConstants.ACTION_NOTIFY);
        filter.addAction(BleConstants.ACTION_SEARCHING);
        filter.addAction(BleConstants.ACTION_SEARCHFAIL);
        return filter;
    }
}
