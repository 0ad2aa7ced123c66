/*
 * Represents one Bluetooth LE peripheral on top of BaseDevice. The constructor builds a BtleGatt
 * connection for the configured Bluetooth device and gives it a BtleDeviceCallbacks, which sends
 * GATT events back through this object to its helpers and listener. A connected flag guarded by
 * stateLock is set on every received packet and cleared by markDisconnected. getState does not use
 * that flag; it derives its answer from the GATT manager's ConnectState. disconnect aborts any
 * firmware upgrade before closing the link, and RSSI, address and name are all read from the
 * connection params.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.ConnectionState;
import com.ralrevio.network.device.BaseDevice;
import com.ralrevio.network.device.DeviceEventListener;
import com.ralrevio.firmware.upgrade.FirmwareUpgradeManager;
import com.ralrevio.firmware.upgrade.ConnectionHelper;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.core.battery.TimedBatteryInfo;
import com.ralrevio.firmware.FirmwareChecker;
import com.ralrevio.packet.Packet;

public final class BtleDevice extends BaseDevice {

    /**
     * Serves both as the monitor for every read and write of the connected flag and as the object
     * holding that flag, so isConnected, setConnected and markDisconnected all go through this one
     * lock.
     */
    private final ExclusiveFlag stateLock;

    /*package*/final Logger log;

    /*package*/final BtleGatt gattManager;

    /*package*/final GattEventRelay helperHost;

    private final BtleGattListener deviceCallbacks;

    public BtleDevice(Context context, BtleConnectionParams connectionParams, DeviceEventListener eventListener) {
        super(context, connectionParams, eventListener);

        stateLock = new ExclusiveFlag();
        helperHost = new GattEventRelay(this);
        deviceCallbacks = new BtleDeviceCallbacks(this);

        log = new Logger("BTLEDevice " + connectionParams.getProductName());

        BluetoothDevice bluetoothDevice = connectionParams.getBluetoothDevice();

        // Created after deviceCallbacks because BtleGatt receives the listener here; those
        // callbacks reach the helpers and the listener back through this device.
        gattManager = new BtleGatt(context, bluetoothDevice, deviceCallbacks);

        // ConnectionHelper is registered up front; service discovery skips it when notifying helpers.
        addHelper(new ConnectionHelper(helperHost));
    }

    @Override
    public String getAddress() {
        BtleConnectionParams btleParams = (BtleConnectionParams) getConfig();
        return btleParams.getBluetoothDevice().getAddress();
    }

    @Override
    public String getName() {
        return getConfig().getProductName();
    }

    @Override
    @Deprecated
    public boolean isConnected() {
        synchronized (stateLock) {
            return stateLock.connected;
        }
    }

    protected final void markDisconnected() {
        synchronized (stateLock) {
            stateLock.connected = false;
        }
    }

    private void setConnected(boolean isConnected) {
        synchronized (stateLock) {
            stateLock.connected = isConnected;
        }
    }

    @Override
    public void disconnect() {
        log.info("disconnect");
        // The upgrade is aborted before the GATT link is closed; when no FirmwareUpgradeManager
        // helper is registered, this step is skipped.
        FirmwareUpgradeManager fHelper = getFirmwareHelper();
        if (fHelper != null) {
            fHelper.abortUpgrade();
        }
        gattManager.disconnect();
    }

    @Override
    protected void onPacket(Packet packet) {
        super.onPacket(packet);
        // Every packet, not just the first, sets the flag read by isConnected, after the base
        // class has handled the packet.
        setConnected(true);
    }

    public BtleGatt getGatt() {
        return gattManager;
    }

    @Override
    public int getRssi() {
        // Returns the value last stored into these same params by BtleDeviceCallbacks.onRssiRead,
        // not a fresh reading from the radio.
        BtleConnectionParams btleParams = (BtleConnectionParams) getConfig();
        return btleParams.getRssi();
    }

    @Override
    public String toString() {
        return "BTLEDevice [name=" + getName() + ", addr=" + getAddress() + "]";
    }


    public void interrupt(boolean cleanDiscovery) {
        log.info("interupt cleanDiscovery=", cleanDiscovery);
        gattManager.interruptDiscovery(cleanDiscovery);
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // Firmware Upgrade
    // //////////////////////////////////////////////////////////////////////////////////

    public FirmwareUpgradeManager getFirmwareHelper() {
        return (FirmwareUpgradeManager) getHelper(FirmwareUpgradeManager.class);
    }

    public FirmwareChecker getFirmwareStatus() {
        FirmwareUpgradeManager fuMngr = getFirmwareHelper();
        return fuMngr != null ? fuMngr.getFirmwareCatalog() : null;
    }

    public boolean hasServicesDiscovered() {
        return gattManager.isServicesDiscovered();
    }

    @Override
    @Deprecated
    public String getModel() {
        return null;
    }

    @Override
    public ConnectionState getState() {
        // Maps the finer GATT states onto four public ones. Only CONNECTED_DISCOVERED counts as
        // connected, so a link that is up but still discovering services reports CONNECTING, and
        // NULL also reports CONNECTING.
        ConnectState connectState = gattManager.getConnectState();
        switch (connectState) {
            case CONNECTED_DISCOVERED:
                return ConnectionState.CONNECTED;

            case NULL:
            case CONNECTING:
            case DISCOVERING:
            case WAIT_CONNECT:
            case RECOVERING:
                return ConnectionState.CONNECTING;

            case USER_DISCONNECTING:
                return ConnectionState.DISCONNECTING;

            case USER_DISCONNECTED:
                return ConnectionState.DISCONNECTED;
        }
        // Reached only for a ConnectState constant not listed above, because the switch has no
        // default.
        throw new AssertionError("Unexpected enum constant " + connectState);
    }

    @Override
    public TimedBatteryInfo getBatteryInfo() {
        return null;
    }
}
