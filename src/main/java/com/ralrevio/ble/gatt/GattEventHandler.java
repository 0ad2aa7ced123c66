/*
 * Applies GattStateMachine callbacks to the owning BtleGatt. Read, write and descriptor
 * completions are marked done in the command queue. Changed or read values are parsed with
 * Packet.create and passed on unless they are blocked. State changes enable or disable the queue
 * and the test broadcast receiver before the listener hears of them. Service discovery rebuilds
 * the characteristic map and queues the first indications and notifications.
 */
package com.ralrevio.ble.gatt;

import com.ralrevio.connector.FailureReason;
import com.ralrevio.packet.Packet;

import java.util.HashMap;
import java.util.List;

/**
 * Listens to Gatt callbacks for this "service".
 */
class GattEventHandler implements GattListener {
	final BtleGatt btleGatt;

	GattEventHandler(BtleGatt btleGatt) {
		this.btleGatt = btleGatt;
	}

	@Override
	public void onCharacteristicChanged(RawPacket rawPacket) {
		Packet packet = Packet.create(rawPacket);
		if (packet != null) {
			if (!btleGatt.isBlocked(packet)) {
				btleGatt.logger.verbose("Packet.create", rawPacket.getCharacteristic(), packet,
						packet.getTimestamp());
				btleGatt.listener.onPacket(packet);
			} else {
				btleGatt.logger.warn("Packet.create BLOCKED", rawPacket.getCharacteristic(), packet,
						packet.getTimestamp());
			}
		} else {
			btleGatt.logger.error("Packet.create FAILED", rawPacket.getCharacteristic());
		}
	}

	@Override
	public void onCharacteristicRead(RawPacket rawPacket, boolean success) {
		// The read is marked completed before the success check, so a failed read still leaves the
		// queue.
		btleGatt.queue.markCompleted(rawPacket, CommandType.READ);
		if (success) {
			Packet packet = Packet.create(rawPacket);
			if (packet != null) {
				if (!btleGatt.isBlocked(packet)) {
					btleGatt.logger.verbose("Packet.create", rawPacket.getCharacteristic(), packet,
							packet.getTimestamp());
					btleGatt.listener.onPacket(packet);
				} else {
					btleGatt.logger.warn("Packet.create BLOCKED", rawPacket.getCharacteristic(), packet,
							packet.getTimestamp());
				}
			} else {
				btleGatt.logger.error("Packet.create FAILED", rawPacket.getCharacteristic());
			}
		}
	}

	@Override
	public void onCharacteristicWrite(RawPacket rawPacket, boolean success) {
		BtleCommand command = btleGatt.queue.markCompleted(rawPacket, CommandType.WRITE);
		// A null result from markCompleted, or a command of any other type, is not reported to the
		// listener.
		if ((command != null) && (command.getType() == CommandType.WRITE)) {
			btleGatt.listener.onCharacteristicWrite((WriteCommand) command, success);
		}
	}

	@Override
	public void onConnectedPoll(long pollCounter) {
		// auto read characteristics once, at the fifth poll
		if (pollCounter == 5) {
			btleGatt.logger.verbose("onConnectedPoll", pollCounter, "queue auto read commands");
			// Only discovered characteristics are read, and processQueue runs once after all the
			// reads are queued.
			for (RawPacket rawPacket : btleGatt.characteristics.values()) {
				GattCharacteristic characteristic = rawPacket.getCharacteristic();
				if (BtleGatt.AUTO_READ_CHARACTERISTICS.contains(characteristic)) {
					btleGatt.queueRead(rawPacket);
				}
			}
			btleGatt.processQueue();
		}

		if (pollCounter % BtleGatt.POLL_PERIOD == 1) {
			btleGatt.connection.requestRssiMeasurement();
		}
	}

	@Override
	public void onDescriptorRead(GattDescriptorRef descriptorRef, boolean success) {
		btleGatt.logger.debugIf(success, "<< onDescriptorRead", success ? "SUCCESS" : "FAILED", descriptorRef);
		// Completion is marked whether or not the descriptor operation succeeded.
		btleGatt.queue.markCompleted(descriptorRef);
	}

	@Override
	public void onDescriptorWrite(GattDescriptorRef descriptorRef, boolean success) {
		btleGatt.logger.debugIf(success, "<< onDescriptorWrite", success ? "SUCCESS" : "FAILED", descriptorRef);
		btleGatt.queue.markCompleted(descriptorRef);
	}

	@Override
	public void onConnected() {
		btleGatt.logger.debug("<< onDeviceConnected");
		// The queue is enabled before the listener is told, so commands it queues in
		// onDeviceConnected go onto an enabled queue.
		btleGatt.queue.enable();
		btleGatt.listener.onDeviceConnected();
		btleGatt.setTestBroadcastListener(true);

	}

	@Override
	public void onConnecting() {
		btleGatt.logger.debug("<< onDeviceConnecting");
		btleGatt.queue.disable();
		btleGatt.listener.onDeviceConnecting();
		btleGatt.setTestBroadcastListener(false);
	}

	@Override
	public void onDisconnected() {
		btleGatt.logger.debug("<< onDeviceDisconnected");
		btleGatt.queue.disable();
		btleGatt.listener.onDeviceDisconnected();
		btleGatt.setTestBroadcastListener(false);
	}

	@Override
	public void onDisconnecting() {
		btleGatt.logger.debug("<< onDeviceDisconnecting");
		btleGatt.queue.disable();
		btleGatt.listener.onDeviceDisconnecting();
		btleGatt.setTestBroadcastListener(false);
	}

	@Override
	public void onError(FailureReason failureReason) {
		btleGatt.logger.warn("<< onDeviceError", failureReason);
		btleGatt.listener.onError(failureReason);
	}

	@Override
	public void onRssiRead(int rssi) {
	    btleGatt.logger.debug("<< onReadRemoteRssi", rssi);
		btleGatt.listener.onRssiRead(rssi);
	}

	@Override
	public void onServicesDiscovered(List<GattService> services, boolean success) {
        btleGatt.logger.debugIf(success, "<< onServicesDiscovered", success ? "SUCCESS" : "FAILED", services.size());

		// The queue is re-enabled even when discovery failed. The map is then cleared so that
		// entries from an earlier discovery do not linger.
		btleGatt.queue.enable();

		btleGatt.characteristics.clear();

		for (GattService service : services) {
			for (RawPacket rp : service.getCharacteristics()) {
				GattCharacteristic characteristic = rp.getCharacteristic();
				if (btleGatt.characteristics.containsKey(characteristic)) {
					btleGatt.logger.error("onServicesDiscovered duplicate characteristic found", rp);
				}
				btleGatt.characteristics.put(characteristic, rp);

				// CONTROL_POINTS is checked first, so a characteristic listed in both lists would
				// get indications.
				if (BtleGatt.CONTROL_POINTS.contains(characteristic)) {
					btleGatt.queueSetIndicate(rp, true);
                } else if (BtleGatt.NOTIFY_CHARACTERISTICS.contains(characteristic)) {
                    btleGatt.queueSetNotification(rp, true);
                }
			}
		}

		btleGatt.processQueue();

		// The listener receives a copy, so changes it makes do not alter the map BtleGatt uses.
		btleGatt.listener.onCharacteristicsDiscovered(new HashMap<GattCharacteristic, RawPacket>(btleGatt.characteristics));
	}
}
