package com.ralrevio.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a heart rate strap, a plain Bluetooth LE heart rate sensor, on SensorStandIn. Once
 * a second on the main looper: while the app holds no link to it, it advertises its name and the
 * heart rate service to the LE scans; when the app has called connectGatt, it accepts the
 * connection and offers heart rate measurement (0x2A37), battery level (0x2A19) and device
 * information (0x180A); while connected, it notifies a heart rate measurement whose value moves
 * with time.
 */
public class HeartRateStrap extends SensorStandIn implements Runnable {

    public static final String FIRMWARE_REVISION = "1.4.2";

    /**
     * The battery level stays at 87 percent for the strap's whole life, whereas a real strap's
     * level falls as its battery drains.
     */
    public static final int BATTERY_PERCENT = 87;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final long start = SystemClock.uptimeMillis();

    private BluetoothGatt accepted;

    public HeartRateStrap(String address, String name) {
        super(address, name);
        addService(0x180D, NOTIFY, 0x2A37);
        addService(0x180F, READ, 0x2A19);
        // manufacturer name, model number, serial number, hardware, firmware and software revision
        addService(0x180A, READ, 0x2A29, 0x2A24, 0x2A25, 0x2A27, 0x2A26, 0x2A28);
        characteristic(0x2A19).setValue(new byte[] { BATTERY_PERCENT });
        String[] info = { "Stand-in Sensors", "HRS-1", address.replace(":", ""), "2", FIRMWARE_REVISION, "1.0" };
        int[] uuids = { 0x2A29, 0x2A24, 0x2A25, 0x2A27, 0x2A26, 0x2A28 };
        for (int i = 0; i < uuids.length; i++) {
            characteristic(uuids[i]).setValue(info[i].getBytes(StandardCharsets.UTF_8));
        }
        handler.post(this);
    }

    /** The heart rate at the given time since the strap was put on: 60 to 100 bpm, rising first, over five minutes. */
    public static int heartRate(long millis) {
        return 80 + (int) Math.round(20 * Math.sin(2 * Math.PI * millis / 300000.0));
    }

    /** A heart rate measurement: flags (8-bit value, contact detected, an RR interval), bpm, RR in 1/1024 s. */
    static byte[] measurement(int bpm) {
        int rr = 60 * 1024 / bpm;
        return new byte[] { 0x16, (byte) bpm, (byte) rr, (byte) (rr >> 8) };
    }

    @Override
    public void run() {
        BluetoothGatt gatt = getGatt();
        if (gatt == null || shadowOf(gatt).isClosed()) {
            accepted = null;
            advertise(-55);
        } else if (gatt != accepted) {
            accepted = gatt;
            acceptConnection();
        } else {
            notify(0x2A37, measurement(heartRate(SystemClock.uptimeMillis() - start)));
        }
        handler.postDelayed(this, 1000);
    }
}
