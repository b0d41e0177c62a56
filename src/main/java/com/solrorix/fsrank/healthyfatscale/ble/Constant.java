/*
 * Holds the shared Bluetooth Low Energy settings: advertised device names, service and
 * characteristic UUID strings for the scale, ear thermometer and forehead thermometer, integer
 * connection-state codes, and action and key strings. Interface fields are implicitly public,
 * static and final, so code reads them as Constant.NAME, or unqualified in a class that implements
 * the interface. Many names share one UUID value, so changing a value moves every role that points
 * to it.
 */
package com.solrorix.fsrank.healthyfatscale.ble;

public interface Constant {

    /****************************************参数配置*******************************************************
     *************************************************************************************************/
    //***************************************体脂称配置***********************************************************
    //设备名称
    String DEVICE_NAME_FAT = "FatScale";
    String DEVICE_NAME_FAT1 = "000FatScale01";
    String DEVICE_NAME_FAT2 = "000FatScale02";
    /**
     * The value has an underscore followed by a space; both characters belong to the name and must
     * be kept exactly.
     */
    String DEVICE_NAME_FAT3 = "Fenroro_ BodyFatScal";
    //通信服务
    String SERVICE_UUID_01 = "00001910-0000-1000-8000-00805f9b34fb";
    /**
     * Same value as SERVICE_UUID_I359; every UUID here uses the Bluetooth base form
     * 0000xxxx-0000-1000-8000-00805f9b34fb and differs only in the 16-bit short id.
     */
    String SERVICE_UUID_02 = "0000fff0-0000-1000-8000-00805f9b34fb";
    //特征
    String CHARACTERISTIC_UUID_RETURN = "00002902-0000-1000-8000-00805f9b34fb";  //通用特征返回接收
    /**
     * The 0000fff2 value sits under six names (CH_01, WRITE_FAT, CH_UUID_Notify_I359,
     * UUID_WRITEFAT, EWQ_UUID_Notify, CH_UUID_NOTIFY_EAR), labelled both as write and as notify
     * characteristic.
     */
    String CH_01 = "0000fff2-0000-1000-8000-00805f9b34fb";              //通信用特征
    String HEART_RATE_MEASUREMENT = "0000C004-0000-1000-8000-00805f9b34fb";  //心率特征

    String WRITE_NOTIFY_I359 ="0000fff6-0000-1000-8000-00805f9b34fb" ; //通信写特征
    String WRITE = "0000fff6-0000-1000-8000-00805f9b34fb" ; //通信写特征
    String WRITE_FAT = "0000fff2-0000-1000-8000-00805f9b34fb" ; //通信写特征

    String SERVICE_UUID_I359 ="0000fff0-0000-1000-8000-00805f9b34fb" ; //通信服务
    String CH_UUID_Notify_I359 = "0000fff2-0000-1000-8000-00805f9b34fb";  //通信返回特征

    //体脂称读写特征UUID
    String UUID_WRITEFAT = "0000fff2-0000-1000-8000-00805f9b34fb"; //写:0000fff2
    String UUID_REDFAT = "0000fff1-0000-1000-8000-00805f9b34fb"; //读特征

    //***************************************血糖仪配置***********************************************************
    String GLUCOMETER = "Glucometer";  //血糖仪名称

    //***************************************耳温枪配置***********************************************************
    String DEVICE_NAME_EAR = "FSRKB-EWQ01";           //设备名称
    String EWQ_UUID_Notify = "0000fff2-0000-1000-8000-00805f9b34fb";    //接收特征
    String CH_UUID_NOTIFY_EAR = "0000fff2-0000-1000-8000-00805f9b34fb"; //read 特征

    //***************************************额温枪配置***********************************************************
    String UUID_CH_SERVICE_NOTIFY = "0000fff6-0000-1000-8000-00805f9b34fb";    //服务uuid
    String TURGOSCOPE_WRITE_CHARA = "0000fff6-0000-1000-8000-00805f9b34fb"; //写特征
    /**
     * 00002902 is the standard Client Characteristic Configuration descriptor, equal to
     * CHARACTERISTIC_UUID_RETURN; a client writes it to turn on notifications.
     */
    String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb"; //初始化配置特征
    String TURGOSCOPE_NAME = "FSRKB_BT";  //额温枪名称
    String TURGOSCOPE_NAME1 = "FSRKB_BT-001";  //新的额温枪名称
    String TURGOSCOPE_NAME2 = "FSRKB_BT-002";  //新的额温枪名称


    /****************************************状态参数*******************************************************
     *************************************************************************************************/
    int STATE_CONNECTED = 0x22;
    /**
     * Every state code is a distinct value, so they can serve as switch labels; STATE_DISCONNECTED
     * is 0, which is also what an unset int field holds.
     */
    int STATE_DISCONNECTED = 0x00;
    int STATE_CONNECTING = 0x11;
    int STATE_DISCONNECTING = 0x33;
    int STATE_SEARCHING = 0x88;
    int STATE_SEARCHDEVICE = 0x44;
    int STATE_SEARCHFAIL = 0x99;
    int STATE_NOTIFY = 0x66;
    int STATE_WRITEDATA = 0x55;
    int STATE_EXTRADATA = 0x77;

    /**
     * All action strings share the com.example.bluetooth.le prefix and no two are equal.
     */
    String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    String ACTION_GATT_CONNECTING = "com.example.bluetooth.le.ACTION_GATT_CONNECTING";
    String ACTION_GATT_DISCONNECTING = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTING";
    String ACTION_SEARCHING = "com.example.bluetooth.le.ACTION_SEARCHING";
    String ACTION_SEARCHFAIL = "com.example.bluetooth.le.ACTION_SEARCHFAIL";
    String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    String ACTION_DATA_EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    String ACTION_NOTIFY = "com.example.bluetooth.le.ACTION_NOTIFY";

    String BLE_SHENGGAO_Data = "ble.shenggao.value";
    String BLE_TiZhong_Data = "ble.tizhong.value";
    String BLE_change_Data = "ble.change.value";

    String SEARCH_DEVICE = "search_device";
    String WRITE_SUCCEED = "write_succeed";
}
