// Stand-in for the inuker BluetoothKit's BleConnectOptions (com.inuker.bluetooth.library.connect.options).
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {
    private int connectRetry, connectTimeout, serviceDiscoverRetry, serviceDiscoverTimeout;

    public static class Builder {
        private final BleConnectOptions options = new BleConnectOptions();

        public Builder setConnectRetry(int retry) {
            options.connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            options.connectTimeout = timeout;
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            options.serviceDiscoverRetry = retry;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            options.serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return options;
        }
    }
}
