/*
 * Builds the fixed Bluetooth search and connect settings for the BluetoothKit library, so every
 * caller scans and connects with the same timeouts and retry counts.
 */
package com.solrorix.fsrank.healthyfatscale.ble;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.search.SearchRequest;

public class BleConnectOptionsUtils {
    //连接配置
    public static SearchRequest getRequest() {

        // Chains two BLE scans: 3000 ms repeated three times, then one scan of 60 * 60 * 1000 =
        // 3,600,000 ms (one hour).
        SearchRequest mSearchRequest = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 3)
                .searchBluetoothLeDevice(60 * 60 * 1000)
                .build();

        return mSearchRequest;
    }

    public static BleConnectOptions getOptions() {

        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(1)
                .setConnectTimeout(1000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(1000)
                .build();

        return options;
    }


}
