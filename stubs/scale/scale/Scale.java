// Stands in for the Bluetooth body-fat scales (the devices BluetoothLeService names), through Robolectric's Bluetooth shadows.
package scale;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * A scale of the given model with a person on it, who weighs kg and measures the given impedances
 * in ohms: one (feet) or five (8 electrodes: whole body, left leg, right leg, left arm, right arm).
 * Broadcast models (000FatScale04, 000FatScale80, 000FatS05) put their frames in advertisements
 * to the phone's LE scan; the others are found by the scan and, once connected, answer service
 * discovery with service fff0 (fff1 and fff6 notify), take one descriptor write at a time, and
 * notify their frames on fff6 when it is subscribed. As the phone's clock runs: live weights in
 * the first 1.5 s, the result at 3 s; a connected scale then switches off at 4 s.
 */
public class Scale {
    private static final UUID SERVICE = uuid("fff0"), FFF1 = uuid("fff1"), FFF6 = uuid("fff6"), CONFIG = uuid("2902");
    private final String model;
    private final float kg;
    private final int[] ohms;
    private boolean barefoot = true;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    private final BluetoothDevice device = adapter.getRemoteDevice("C8:B2:1E:00:00:01");

    public Scale(String model, float kg, int... ohms) {
        this.model = model;
        this.kg = kg;
        this.ohms = ohms;
        shadowOf(device).setName(model);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Stood on in shoes: a 051FatScale01 then leaves out its barefoot mark. */
    public Scale inShoes() {
        barefoot = false;
        return this;
    }

    /** The person steps on: the scale wakes and advertises once the phone scans (real time, up to 10 s). */
    public void stepOn() throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(adapter).getLeScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        if (shadowOf(adapter).getLeScanCallbacks().isEmpty()) {
            throw new IllegalStateException("the phone is not scanning");
        }
        if (model.equals("000FatScale04") || model.equals("000FatScale80") || model.equals("000FatS05")) {
            play(this::advertise);
        } else {
            advertise(new byte[0]);
        }
    }

    /** Sends the frames as the phone's clock runs: live weights at 0, 0.5, 1 and 1.5 s, the result from 3 s. */
    private void play(Consumer<byte[]> send) {
        List<byte[]> frames = frames();
        for (int i = 0; i < frames.size(); i++) {
            byte[] frame = frames.get(i);
            clock.postDelayed(() -> send.accept(frame), i < 4 ? i * 500 : 3000 + (i - 4) * 100);
        }
    }

    /** One advertisement to each LE scan: the frame (if any) as manufacturer data, then the name. */
    private void advertise(byte[] frame) {
        byte[] head = frame.length == 0 ? new byte[0] : model.equals("000FatS05") ? new byte[]{2, 1, 6, 15, -1} : new byte[]{15, -1};
        byte[] name = model.getBytes();
        byte[] record = Arrays.copyOf(head, head.length + frame.length + 2 + name.length);
        System.arraycopy(frame, 0, record, head.length, frame.length);
        record[head.length + frame.length] = (byte) (name.length + 1);
        record[head.length + frame.length + 1] = 9;
        System.arraycopy(name, 0, record, head.length + frame.length + 2, name.length);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, record);
        }
    }

    /** Takes the phone's connection: the stack calls the phone back later, never within its call. */
    private void accept(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID id : new UUID[]{FFF1, FFF6}) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(id, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            c.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
            shadow.allowCharacteristicNotification(c);
        }
        shadow.addDiscoverableService(service);
        final BluetoothGattCallback phone = shadow.getGattCallback();
        final boolean[] busy = {false};
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                clock.post(() -> phone.onConnectionStateChange(g, status, state));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                clock.post(() -> phone.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                // The phone's stack takes one request at a time: a write while one is on its way is refused.
                if (busy[0]) return;
                busy[0] = true;
                clock.post(() -> {
                    busy[0] = false;
                    phone.onDescriptorWrite(g, d, status);
                });
                if (d.getCharacteristic().getUuid().equals(FFF6)
                        && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    play(frame -> {
                        d.getCharacteristic().setValue(frame);
                        phone.onCharacteristicChanged(g, d.getCharacteristic(), frame);
                    });
                    clock.postDelayed(() -> shadow.notifyDisconnection(device.getAddress()), 4000);
                }
            }
        });
        clock.postDelayed(gatt::connect, 300);
    }

    /** Four live weights, then the result, in the layouts HomeFragment reads. */
    private List<byte[]> frames() {
        int weight = Math.round(kg * 10);
        List<byte[]> frames = new ArrayList<>();
        boolean simaide = model.equals("051FatScale01");
        for (int i = 1; i <= 4; i++) {
            frames.add(simaide ? simaide(0xd8, weight * i / 4) : frame(0xd8, weight * i / 4));
        }
        if (simaide) {
            frames.add(simaide(0xdd, weight));
        } else if (ohms.length == 5) {
            byte[] first = frame(0xde, weight);
            put(first, 4, ohms[1], 3);
            put(first, 7, ohms[2], 3);
            byte[] second = frame(0xdf, ohms[0] >> 8);
            put(second, 4, ohms[3], 3);
            put(second, 7, ohms[4], 3);
            put(second, 10, ohms[0], 1);
            frames.add(first);
            frames.add(second);
        } else {
            byte[] result = frame(0xdd, weight);
            // 041FatScale01 and 000FatScale03 send only the code that the app's table turns into ohms.
            if (!model.equals("041FatScale01") && !model.equals("000FatScale03")) {
                put(result, 4, ohms[0], 4);
            }
            put(result, 8, code(ohms[0]), 2);
            frames.add(result);
        }
        return frames;
    }

    /** 14 bytes: 02, the type, two bytes (the weight in 0.1 kg, six bits high), ..., 0xaa. */
    private static byte[] frame(int type, int first) {
        byte[] frame = new byte[14];
        frame[0] = 2;
        frame[1] = (byte) type;
        put(frame, 2, first, 2);
        frame[13] = (byte) 0xaa;
        return frame;
    }

    /** 17 bytes of the 051FatScale01: the type at 9, the weight at 10, the barefoot mark 0xbf at 15. */
    private byte[] simaide(int type, int weight) {
        byte[] frame = new byte[17];
        frame[9] = (byte) type;
        put(frame, 10, weight, 2);
        frame[15] = (byte) (barefoot ? 0xbf : 0);
        return frame;
    }

    private static void put(byte[] frame, int at, int value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--, value >>= 8) {
            frame[at + i] = (byte) value;
        }
    }

    /** The code that the app's table (asset proper.properties) maps to the nearest impedance. */
    private static int code(int ohms) {
        Properties table = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("proper.properties")) {
            table.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int code = 0, off = Integer.MAX_VALUE;
        for (String key : table.stringPropertyNames()) {
            int d = Math.abs(Integer.decode(table.getProperty(key)) - ohms);
            if (d < off) {
                code = Integer.decode(key);
                off = d;
            }
        }
        return code;
    }

    private static UUID uuid(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }
}
