// Stand-in for the inuker BluetoothKit's SearchRequest (com.inuker.bluetooth.library.search): the LE scan plan.
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest {
    /** Duration in ms of each LE scan, in the order they run. */
    private final List<Integer> leScans;

    private SearchRequest(List<Integer> leScans) {
        this.leScans = leScans;
    }

    public static class Builder {
        private final List<Integer> leScans = new ArrayList<>();

        public Builder searchBluetoothLeDevice(int duration) {
            return searchBluetoothLeDevice(duration, 1);
        }

        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) {
                leScans.add(duration);
            }
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(leScans);
        }
    }
}
