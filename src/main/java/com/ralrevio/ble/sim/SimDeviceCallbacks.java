/*
 * Connects the helpers' ChangeListener to the SimDevice. Capability reports go to the device's
 * listener, the connected status is the device's running flag, and product and capability lookups
 * go to the device.
 */
package com.ralrevio.ble.sim;

import com.ralrevio.activitydata.SensorFeature;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.firmware.upgrade.ChangeListener;
import com.ralrevio.connection.params.ProductType;

class SimDeviceCallbacks implements ChangeListener {

    final SimDevice device;

    SimDeviceCallbacks(SimDevice device) {
        this.device = device;
    }

    @Override
    public void postCapability(SensorType sensorType) {
        device.getListener().onCapabilityDetected(device, sensorType);
    }

    @Override
    public boolean isConnected() {
        return device.isRunning();
    }

    @Override
    public ProductType getProductType() {
        return device.getProductType();
    }

    @Override
    public SensorFeature getCapability(SensorType sensorType) {
        return device.findProvider(sensorType);
    }

}
