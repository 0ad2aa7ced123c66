/*
 * Adapts a BtleDevice to the DebugListener interface. Capability and firmware reports go to the
 * device's listener with the device attached, while state queries and the debug switch are
 * answered by the device itself.
 */
package com.ralrevio.ble.gatt;

import com.ralrevio.connection.params.ProductType;
import com.ralrevio.firmware.upgrade.DebugListener;
import com.ralrevio.activitydata.SensorFeature;
import com.ralrevio.activitydata.SensorType;

class GattEventRelay implements DebugListener {
    final BtleDevice device;

    GattEventRelay(BtleDevice device) {
        this.device = device;
    }

    @Override
    public void postCapability(SensorType sensorType) {
        device.getListener().onCapabilityDetected(device, sensorType);
    }

    @Override
    public void onFirmwareInfo(String upgradeVersion, String currentVersion) {
        device.getListener().onFirmwareUpdateRequired(device, upgradeVersion, currentVersion);
    }

    @Override
    public boolean isConnected() {
        return device.hasServicesDiscovered();
    }

    @Override
    public void onDebugEnabled(boolean enabled) {
        // The enabled flag is passed straight to interrupt, as true or false.
        device.interrupt(enabled);
    }

    @Override
    public BtleGatt getQueue() {
        // Returns the device's BtleGatt, which serves as the command queue here.
        return device.getGatt();
    }

    @Override
    public SensorFeature getCapability(SensorType sensorType) {
        return device.findProvider(sensorType);
    }

    @Override
    public ProductType getProductType() {
        return device.getProductType();
    }
}
