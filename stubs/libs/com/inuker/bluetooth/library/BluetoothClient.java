// Stand-in for the inuker BluetoothKit's BluetoothClient (com.inuker.bluetooth.library): the phone's Bluetooth state.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothClient {
    private final Context context;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** True when the phone has a Bluetooth adapter and it is switched on. */
    public boolean isBluetoothOpened() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }
}
