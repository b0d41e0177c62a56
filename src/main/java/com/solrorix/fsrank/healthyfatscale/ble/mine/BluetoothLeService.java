/*
 * Runs a bound Android service that finds a body-fat scale over Bluetooth LE, connects to it,
 * subscribes to its notifications and republishes what arrives. A repeating timer starts LE scans.
 * The scan callback either posts advertising payloads of broadcast-only scales on the EventBus, or
 * stops scanning and connects by address to connectable ones. The GATT callback picks a service
 * and characteristics from the discovered services and the device name, enables notifications
 * through setCharacterValue, and turns each non-empty notification into an app broadcast of hex
 * text. initialize must run before scanning or connecting; a disconnect or GATT error closes the
 * client and restarts the scan timer.
 */
package com.solrorix.fsrank.healthyfatscale.ble.mine;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.util.ServerHttp;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

@SuppressLint("NewApi")
public class BluetoothLeService extends Service {

	/**
	 * True while a scan started by scanLeDevice runs; set and cleared only there.
	 */
	private boolean mScanning = false;

	// ****ble部分****
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	/**
	 * Holds a BleConstants STATE_* value written by connect, disconnect, the scan callback and the
	 * GATT callback; public so bound clients can read it.
	 */
	public int mConnectionState = 0;
	/**
	 * Set only on the path that keeps fff2 as a write target; sendLight writes through it and does
	 * nothing while it is null.
	 */
	private BluetoothGattCharacteristic characteristicWrite;
	private BluetoothGattService bleGattService;

	/**
	 * Built with the service, so its runnables run on the thread that created the service: the
	 * delayed connect after a scan hit and the scan timeout.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Name of the connectable device last chosen by the scan callback, saved before connecting so
	 * onServicesDiscovered can match it; "" until one is found.
	 */
	private String deviceName = "";
	private SettingManager settingManager;

	/**
	 * Static flag from the device name: 1 and 2 mark two specific names, 0 any other; cleared when
	 * a new broadcast payload is posted.
	 */
	public static int oneNet = 0;
	/**
	 * Static flag set to 1 for two connectable names; under service fff0 it selects the single
	 * fff6 subscription.
	 */
	public static int quleme = 0;

	@Override
	public void onCreate() {
		super.onCreate();

		settingManager = new SettingManager(BluetoothLeService.this);
		LogUtil.e("*****onCreate*****");

		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// This balances the register in onCreate so the bus keeps no reference to a destroyed
		// service; the scan timer and the GATT client end with it.
		EventBus.getDefault().unregister(this);
		stopScanTimer();
		closeGatt();
	}

	/**
	 * 状态改变
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		/**
		 * 接收数据
		 */
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			LogUtil.i("****onCharacteristicChanged****");
			if (characteristic.getValue() != null) {
				// Each byte becomes two hex characters; the same string serves as action and extra
				// key, so receivers read the extra under the action name.
				String codeString = Utils.bytesToHexString(characteristic.getValue());
				if (codeString != null && !codeString.equals("null"))// 数据不能为空，否者会崩溃
				{
					LogUtil.i("codeString===" + codeString);

					sendBroadCast("com.example.bluetooth.le.EXTRA_DATA", "com.example.bluetooth.le.EXTRA_DATA",
							codeString);// 数据通过字符创播出去
				}
			}

		}

		/**
		 * 连接状态改变
		 */

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			LogUtil.i("*****status***" + status + "***newState***" + newState);
			// Only a successful status is read together with newState; any other status is handled
			// as a failure below, whatever newState is.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					// Discovery runs asynchronously and ends in onServicesDiscovered, where
					// notifications are enabled and CONNECTED is broadcast; until then clients see
					// CONNECTING.
					LogUtil.e("***connectedSuccess***discover service******" + mBluetoothGatt.discoverServices());
					String intentAction = "com.example.bluetooth.le.ACTION_GATT_CONNECTING";
					sendBroadCast(intentAction, intentAction, getString(R.string.connecting));
					mConnectionState = BleConstants.STATE_CONNECTED;
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					// The cache refresh must run before closeGatt, which sets mBluetoothGatt to
					// null and would make the refresh return false. DISCONNECTED follows
					// disconnect's DISCONNECTING, and the state ends at 0.
					LogUtil.e("****连接失败/断开后尝试重连**refresh****" + refreshDeviceCache());
					disconnect();
					closeGatt();
					String intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
					sendBroadCast(intentAction, intentAction, getString(R.string.unConnected));
					mConnectionState = BleConstants.STATE_DISCONNECTED;
					// The restarted timer fires at once (delay 0), so scanning resumes and the
					// scale is reconnected when it next advertises.
					startScanTimer();
				}
			} else {// 连接异常
				// Same teardown as a normal disconnect, so a failed connect attempt also ends in
				// DISCONNECTED and a fresh scan.
				LogUtil.e("****连接失败/异常断开后尝试重连**refresh**" + refreshDeviceCache());
				disconnect();
				closeGatt();
				String intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
				sendBroadCast(intentAction, intentAction, getString(R.string.unConnected));
				mConnectionState = BleConstants.STATE_DISCONNECTED;
				startScanTimer();
			}
		}

		/**
		 * 找到服务
		 */
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			LogUtil.e("****onServicesDiscovered***bleName**" + gatt.getDevice().getName() + "****status**" + status);
			// 获取所有的服务
			List<BluetoothGattService> services = gatt.getServices(); // 获取到当前连接设备下的所有服务
			// 0 means neither known service was found, 1 means 1910 was found, 2 means fff0; the
			// first match in discovery order wins and ends the loop.
			int modelFlag = 0;

			for (int i = 0; i < services.size(); i++) {
				String serviceUUID = services.get(i).getUuid().toString();
				LogUtil.e("----serviceUUID----" + serviceUUID);

				if (serviceUUID.equals("00001910-0000-1000-8000-00805f9b34fb")) {
					modelFlag = 1;
					LogUtil.e("------model 1------");
					break;
				}

				if (serviceUUID.equals("0000fff0-0000-1000-8000-00805f9b34fb")) {
					modelFlag = 2;
					LogUtil.e("------model 2------");
					break;
				}
			}

			// 一键上网
			if (gatt.getDevice().getName().equals("042FatScale01")) {
				oneNet = 1;
				ServerHttp.oneNetDevice(getApplicationContext(), settingManager);
			} else if (gatt.getDevice().getName().equals("051FatScale01")) {
				oneNet = 2;
				LogUtil.e("****激活蓝星的秤****");
				bleGattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
				BluetoothGattCharacteristic characteristic = bleGattService
						.getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
				setCharacterValue(characteristic, null, status);
				return;
			} else {
				oneNet = 0;
			}

			// Model 1, or the named device even without 1910, subscribes to fff2 of service 1910.
			if ((modelFlag == 1) || deviceName.equals("FSRKB-EWQ01")) {
				LogUtil.i("-----ear-/-model 01---");
				bleGattService = gatt.getService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb"));
				BluetoothGattCharacteristic characteristic = bleGattService
						.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
				setCharacterValue(characteristic, null, status);
			} else if (modelFlag == 2)
			{
				// For this name fff2 is kept as the write characteristic for sendLight, and fff1
				// and fff6 are both subscribed, one after the other through onDescriptorWrite.
				if (deviceName.equals("Fenroro_ BodyFatScal")) {
					LogUtil.i("-----Fenroro_BodyFatScal------");
					bleGattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
					characteristicWrite = bleGattService
							.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
					BluetoothGattCharacteristic characteristic = bleGattService
							.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
					BluetoothGattCharacteristic characteristic1 = bleGattService
							.getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
					setCharacterValue(characteristic, characteristic1, status);
				} else if (quleme == 1) {
					bleGattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
					BluetoothGattCharacteristic characteristic = bleGattService
							.getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
					setCharacterValue(characteristic, null, status);
				} else if (deviceName.equals("000FatScale01") || deviceName.equals("000FatScale02") || deviceName.contains("FatScale")) {
					LogUtil.i("-----fatScale------");
					bleGattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
					BluetoothGattCharacteristic characteristic = bleGattService
							.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
					BluetoothGattCharacteristic characteristic1 = bleGattService
							.getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
					setCharacterValue(characteristic, characteristic1, status);
				} else {
					LogUtil.i("-------general model------");
					// 默认获取model为方式
					bleGattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
					BluetoothGattCharacteristic characteristic = bleGattService
							.getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
					setCharacterValue(characteristic, null, status);

				}
			}
		}

		/**
		 * 当发送命令后 返回
		 */
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// Sent for each completed write, whatever its status.
			sendBroadCast("write_succeed", "write_succeed", getString(R.string.writedSuccessful));
		}

		/**
		 * The stack takes one request at a time: the second characteristic's descriptor is written
		 * once the first one's write is done.
		 */
		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			BluetoothGattCharacteristic next = nextNotify;
			// Clearing it before the call means the second descriptor write's own callback finds
			// null, which ends the chain after two writes.
			nextNotify = null;
			if (next != null) {
				setCharacterValue(next, null, BluetoothGatt.GATT_SUCCESS);
			}
		}

	};
	/**
	 * Last 28-character advertising payload seen; a payload is posted only when it differs, so a
	 * scale repeating the same advertisement is posted once.
	 */
	private String receiveData = "";
	/** The second characteristic to subscribe once the first descriptor write is done. */
	private BluetoothGattCharacteristic nextNotify;

	/**
	 * 扫描到设备时的回调接口
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			{
				if (device != null && device.getName() != null) {
					Logger.e("蓝牙接口回调--" + device.getName() + "--" + device.getAddress() + "\n"
							+ getTargetData(device.getName(), scanRecord));
					
					// These names are broadcast-only: their data is read from the advertisement
					// and no connection is made.
					if (device.getName().equals("000FatScale04") || device.getName().equals("000FatScale80") || device.getName().equals("000FatS05")) {
						// 广播数据，与上一次不同时才发出
						String realData = getTargetData(device.getName(), scanRecord);
						// getTargetData returns either 28 hex characters (14 bytes) ending in "aa"
						// or null, so the length check also filters nulls.
						if (realData != null && realData.length() == 28) {
							if (!realData.equals(receiveData)) {
								oneNet = 0;
								quleme = 0;
								EventBus.getDefault().post(realData, "ble broadcast data receive");
							}

							receiveData = realData;
						}

					} else if ((device.getName().equals("000FatScale01"))
							|| device.getName().equals("041FatScale01") || device.getName().equals("000FatScale03")
							|| device.getName().equals("045FatScale01") || device.getName().equals("042FatScale01") || device.getName().equals("051FatScale01")) {

						// For connectable names the timer is cancelled before stopLeScan, so no
						// later tick starts the scan again while connecting.
						mConnectionState = BleConstants.STATE_SEARCHING;

						LogUtil.e("发现连接设备设备--" + device.getName());
						stopScanTimer();
						mBluetoothAdapter.stopLeScan(mLeScanCallback);

						if (device.getName().equals("041FatScale01") || device.getName().equals("000FatScale03")) {
							quleme = 1;
						} else if(device.getName().equals("051FatScale01")){
								oneNet = 2;
								quleme = 0;
						} else {
							quleme = 0;
						}

						deviceName = device.getName();

						try {
							// Waits 300 ms on the scan callback's thread; connect then runs 100 ms
							// later on mHandler's thread.
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								LogUtil.e("******是否可连接****" + connect(device.getAddress()) + "***address:" + device.getAddress());
							}
						}, 100);
					
					}
				}
			}
		}

	};

	/**
	 * 设置特征值
	 */
	private void setCharacterValue(BluetoothGattCharacteristic characteristic, BluetoothGattCharacteristic characteristic1,
			int status) {
		// characteristic must be non-null; getProperties returns a bitmask tested with the
		// PROPERTY_* flags.
		int charaProp = characteristic.getProperties();

		// charaProp1 is read only when characteristic1 is not null.
		int charaProp1 = -1;

		if (characteristic1 != null) {
			charaProp1 = characteristic1.getProperties();
		}

		// Without success or a notify property on the first characteristic nothing is subscribed,
		// and the second characteristic is not tried either.
		if ((status == BluetoothGatt.GATT_SUCCESS)
				&& ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)) {
			LogUtil.i("******have a notify****charaProp***" + charaProp);
			// Both steps are needed: setCharacteristicNotification only routes notifications
			// locally, while writing ENABLE_NOTIFICATION_VALUE to the standard 0x2902 client
			// configuration descriptor asks the device to send them.
			mBluetoothGatt.setCharacteristicNotification(characteristic, true);
			BluetoothGattDescriptor clientConfig = characteristic
					.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
			if (clientConfig != null) {
				clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				LogUtil.e(characteristic.getUuid() + "notify: " + mBluetoothGatt.writeDescriptor(clientConfig));

				// With a single characteristic CONNECTED goes out as soon as the write is queued,
				// not when it completes.
				if (characteristic1 == null) {
					sendBroadCast("com.example.bluetooth.le.ACTION_GATT_CONNECTED", "com.example.bluetooth.le.ACTION_GATT_CONNECTED",
							getString(R.string.connected));
				}
			}

			// With two characteristics, CONNECTED waits for the second one's descriptor, written
			// in onDescriptorWrite after the first write is done. If that lacks notify or the
			// 0x2902 descriptor, it is never sent.
			if (characteristic1 == null) {
				return;
			}
			if (clientConfig != null) {
				// onDescriptorWrite later calls this method with characteristic1 alone and
				// GATT_SUCCESS, so the single-characteristic branch subscribes it and broadcasts
				// CONNECTED.
				nextNotify = characteristic1;
				return;
			}

			// Reached only when the first characteristic has no 0x2902 descriptor; nothing is
			// pending, so the second is subscribed at once.
			if ((charaProp1 & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
				LogUtil.i("--------have a notice-------");
				// 接受通知的notification
				mBluetoothGatt.setCharacteristicNotification(characteristic1, true);
				BluetoothGattDescriptor clientConfig1 = characteristic1
						.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
				if (clientConfig1 != null) {
					clientConfig1.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					LogUtil.i(characteristic1.getUuid() + "notify: " + mBluetoothGatt.writeDescriptor(clientConfig1));
					LogUtil.e("*****激活通知成功/ble连接成功*****");

					sendBroadCast("com.example.bluetooth.le.ACTION_GATT_CONNECTED", "com.example.bluetooth.le.ACTION_GATT_CONNECTED",
							getString(R.string.connected));
				}
			}
		}
	}

	/**
	 * 启用指示
	 */
	protected final boolean enableIndications(BluetoothGattCharacteristic characteristic) {
		// Enables indications rather than notifications and returns writeDescriptor's result;
		// false when the client or characteristic is null, the indicate property is absent or the
		// 0x2902 descriptor is missing. CONNECTED is broadcast before the write is started.
		if ((mBluetoothGatt == null) || (characteristic == null))
			return false;

		int charaProp = characteristic.getProperties();
		if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0)
			return false;

		LogUtil.e("gatt.setCharacteristicNotification(" + characteristic.getUuid() + ", true)");
		mBluetoothGatt.setCharacteristicNotification(characteristic, true);
		BluetoothGattDescriptor clientConfig = characteristic
				.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
		if (clientConfig != null) {
			clientConfig.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);

			sendBroadCast("com.example.bluetooth.le.ACTION_GATT_CONNECTED", "com.example.bluetooth.le.ACTION_GATT_CONNECTED",
					getString(R.string.connected));

			LogUtil.e("Enabling indications for " + characteristic.getUuid());
			return mBluetoothGatt.writeDescriptor(clientConfig);
		}

		return false;
	}

	/**
	 * 发送广播
	 */

	private void sendBroadCast(String action, String key, String data) {
		// Every call here passes the same string as action and key.
		Intent intent = new Intent(action);
		intent.putExtra(key, data);
		sendBroadcast(intent);
	}

	/**
	 * Lets in-process clients that bind get the instance and call initialize, startScanTimer,
	 * connect or sendLight directly.
	 */
	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Only the GATT client is closed; the scan timer keeps running until onDestroy.
		closeGatt();
		return super.onUnbind(intent);
	}

	private final IBinder mBinder = new LocalBinder();

	private Timer scanTimer;
	private TimerTask scanTimerTask;

	/**
	 * 开始扫描计划
	 */
	public void startScanTimer() {
		// A cancelled Timer cannot be rescheduled, so stopScanTimer nulls both fields and fresh
		// ones are built here; repeated calls leave a single schedule.
		stopScanTimer(); // 首先清除计时再重新计时

		if (scanTimer == null) {
			scanTimer = new Timer();
		}

		// time0 is captured once per start, so the logged difference grows by about 5000 each
		// tick: 0, 5000, 10000.
		final long time0 = System.currentTimeMillis();
		if (scanTimerTask == null) {
			scanTimerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's own thread and calls startLeScan again on every tick
					// without stopping the previous scan; mBluetoothAdapter must already be set.
					mBluetoothAdapter.startLeScan(mLeScanCallback);
					Log.e("TIMEMillis", "****开始扫描时间差****" + (System.currentTimeMillis() - time0));
				}
			};
		}

		if (scanTimer != null && scanTimerTask != null)
			try {
				// First run immediately, then every 5000 ms until stopScanTimer.
				scanTimer.schedule(scanTimerTask, 0, 5000);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * 停止扫描
	 */
	public void stopScanTimer() {
		// 清除扫描计划
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTimer = null;
		}

		if (scanTimerTask != null) {
			scanTimerTask.cancel();
			scanTimerTask = null;
		}
	}

	/**
	 * 获取连接设备的数据
	 * 
	 * @param deviceName
	 * @param scanRecord
	 */
	private String getTargetData(String deviceName, byte[] scanRecord) {

		// Two hex characters per byte: for 000FatS05 characters 10 to 37 (bytes 5 to 18) are
		// taken, for other names 4 to 31 (bytes 2 to 15), 28 characters either way; a payload
		// whose last byte is not 0xAA gives null.
		String hex = Utils.bytesToHexString(scanRecord);

		if (deviceName.equals("000FatS05")) {
			if (hex.length() > 38) {
				String data = hex.substring(10, 38);
				if (data.endsWith("aa")) {
					return data;
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {

			// 判断所获取到的数据是否够长，不够长就会出现异常
			if (hex.length() > 32) {
				String data = hex.substring(4, 32);
				if (data.endsWith("aa")) {
					return data;
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

	}

	/**
	 * 初始化蓝牙设备
	 */
	public boolean initialize() {
		// Re-reads the adapter on every call; false tells the caller that scanning and connecting
		// cannot work.
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				LogUtil.e("Unable to initialize BluetoothManager.");
				return false;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			LogUtil.e("Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	/**
	 * 开启蓝牙
	 */
	public void setEnable() {
		// Fills in a missing manager or adapter; enable() turns Bluetooth on without prompting the
		// user and returns before the adapter is on.
		checkInitialState();
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable();

		}
	}

	/*
	 * 请求开启蓝牙
	 */
	public boolean requestEnable() {

		// This asks the adapter to turn on and returns whether the request was accepted.
		return mBluetoothAdapter.enable();

	}

	/**
	 * 检查初始化状态
	 */
	private void checkInitialState() {
		// Unlike initialize, keeps an existing adapter and only fills fields that are still null.
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				LogUtil.e("Unable to initialize BluetoothManager.");
				return;
			}
		}

		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = mBluetoothManager.getAdapter();
			if (mBluetoothAdapter == null) {
				LogUtil.e("Unable to obtain a BluetoothAdapter.");
				return;
			}
		}
	}

	/**
	 * 连接设备
	 */
	public boolean connect(final String address) {

		// true means an attempt was started, not that the device is connected; the outcome arrives
		// in onConnectionStateChange.
		if (mBluetoothAdapter == null || address == null) {
			LogUtil.e("BluetoothAdapter not initialized or unspecified address.");
			return false;
		}

		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			LogUtil.w("Device not found.  Unable to connect.");
			return false;
		}

		String intentAction = "com.example.bluetooth.le.ACTION_GATT_CONNECTING";
		sendBroadCast(intentAction, intentAction, getString(R.string.connecting));

		mConnectionState = BleConstants.STATE_CONNECTING;
		// An earlier client (a second scan result of the same scale) is closed, not left open.
		closeGatt();
		// autoConnect false makes a direct attempt; all events for this client go to
		// mGattCallback.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		LogUtil.d("Trying to create a new connection.");
		return true;
	}

	/**
	 * 断开设备
	 */
	public void disconnect() {
		// Returns quietly when there is no open client, so calling it twice is harmless.
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			LogUtil.w("BluetoothAdapter not initialized");
			return;
		}
		LogUtil.e("-------disconnecting-----");

		String intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTING";
		sendBroadCast(intentAction, intentAction, getString(R.string.unConnecting));
		mConnectionState = BleConstants.STATE_DISCONNECTING;
		// The completed disconnect is reported to onConnectionStateChange, which closes the client
		// and restarts the scan timer.
		mBluetoothGatt.disconnect();

	}

	/**
	 * 关闭Gatt
	 */
	public void closeGatt() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		// Dropping nextNotify keeps a pending second subscription from carrying over to the next
		// connection.
		nextNotify = null;
	}

	/**
	 * 扫描设备
	 */
	private void scanLeDevice(final boolean enable) {

		if (enable) {

			// Scans started here stop after 1800000 ms, which is 30 minutes, unless the disable
			// branch stops them sooner.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mScanning = false;
					mBluetoothAdapter.stopLeScan(mLeScanCallback);
				}
			}, 1800000);

			mScanning = true;
			mBluetoothAdapter.startLeScan(mLeScanCallback);

		} else {
			mScanning = false;
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}

	}

	/**
	 * 刷新缓存
	 */
	private boolean refreshDeviceCache() {
		if (mBluetoothGatt != null)
			try {
				BluetoothGatt gatt = mBluetoothGatt;
				// refresh is not public API and is looked up by reflection; getMethod throws
				// rather than returning null, so a missing method lands in the catch and the call
				// returns false.
				Method refreshMethod = gatt.getClass().getMethod("refresh");
				if (refreshMethod != null) {
					return ((Boolean) refreshMethod.invoke(gatt)).booleanValue();
				}

			} catch (Exception e) {
				LogUtil.e("----An exception occurred while refreshing device----");
			}

		return false;
	}

	/**
	 * 发送命令
	 * 
	 * @param value
	 */
	public void sendLight(byte[] value) {

		// Does nothing unless the write characteristic was chosen during discovery and the client
		// is open; a completed write is reported as the write_succeed broadcast.
		if ((characteristicWrite == null) || (mBluetoothGatt == null))
			return;

		LogUtil.e("-----write data-------");
		characteristicWrite.setValue(value);
		LogUtil.e("####" + mBluetoothGatt.writeCharacteristic(characteristicWrite) + "       "
				+ Utils.bytesToHexString(value));

	}
}
