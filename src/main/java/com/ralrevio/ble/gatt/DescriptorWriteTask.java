/*
 * Forwards a descriptor write result to the listener on the owner's callbackHandler; GattCallback
 * has already resolved the descriptor, logged the outcome and dropped unrecognised descriptors.
 */
package com.ralrevio.ble.gatt;

class DescriptorWriteTask implements Runnable {
    final GattCallback callback;
    final GattDescriptorRef descriptor;
    final boolean success;

    DescriptorWriteTask(GattCallback callback, GattDescriptorRef descriptor, boolean success) {
        this.callback = callback;
        this.descriptor = descriptor;
        this.success = success;
    }

    @Override
    public void run() {
        callback.owner.listener.onDescriptorWrite(descriptor, success);
    }
}
