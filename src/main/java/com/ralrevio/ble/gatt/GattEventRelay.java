package com.ralrevio.ble.gatt;

import com.ralrevio.connection.params.ProductType;
import com.ralrevio.firmware.upgrade.ChangeListener;
import com.ralrevio.firmware.upgrade.DebugListener;
import com.ralrevio.activitydata.SensorFeature;
import com.ralrevio.activitydata.SensorType;

class GattEventRelay implements ChangeListener, DebugListener {
    final BtleDevice device;

    GattEventRelay(BtleDevice device) {
        this.device = device;
    }

    @Override
    public void onSensorChanged(SensorType sensorType) {
        device.getSensorHelper().onSensorChanged(device, sensorType);
    }

    @Override
    public void onFirmwareInfo(String field, String value) {
        device.getSensorHelper().onFirmwareInfo(device, field, value);
    }

    @Override
    public boolean hasServicesDiscovered() {
        return device.hasServicesDiscovered();
    }

    @Override
    public void onDebugEnabled(boolean enabled) {
        device.interrupt(enabled);
    }

    @Override
    public BtleGatt getGatt() {
        return device.getGatt();
    }

    @Override
    public SensorFeature getSensorFeature(SensorType sensorType) {
        return device.getSensorFeature(sensorType);
    }

    @Override
    public ProductType getProductType() {
        return device.getProductType();
    }
}
