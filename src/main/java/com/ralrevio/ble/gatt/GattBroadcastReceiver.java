/*
 * Passes packets built by TestPacketFactory from broadcast intents to the BtleGatt listener, but
 * only when the intent's btAddress matches the connected device.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevio.packet.Packet;
import com.ralrevio.c.f.mac.MotionPacket;

/**
 * Listens on a BT Broadcast intent.
 */
class GattBroadcastReceiver extends BroadcastReceiver {
	final BtleGatt btleGatt;

	GattBroadcastReceiver(BtleGatt btleGatt) {
		this.btleGatt = btleGatt;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String address = intent.getStringExtra("btAddress");
		btleGatt.logger.info("onReceive", action, address);

		BluetoothGatt gatt = btleGatt.getGatt();
		if ((gatt != null) && gatt.getDevice().getAddress().equals(address)) {
			Packet packet = TestPacketFactory.createPacket(intent);
			if (packet != null) {
				// From here on, isBlocked drops real packets of the injected packet's class. A
				// MotionPacket also blocks MAM_Packet.
				btleGatt.blockedPacketTypes.add(packet.getClass().getSimpleName());
				if (packet instanceof MotionPacket)
					btleGatt.blockedPacketTypes.add("MAM_Packet");

				btleGatt.listener.onPacket(packet);
			}
		}

	}
}
