// Stand-in for the inuker BluetoothKit's SearchRequest (com.inuker.bluetooth.library.search): the LE scan plan.
package com.inuker.bluetooth.library.search;

public class SearchRequest {

    public static class Builder {
        public Builder searchBluetoothLeDevice(int duration) {
            return this;
        }

        public Builder searchBluetoothLeDevice(int duration, int times) {
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest();
        }
    }
}
