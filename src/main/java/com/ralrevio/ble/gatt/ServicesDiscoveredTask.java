/*
 * Runs on the owner's callbackHandler after discovery finishes. It signals the state machine,
 * wraps each discovered service in a GattService, and hands the recognised ones to the listener
 * with a success flag.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

class ServicesDiscoveredTask implements Runnable {
    final GattCallback callback;
    final BluetoothGatt gatt;
    final int status;

    ServicesDiscoveredTask(GattCallback callback, BluetoothGatt gatt, int status) {
        this.callback = callback;
        this.gatt = gatt;
        this.status = status;
    }

    @Override
    public void run() {
        // The event is sent before the list is built and whatever the status, so the state machine
        // is told even when discovery failed.
        callback.owner.sendEvent(ConnectionEvent.GATT_SERVICES_DISCOVERED);

        List<GattService> services = new ArrayList<>();
        for (BluetoothGattService service : gatt.getServices()) {
            GattService gattService = GattService.fromService(service);
            // Logged before the null check, so unknown services show as null here and then get a
            // warning.
            callback.owner.log.info("Service found ", gattService);
            if (gattService != null) {
                services.add(gattService);
            } else {
                callback.owner.log.warn("onServicesDiscovered unknown service", service.getUuid());
            }
        }

        boolean success = status == BluetoothGatt.GATT_SUCCESS;
        callback.owner.log.verboseIf(success, "<< GATT onServicesDiscovered", GattStrings.gattStatusName(status), services.size(), "services");
        callback.owner.listener.onServicesDiscovered(services, success);
    }
}
