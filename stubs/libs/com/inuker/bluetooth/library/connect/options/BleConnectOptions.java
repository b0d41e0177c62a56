// Stand-in for the inuker BluetoothKit's BleConnectOptions (com.inuker.bluetooth.library.connect.options).
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {

    public static class Builder {
        /**
         * Setters ignore their values here; BluetoothKit's built options keep them.
         */
        public Builder setConnectRetry(int retry) {
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions();
        }
    }
}
