/*
 * Drives a simulated device once per tick. It first checks whether the device's running flag and
 * the poll task's state agree, and sends a connect or disconnect event when they differ. Only when
 * they agree does it build one synthetic packet for the product type and pass it to the helper the
 * SimDevice constructor created. Apart from heart rate, packet values come from the task's run
 * count, so cumulative fields rise steadily from tick to tick.
 */
package com.ralrevio.ble.sim;

import com.ralrevio.connection.params.ProductType;
import com.ralrevio.packet.CscPacket;
import com.ralrevio.packet.HeartRatePacket;
import com.ralrevio.packet.RunningSpeedCadencePacket;
import com.ralrevio.scheduler.PeriodicTask;

class SimPollTask extends PeriodicTask {

    final SimDevice device;

    SimPollTask(SimDevice device, int tickInterval) {
        super(tickInterval);
        this.device = device;
    }

    @Override
    protected void onTick() {
        // A tick that sends the connect event produces no packet, so data starts on a later tick.
        if (device.running && !device.pollTask.isRunning()) {
            device.pollTask.cancelAndRestart();
            device.notifyConnected();

        } else if (!device.running && device.pollTask.isRunning()) {
            // Stopping the task here ends packet production after disconnect.
            device.pollTask.stop();
            device.notifyDisconnected();

        } else {
            long now = System.currentTimeMillis();
            // The run count serves as the elapsed tick count for the cumulative values below.
            long pollCount = device.pollTask.getRunCount();

            ProductType productType = device.getProductType();

            // Feed a synthetic packet for the simulated product
            switch (productType) {
                case GENERIC_HEARTRATE:
                    // Reached through the instance but static, so this is the shared walk. Each
                    // value stays within 60 to 160 and moves at most 4 from the previous one.
                    int hr = device.walk.next();
                    HeartRatePacket hrPacket = new HeartRatePacket(hr, now);

                    device.heartRateHelper.onPacket(hrPacket);
                    break;
                case GENERIC_FOOTPOD:
                    int spm = 55;
                    // Distance equals the tick count, while cadence, pace and stride stay fixed.
                    int dist = (int) pollCount;
                    float pace = 4;
                    float stride = 1;
                    boolean run = true;

                    RunningSpeedCadencePacket rsPacket = new RunningSpeedCadencePacket(
                            spm, dist, pace, stride, run);

                    device.footPodHelper.onPacket(rsPacket);
                    break;
                case WAHOO_RPM:
                    int revs = (int) pollCount;
                    // Event time is 1024 per revolution, so at tick 3 the packet carries 3
                    // revolutions and 3072.
                    int revsTicks = (int) (pollCount * 1024);
                    CscPacket cscRpmPacket = new CscPacket(now, revs, revsTicks, null, null);

                    device.rpmHelper.onPacket(cscRpmPacket);
                    break;
                case WAHOO_BLUESC:
                    int crankRevs = (int) pollCount;
                    int crankRevsTicks = (int) (pollCount * 1024);
                    // Wheel values use the same counts as the crank, so both advance one
                    // revolution per 1024 of event time.
                    Long wheelRevs = pollCount;
                    int wheelRevsTicks = (int) (pollCount * 1024);
                    CscPacket cscSpdCdcPacket = new CscPacket(now, crankRevs, crankRevsTicks,
                            wheelRevs, wheelRevsTicks);

                    device.rpmHelper.onPacket(cscSpdCdcPacket);
                    break;
                default:
                    throw new AssertionError(productType + " not simualted yet");
            }
        }
    }

}
