package com.ralrevio.stubs;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a smart bike trainer: a cycling power sensor with the trainer control point. It
 * answers the calibration read, and on the spindown request it reports the wheel spun up past the
 * target speed and coasting down, every half second, then sends the spindown result: the time the
 * wheel took to stop from its top speed.
 */
public class TrainerStandIn extends SensorStandIn {

    static final int POWER_MEASUREMENT = 0x2A63;
    static final int TRAINER_CONTROL_POINT = 0xE005;

    /** Wheel revolutions in each half second of the spindown: up to 6 rev/s (28 mph), then coasting. */
    static final int[] SPINDOWN_REVS = { 1, 2, 3, 3, 2, 1, 1, 0 };
    static final int TOP_REVS = 3;

    /** Degrees C in tenths, and the offset the trainer finds. */
    static final int TEMPERATURE = 215;
    static final int OFFSET = 7;

    private long wheelRevs;
    private int wheelTicks;
    private int spindownMillis;

    public TrainerStandIn(String address, String name, String serial) {
        super(address, name);
        addService(0x1818, NOTIFY, POWER_MEASUREMENT).addService(0x1818, WRITE_INDICATE, TRAINER_CONTROL_POINT).addService(0x180A, READ, 0x2A25);
        characteristic(0x2A25).setValue(serial);
    }

    @Override
    protected void onWrite(int shortUuid, byte[] value) {
        if (shortUuid != TRAINER_CONTROL_POINT) {
            return;
        }
        if (value[0] == 0x14) { // read calibration: slope 50000, temperature slope -1.5, dpot 3
            reply(shortUuid, (byte) 0x01, (byte) 0x14, (byte) 0x01, (byte) 0x50, (byte) 0xC3, (byte) 0x24, (byte) 0xFA, (byte) 0x03);
        } else if (value[0] == 0x1A) { // init spindown
            reply(shortUuid, (byte) 0x01, (byte) 0x1A, (byte) 0x01);
            spindownMillis = 0;
            for (int i = 0; i < SPINDOWN_REVS.length; i++) {
                sendWheel(SPINDOWN_REVS[i], 500 * (i + 1));
            }
        }
    }

    /** After the delay, the wheel has turned revs more in the last half second. */
    private void sendWheel(final int revs, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                wheelRevs += revs;
                wheelTicks = (wheelTicks + 1024) & 0xFFFF;
                TrainerStandIn.this.notify(POWER_MEASUREMENT, new byte[] { 0x04, 0x00, 0x00, 0x00, (byte) wheelRevs, (byte) (wheelRevs >> 8),
                        (byte) (wheelRevs >> 16), (byte) (wheelRevs >> 24), (byte) wheelTicks, (byte) (wheelTicks >> 8) });
                spindownMillis = revs == TOP_REVS ? 0 : spindownMillis + 500; // coasting from top speed
                if (revs == 0) {
                    TrainerStandIn.this.notify(TRAINER_CONTROL_POINT, new byte[] { 0x02, (byte) spindownMillis, (byte) (spindownMillis >> 8),
                            (byte) TEMPERATURE, (byte) (TEMPERATURE >> 8), (byte) OFFSET, 0 });
                }
            }
        }, delayMillis);
    }
}
