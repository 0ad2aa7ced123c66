/*
 * A simulated sensor that produces synthetic readings for one product type without any radio. The
 * constructor starts SimPollTask and posts a connecting event, then builds the single helper for
 * its product. Each poll tick either turns the running flag into a connected or disconnected
 * event, or feeds that helper one packet. disconnect only clears running and posts a disconnecting
 * event, and a later tick stops the task and reports the disconnect. Listener events go through
 * the Handler, so they reach the listener asynchronously.
 */
package com.ralrevio.ble.sim;

import android.content.Context;
import android.os.Handler;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.ConnectionState;
import com.ralrevio.firmware.upgrade.ChangeListener;
import com.ralrevio.firmware.upgrade.GenericHelper;
import com.ralrevio.firmware.upgrade.HeartrateHelper;
import com.ralrevio.firmware.upgrade.RscmHelper;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.network.device.BaseDevice;
import com.ralrevio.network.device.DeviceEventListener;
import com.ralrevio.core.battery.TimedBatteryInfo;
import com.ralrevio.scheduler.PeriodicTask;

import java.util.Random;

public class SimDevice extends BaseDevice {

    final static Logger log = new Logger("SIMDevice");

    final static Random random = new Random();

    /**
     * Static, so every simulated heart-rate device advances the same walk between 60 and 160.
     */
    final static RandomWalkValue walk = new RandomWalkValue(60, 160, 5);

    /**
     * new Handler() binds to the Looper of the constructing thread, so the device must be created
     * on a thread that has one.
     */
    private final Handler handler = new Handler();

    private final ChangeListener callbacks = new SimDeviceCallbacks(this);

    HeartrateHelper heartRateHelper = null;

    RscmHelper footPodHelper = null;

    GenericHelper rpmHelper = null;

    final PeriodicTask pollTask = new SimPollTask(this, 1000);

    /**
     * Cleared only by disconnect. SimPollTask compares it with the task's state to decide whether
     * to send an event or a packet.
     */
    boolean running = true;

    public SimDevice(Context context, ConnectionParams cp, DeviceEventListener listener) {
        super(context, cp, listener);

        pollTask.cancelAndRestart();

        notifyStarted();

        ProductType productType = cp.getProductType();

        // Only these four product types are simulated, and any other makes the constructor throw.
        // WAHOO_BLUESC also uses rpmHelper, which SimPollTask feeds crank and wheel data.
        switch (productType) {
            case GENERIC_HEARTRATE:
                heartRateHelper = new HeartrateHelper(callbacks);
                addHelper(heartRateHelper);
                break;

            case GENERIC_FOOTPOD:
                footPodHelper = new RscmHelper(callbacks);
                addHelper(footPodHelper);
                break;

            case WAHOO_RPM:
                rpmHelper = new GenericHelper(callbacks);
                addHelper(rpmHelper);
                break;

            case WAHOO_BLUESC:
                rpmHelper = new GenericHelper(callbacks);
                addHelper(rpmHelper);
                break;

            default:
                throw new AssertionError(productType + " not simualted yet");
        }
    }

    protected boolean isRunning() {
        return running;
    }

    @Override
    @Deprecated
    public TimedBatteryInfo getBatteryInfo() {
        return null;
    }

    @Override
    @Deprecated
    public boolean isConnected() {
        return false;
    }

    @Override
    public String getAddress() {
        return getConfig().getDeviceId();
    }

    @Override
    public String getName() {
        return getConfig().getProductName();
    }

    @Override
    public void disconnect() {
        running = false;
        notifyStopped();
    }

    @Override
    public int getRssi() {
        return -55;
    }

    @Override
    public String getModel() {
        return "Simulated";
    }

    @Override
    public ConnectionState getState() {
        // The state follows the poll task rather than running, so disconnect alone does not change
        // it.
        return pollTask.isRunning() ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    final void notifyConnected() {
        handler.post(new ConnectNotifier(this));
    }

    final void notifyDisconnected() {
        handler.post(new DisconnectNotifier(this));
    }

    private void notifyStopped() {
        handler.post(new StoppedNotifier(this));
    }

    private void notifyStarted() {
        handler.post(new StartedNotifier(this));
    }
}
