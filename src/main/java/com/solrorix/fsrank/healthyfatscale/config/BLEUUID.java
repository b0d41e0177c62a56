/*
 * Declares Bluetooth Low Energy constants: UUID strings for one service, its characteristics and a
 * descriptor, plus advertised device name strings.
 */
package com.solrorix.fsrank.healthyfatscale.config;

public interface BLEUUID {
    String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    String SERVICE_NOTIFY = "0000fff6-0000-1000-8000-00805f9b34fb";
    String CH_UUID_WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";
    String CH_UUID_READ = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor, which is written to
     * switch notifications on.
     */
    String CHARACTERISTIC_UUID_RETURN = "00002902-0000-1000-8000-00805f9b34fb";
    String DEIVCE_NAME_OUR = "000FatScale01";
    String DEIVCE_NAME_OTHER = "045FatScale01";
    String YILAI_NAME = "000FatScale03";
    String FSRK_NAME_04 = "000FatScale04";
    String FSRK_NAME_80 = "000FatScale80";
    String FSRK_NAME_05 = "000FatS05";
    String QULEME_NAME = "041FatScale01";
    String SIMAIDEI_NAME = "051FatScale01";
    String ONENET = "042FatScale01";
}
