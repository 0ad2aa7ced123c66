/*
 * Reports a descriptor read result on the owner's callbackHandler; unlike the write path, the
 * descriptor is resolved to a GattDescriptorRef here rather than in the GATT callback.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

class DescriptorReadTask implements Runnable {
    final GattCallback callback;
    final BluetoothGattDescriptor descriptor;
    final int status;

    DescriptorReadTask(GattCallback callback, BluetoothGattDescriptor descriptor, int status) {
        this.callback = callback;
        this.descriptor = descriptor;
        this.status = status;
    }

    @Override
    public void run() {
        GattDescriptorRef descriptorRef = GattDescriptorRef.fromDescriptor(descriptor);
        if (descriptorRef != null) {
            boolean success = status == BluetoothGatt.GATT_SUCCESS;
            callback.owner.log.verboseIf(success, "<< GATT onDescriptorRead", descriptorRef);
            callback.owner.listener.onDescriptorRead(descriptorRef, success);
        } else {
            // An unrecognised descriptor is only logged, so the listener never hears of this read.
            callback.owner.log.error("<< GATT onDescriptorRead descriptor not supported", descriptor.getUuid());
        }
    }
}
