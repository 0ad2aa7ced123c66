package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Receives Android GATT callbacks on the binder thread and forwards each one to
 * owner.callbackHandler, so the listener and state machine only ever run on that handler's thread.
 */
class GattCallback extends BluetoothGattCallback {

    final GattStateMachine owner;

    GattCallback(GattStateMachine owner) {
        this.owner = owner;
    }

    /**
     * Callback triggered as a result of a remote characteristic notification.
     *
     * @param gatt           GATT client
     * @param characteristic Characteristic that has been updated as a result of a remote notification
     *                       event.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Callbacks from a BluetoothGatt that is no longer the owner's current one (for example a
        // closed earlier connection) are dropped, so stale events never reach the state machine.
        if (gatt.equals(owner.getGatt())) {
            // The packet is built here on the binder thread because the characteristic's value can
            // change before the posted task runs.
            RawPacket rawPacket = RawPacket.fromCharacteristic(characteristic);
            if (rawPacket != null) {
                // A characteristic that RawPacket does not recognise is only logged and never
                // reaches the listener.
                owner.callbackHandler.post(new CharacteristicChangedTask(this, rawPacket));
            } else {
                owner.log.error("<< GATT onCharacteristicChanged characteristic not supported", characteristic.getUuid());
            }
        } else {
            owner.log.error("<< GATT onCharacteristicChanged unexpected GATT");
        }
    }

    /**
     * Callback reporting the result of a characteristic read operation.
     *
     * @param gatt           GATT client
     * @param characteristic Characteristic that was read from the associated remote device.
     * @param status         {@link BluetoothGatt#GATT_SUCCESS} if the read operation was completed
     *                       successfully.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The status is passed through unchanged, and the task decides success on the handler
        // thread.
        if (gatt.equals(owner.getGatt())) {
            RawPacket rawPacket = RawPacket.fromCharacteristic(characteristic);
            if (rawPacket != null) {
                owner.callbackHandler.post(new CharacteristicReadTask(this, status, rawPacket));
            } else {
                owner.log.error("<< GATT onCharacteristicRead characteristic not supported", characteristic.getUuid());
            }
        } else {
            owner.log.error("<< GATT onCharacteristicRead unexpected GATT");
        }
    }

    /**
     * Callback indicating the result of a characteristic write operation.
     * <p/>
     * <p>If this callback is invoked while a reliable write transaction is
     * in progress, the value of the characteristic represents the value
     * reported by the remote device. An application should compare this
     * value to the desired value to be written. If the values don't match,
     * the application must abort the reliable write transaction.
     *
     * @param gatt           GATT client involved
     * @param characteristic Characteristic that was written to the associated remote device.
     * @param status         The result of the write operation {@link BluetoothGatt#GATT_SUCCESS} if the
     *                       operation succeeds.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (gatt.equals(owner.getGatt())) {
            RawPacket rawPacket = RawPacket.fromCharacteristic(characteristic);
            if (rawPacket != null) {
                owner.callbackHandler.post(new CharacteristicWriteTask(this, status, rawPacket));
            } else {
                owner.log.error("<< GATT onCharacteristicWrite characteristic not supported", characteristic.getUuid());
            }
        } else {
            owner.log.error("<< GATT onCharacteristicWrite unexpected GATT");
        }
    }

    /**
     * Callback indicating when GATT client has connected/disconnected to/from a remote
     * GATT server.
     *
     * @param gatt     GATT client
     * @param status   Status of the connect or disconnect operation.
     * @param newState Returns the new connection state. Can be one of {@link
     *                 BluetoothProfile#STATE_DISCONNECTED} or {@link BluetoothProfile#STATE_CONNECTED}
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int state) {
        // This is the only callback that is checked under gattLock, so the comparison with
        // getGatt() cannot interleave with the owner replacing or clearing its gatt.
        synchronized (owner.gattLock) {
            if (gatt.equals(owner.getGatt())) {
                owner.log.info("<< GATT onConnectionStateChange", GattStrings.gattStatusName(status), GattStrings.connectionStateName(state));
                // Note the argument order (state, status), which matches the ConnectionStateTask
                // constructor.
                owner.callbackHandler.post(new ConnectionStateTask(this, state, status));
            } else {
                owner.log.error("<< GATT onConnectionStateChange unexpected GATT", GattStrings.gattStatusName(status), GattStrings.connectionStateName(state));
            }
        }
    }

    /**
     * Callback reporting the result of a descriptor read operation.
     *
     * @param gatt       GATT client involved
     * @param descriptor Descriptor that was read from the associated remote device.
     * @param status     {@link BluetoothGatt#GATT_SUCCESS} if the read operation was completed successfully
     */
    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // The raw descriptor is posted and resolved to a GattDescriptorRef later, unlike
        // onDescriptorWrite, which resolves it here.
        if (gatt.equals(owner.getGatt())) {
            owner.callbackHandler.post(new DescriptorReadTask(this, descriptor, status));
        } else {
            owner.log.error("<< GATT onDescriptorRead unexpected GATT");
        }
    }

    /**
     * Callback indicating the result of a descriptor write operation.
     *
     * @param gatt       GATT client invoked {@link BluetoothGatt#writeDescriptor}
     * @param descriptor Descriptor that was written to the associated remote device.
     * @param status     The result of the write operation {@link BluetoothGatt#GATT_SUCCESS} if the
     *                   operation succeeds.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (gatt.equals(owner.getGatt())) {
            // An unsupported descriptor is dropped here, so the listener never sees a write result
            // for it.
            GattDescriptorRef descriptorRef = GattDescriptorRef.fromDescriptor(descriptor);
            if (descriptorRef != null) {
                // Only the success flag goes to the listener, and the failure status survives only
                // in the log line below.
                boolean success = (status == BluetoothGatt.GATT_SUCCESS);
                if (success) {
                    owner.log.verbose("<< GATT onDescriptorWrite OK");
                } else {
                    owner.log.error("<< GATT onDescriptorWrite FAILED", GattStrings.gattStatusName(status));
                }
                owner.callbackHandler.post(new DescriptorWriteTask(this, descriptorRef, success));
            } else {
                owner.log.error("<< GATT onDescriptorWrite descriptor not supported", descriptor.getUuid());
            }
        } else {
            owner.log.error("<< GATT onDescriptorWrite unexpected GATT");
        }
    }

    /**
     * Callback reporting the RSSI for a remote device connection.
     * <p/>
     * If a status is present other than {@link BluetoothGatt#GATT_SUCCESS},
     * the rssi value is invalid.
     *
     * @param gatt   GATT client involved
     * @param rssi   The RSSI value for the remote device
     * @param status {@link BluetoothGatt#GATT_SUCCESS} if the RSSI was read successfully
     */
    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        if (gatt.equals(owner.getGatt())) {
            // The RSSI is forwarded even on failure, and the task decides whether to deliver it.
            owner.callbackHandler.post(new ReadRemoteRssiTask(this, status, rssi));
        } else {
            owner.log.error("<< GATT onReadRemoteRssi unexpected GATT");
        }
    }

    /**
     * Callback invoked when the list of remote services, characteristics and descriptors
     * for the remote device have been updated, ie new services have been discovered.
     *
     * @param gatt   GATT client invoked {@link BluetoothGatt#discoverServices}
     * @param status {@link BluetoothGatt#GATT_SUCCESS} if the remote device has been explored
     *               successfully.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (gatt.equals(owner.getGatt())) {
            // The gatt is captured so the task can read getServices() later on the handler thread.
            owner.callbackHandler.post(new ServicesDiscoveredTask(this, gatt, status));

        } else {
            owner.log.error("<< GATT onServicesDiscovered unexpected GATT");
        }
    }
}
