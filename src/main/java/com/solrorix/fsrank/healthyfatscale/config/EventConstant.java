/*
 * Holds one event name string for received BLE broadcast data.
 */
package com.solrorix.fsrank.healthyfatscale.config;

public class EventConstant {
    public static final String EVENT_BLE_BROADCAST_DATA_RECEIVE = "ble broadcast data receive";
}
