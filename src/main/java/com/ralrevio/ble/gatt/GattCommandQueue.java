/*
 * Serializes GATT operations so that only one read, write or descriptor update is in flight at a
 * time. Callers add commands with queueCommand, which only stores them in the shared
 * OperationQueue. executeNext starts the poller, and each poller tick calls poll, which takes the
 * next command as workingCommand and sends it through executeCommand. A GATT callback must then
 * call one of the markCompleted overloads, which clears a matching workingCommand and restarts the
 * cycle. A command that stays unmatched is resent once getMillisSinceLastUse reaches 5000, and is
 * dropped after its retries. Every method that reads or changes the queue locks on it, so poller
 * ticks and callers see consistent state.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.FailureReason;
import com.ralrevio.packet.PacketType;
import com.ralrevio.bletools.BluetoothUtils;
import com.ralrevio.scheduler.PeriodicTask;

class GattCommandQueue {

    private final static Logger log = new Logger("BTLEGattCommandQueue");

    private final GattConnection gattSource;

    /**
     * Holds the pending commands, the command currently sent and the enabled flag. Its monitor is
     * the lock for all of them, and the poller's start and stop calls are made under it too.
     */
    private final OperationQueue queue = new OperationQueue();

    /**
     * Calls poll on each tick. Its interval argument of 1000 is smaller than the 5000 resend
     * threshold, so a stalled command is checked several times before it is resent.
     */
    private final PeriodicTask poller = new QueuePollTask(this, 1000);

    GattCommandQueue(GattConnection gattSource) {
        this.gattSource = gattSource;
    }

    /**
     * Scans only the pending commands and not workingCommand, so a write that has already been
     * sent gives false for its packet type. Commands other than writes never match.
     */
    public boolean hasCommandFor(PacketType packetType) {
        synchronized (queue) {
            for (BtleCommand cmd : queue.commands) {
                if (cmd instanceof WriteCommand) {
                    if (((WriteCommand) cmd).getPacketType() == packetType) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Returns a snapshot array in the collection's iteration order. The array is sized under the
     * lock, so it cannot be overrun. workingCommand is not included.
     */
    public String[] describeCommands() {
        synchronized (queue) {
            String[] cmds = new String[queue.commands.size()];

            int i = 0;

            for (BtleCommand cmd : queue.commands) {
                cmds[i++] = cmd.toString();
            }

            return cmds;
        }
    }

    private BluetoothGatt getGatt() {
        return gattSource.getGatt();
    }

    /**
     * Does at most one step per tick: it resends a stalled command, drops a command whose retries
     * are used up, or sends the next one. A null gatt leaves all state untouched, so the same step
     * is tried again on the next tick. A send failure goes to gattSource.onError, but the command
     * stays as workingCommand, so later ticks resend or drop it as they would after a timeout.
     */
    final void poll() {
        synchronized (queue) {
            BluetoothGatt gatt = getGatt();

            if (gatt == null) {
                log.error("onPoll bluetoothGatt is null");

            } else if (queue.workingCommand != null) {

                // The command was sent less than 5000 ago and is still waiting for its
                // markCompleted callback, so nothing is sent.
                if (queue.workingCommand.getMillisSinceLastUse() < 5000) {
                    log.verbose("onPoll working on cmd", queue.workingCommand);

                } else {
                    // The working command timed out; resend it a limited number of times
                    int attempt = queue.workingCommand.getCount();

                    // The first send made the count 1, and counts 1 through 3 are resent, so a
                    // command is sent at most four times in all.
                    if (attempt <= 3) {
                        log.error("onPoll retrying attempt", attempt, queue.workingCommand);

                        // recordUse comes after the send, so the age that the next timeout check
                        // measures starts from this attempt.
                        FailureReason failureReason = executeCommand(gatt, queue.workingCommand);
                        queue.workingCommand.recordUse();

                        if (failureReason != null) {
                            log.error("onPoll", failureReason);
                            gattSource.onError(failureReason);
                        }

                    } else {
                        log.error("onPoll retries exceeded, goodbye", queue.workingCommand);
                        // Clearing the command lets the next tick take a new one from commands. No
                        // error is reported to gattSource for the dropped command.
                        queue.workingCommand = null;
                    }
                }

            } else {
                // Becomes the in-flight command before it is sent, so a quick callback can already
                // match it. A null result means nothing was queued.
                queue.workingCommand = queue.commands.poll();

                if (queue.workingCommand != null) {
                    log.verbose("onPoll sending next command");
                    FailureReason failureReason = executeCommand(gatt, queue.workingCommand);
                    queue.workingCommand.recordUse();

                    if (failureReason != null) {
                        log.error("onPoll", failureReason);
                        gattSource.onError(failureReason);
                    }

                } else {
                    log.verbose("onPoll no more commands, stop poll");
                    // The poller stays stopped until executeNext starts it again. In this class
                    // only enable and the markCompleted overloads call executeNext.
                    poller.stop();
                }
            }
        }
    }

    /**
     * Drops pending and in-flight commands and stops the poller, and queueCommand returns
     * QUEUE_DISABLED until enable is called. A callback that later arrives for the dropped command
     * finds workingCommand null and only logs.
     */
    void disable() {
        synchronized (queue) {
            if (queue.enabled) log.verbose("disable");

            queue.enabled = false;
            queue.workingCommand = null;
            queue.commands.clear();
            poller.stop();
        }
    }

    /**
     * Calling executeNext here starts polling when commands are already pending. With nothing
     * pending the poller stays stopped.
     */
    void enable() {
        synchronized (queue) {
            if (!queue.enabled) log.verbose("enable");
            queue.enabled = true;
            executeNext();
        }
    }

    /**
     * Checks only the pending collection. The actual send happens later on a poll tick, not in
     * this call.
     */
    void executeNext() {
        synchronized (queue) {
            if (!queue.commands.isEmpty()) {
                log.verbose("executeCurrentCommandAndCheckNext", queue.commands.size());
                poller.start(true);

            } else {
                log.verbose("executeCurrentCommandAndCheckNext empty");
                poller.stop();
            }
        }
    }

    /**
     * Completes a read, write or notification command: workingCommand must have the same
     * CommandType and a key equal to the packet. On a mismatch the working command is kept and is
     * still subject to the resend timeout. executeNext runs in every case. Returns the finished
     * command, or null when nothing matched.
     */
    BtleCommand markCompleted(RawPacket packet, CommandType cmdType) {
        BtleCommand completed = null;

        synchronized (queue) {
            if (queue.workingCommand != null) {

                if ((queue.workingCommand.getType() == cmdType) &&
                    queue.workingCommand.getKey().equals(packet)) {

                    completed = queue.workingCommand;
                    queue.workingCommand = null;

                    log.verbose("markCompleted", completed.getMillisSinceLastUse(), completed);

                } else {
                    log.error("markCompleted exected", queue.workingCommand,
                            "received", packet, cmdType);
                }

            } else {
                log.error("markCompleted workingCommand is null", packet, cmdType);
            }

            executeNext();
        }

        return completed;
    }

    /**
     * Descriptor variant. It completes only when workingCommand is a DescriptorCommand whose
     * target equals descRef. Otherwise it returns null and the working command keeps waiting.
     */
    BtleCommand markCompleted(GattDescriptorRef descRef) {
        BtleCommand completed = null;

        synchronized (queue) {
            if (queue.workingCommand != null) {

                if (queue.workingCommand instanceof DescriptorCommand) {

                    if (((DescriptorCommand) queue.workingCommand).getTarget().equals(descRef)) {
                        completed = queue.workingCommand;
                        queue.workingCommand = null;
                        log.verbose("markCompleted", completed.getMillisSinceLastUse(), completed);
                    }

                } else {
                    log.error("markCompleted expected", queue.workingCommand,
                            "received", descRef);
                }

            } else {
                log.error("markCompleted workingCommand is null", descRef);
            }

            executeNext();
        }

        return completed;
    }

    /**
     * A null command fails with an AssertionError before the lock is taken. The command is only
     * stored here, and sending waits for a poller tick.
     */
    QueueResult queueCommand(BtleCommand newCmd) {
        if (newCmd == null) throw new AssertionError();

        synchronized (queue) {
            QueueResult result;

            if (queue.enabled) {
                // An equal command already queued is moved to the end
                boolean replaced = queue.commands.remove(newCmd);
                queue.commands.add(newCmd);

                if (replaced) {
                    log.warn("queueCommand identical command replaced", newCmd);
                    result = QueueResult.QUEUE_COMMAND_REPLACED;

                } else {
                    result = QueueResult.QUEUE_COMMAND_OK;
                }

            } else {
                log.error("queueCommand queue is disabled", newCmd);
                result = QueueResult.QUEUE_DISABLED;
            }

            return result;
        }
    }

    /**
     * Dispatches on getType and casts to the matching class, so each CommandType must be carried
     * by its command class or the cast throws. Returns null on success, or the FailureReason of
     * the first GATT step that failed.
     */
    private static FailureReason executeCommand(BluetoothGatt gatt, BtleCommand cmd) {
        CommandType type = cmd.getType();

        switch (type) {
            case READ:
                return sendRead(gatt, (ReadCommand) cmd);

            case WRITE:
                return sendWrite(gatt, (WriteCommand) cmd);

            case SET_NOTIF:
                return sendNotification(gatt, (SetNotificationCommand) cmd);

            case SET_INDIC:
                return sendIndication(gatt, (SetIndicationCommand) cmd);

            default:
                throw new AssertionError("Unexpected enum constant " + type);
        }
    }

    /**
     * Merges the command's bytes with the descriptor's current value through orBytes when a
     * current value exists. The descriptor is written only after setValue succeeds.
     * writeDescriptor returning false means the request was not started; success is confirmed
     * later through markCompleted.
     */
    private static FailureReason sendIndication(BluetoothGatt gatt, SetIndicationCommand ind) {
        FailureReason failureReason;

        BluetoothGattDescriptor descriptor = ind.getDescriptor();

        byte[] oldValue = descriptor.getValue();
        byte[] newValue = ind.getValue();

        if (oldValue != null) {
            newValue = BluetoothUtils.orBytes(oldValue, newValue);
        }

        if (!descriptor.setValue(newValue)) {
            log.error("sendIndic descriptor.setValue() FAILED");
            failureReason = FailureReason.BTLE_DESCRIPTOR_SET_VALUE_ERROR;

        } else {
            if (gatt.writeDescriptor(descriptor)) {
                log.verbose(">> GATT writeDescriptor OK", ind.getKey(), BluetoothUtils.bytesToHexSpaced(newValue));
                failureReason = null;

            } else {
                log.error(">> GATT writeDescriptor FAILED", ind.getKey(), BluetoothUtils.bytesToHexSpaced(newValue));
                failureReason = FailureReason.BTLE_WRITE_DESCRIPTOR_ERROR;
            }
        }

        return failureReason;
    }

    private static FailureReason sendNotification(BluetoothGatt gatt, SetNotificationCommand notif) {
        FailureReason failureReason;

        BluetoothGattDescriptor descriptor = notif.getDescriptor();

        byte[] configValue = notif.getValue();
        // Notifications are switched on locally when either of the first two configuration bytes
        // is above zero.
        boolean enable = (configValue[0] > 0) || (configValue[1] > 0);

        byte[] newValue;

        byte[] oldValue = descriptor.getValue();
        newValue = notif.getValue();

        if (oldValue != null) {
            newValue = BluetoothUtils.orBytes(oldValue, newValue);
        }

        if (!descriptor.setValue(newValue)) {
            log.error("sendNotif descriptor.setValue() FAILED");
            failureReason = FailureReason.BTLE_DESCRIPTOR_SET_VALUE_ERROR;

        } else {
            if (gatt.writeDescriptor(descriptor)) {
                log.verbose(">> GATT writeDescriptor OK", notif.getKey(), BluetoothUtils.bytesToHexSpaced(newValue));

                // The local notification switch is set only after the descriptor write has
                // started. If writeDescriptor fails, neither step takes effect locally.
                if (gatt.setCharacteristicNotification(notif.getCharacteristic(), enable)) {
                    log.verbose(">> GATT setCharacteristicNotification OK", enable, notif.getKey());
                    failureReason = null;

                } else {
                    log.error(">> GATT setCharacteristicNotification FAILED", enable, notif.getKey());
                    failureReason = FailureReason.BTLE_SET_CHARACTERISTIC_NOTIFICATION_ERROR;
                }

            } else {
                log.error(">> GATT writeDescriptor FAILED", notif.getKey(), BluetoothUtils.bytesToHexSpaced(newValue));
                failureReason = FailureReason.BTLE_WRITE_DESCRIPTOR_ERROR;
            }
        }

        return failureReason;
    }

    private static FailureReason sendRead(BluetoothGatt gatt, ReadCommand read) {
        FailureReason failureReason;

        if (gatt.readCharacteristic(read.getCharacteristic())) {
            log.verbose(">> GATT readCharacteristic OK", read.getKey());
            failureReason = null;

        } else {
            log.error(">> GATT readCharacteristic FAILED", read.getKey());
            failureReason = FailureReason.BTLE_READ_CHARACTERISTICS_ERROR;
        }

        return failureReason;
    }

    private static FailureReason sendWrite(BluetoothGatt gatt, WriteCommand write) {
        FailureReason failureReason;

        BluetoothGattCharacteristic ch = write.getCharacteristic();
        int props = ch.getProperties();

        String writeType;

        // An acknowledged write is chosen when the characteristic allows both kinds. With neither
        // property the write type is left as it was, and the write is still attempted.
        if ((props & android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
            writeType = "ack";
            ch.setWriteType(android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        } else if ((props & android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
            writeType = "noack";
            ch.setWriteType(android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        } else {
            writeType = "err";
            log.error("sendWrite unable to set write type for property mask", props);
        }

        // The bytes are stored on the characteristic object itself, and writeCharacteristic sends
        // them from there.
        if (!ch.setValue(write.getValue())) {
            log.error("sendWrite characteristic.setValue() FAILED");
            failureReason = FailureReason.BTLE_CHARACTERISTIC_SET_VALUE_ERROR;

        } else {
            if (gatt.writeCharacteristic(ch)) {
                log.verbose(">> GATT writeCharacteristic OK", writeType, write, BluetoothUtils.bytesToHexSpaced(write.getValue()));
                failureReason = null;

            } else {
                log.error(">> GATT writeCharacteristic FAILED", write, BluetoothUtils.bytesToHexSpaced(write.getValue()));
                failureReason = FailureReason.BTLE_CONFIGURE_CHARACTERISTICS_ERROR;
            }
        }

        return failureReason;
    }

}
