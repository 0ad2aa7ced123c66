/*
 * Tests GattCommandQueue against a Robolectric shadow GATT. setUp builds a sensor with one
 * characteristic that can be written and indicated, installs a callback that records each written
 * value in sent, and connects the queue to that GATT through a GattConnection whose errors land in
 * failures. Each test queues commands, calls executeNext, advances time with StartApp.idle and
 * then checks what reached the callback.
 */
package com.ralrevio.ble.gatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.ralrevio.connector.FailureReason;
import com.ralrevio.packet.PacketType;
import com.ralrevio.stubs.SensorStandIn;
import com.ralrevio.stubs.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;

/** The queue sends one command at a time, in order, and resends one that is not confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralrevio.ble.gatt") // the queue's clock follows the test's
public class GattCommandQueueTest {

    /**
     * Holds the values seen by onCharacteristicWrite, in order. Its size is the send count that
     * the tests assert, resends included.
     */
    final List<byte[]> sent = new ArrayList<byte[]>();
    /**
     * Only the connection's onError fills this list, so an empty list means the queue reported no
     * failure.
     */
    final List<FailureReason> failures = new ArrayList<FailureReason>();
    BluetoothGatt gatt;
    GattCommandQueue queue;
    RawPacket controlPoint;

    @Before
    public void setUp() {
        SensorStandIn sensor = new SensorStandIn("00:11:22:33:44:66", "Trainer").addService(0x1818, SensorStandIn.WRITE_INDICATE, 0x2A66);
        gatt = ShadowBluetoothGatt.newInstance(sensor.device);
        // The callback is installed before the queue is created, so the first write is already
        // recorded.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                sent.add(c.getValue());
            }
        });
        controlPoint = RawPacket.fromCharacteristic(sensor.characteristic(0x2A66));
        queue = new GattCommandQueue(new GattConnection() {
            public BluetoothGatt getGatt() { return gatt; }
            public void onError(FailureReason reason) { failures.add(reason); }
        });
        queue.enable();
    }

    /**
     * The byte value lets the assertions tell commands apart, while the packet type decides which
     * queued command a new one replaces.
     */
    BtleCommand write(int value, PacketType type) {
        return controlPoint.createWrite(new byte[] { (byte) value }, type);
    }

    @Test
    public void sendsInOrderAndMovesARepeatedCommandToTheEnd() {
        assertEquals(QueueResult.QUEUE_COMMAND_OK, queue.queueCommand(write(1, PacketType.CPMCPWR_SetErgModePacket)));
        assertEquals(QueueResult.QUEUE_COMMAND_OK, queue.queueCommand(write(2, PacketType.CPMCPWR_SetGradePacket)));
        // This command has the same type as the first, so it replaces it and the queue holds 2
        // then 3. That is why 2 goes out first and 1 is never sent.
        assertEquals(QueueResult.QUEUE_COMMAND_REPLACED, queue.queueCommand(write(3, PacketType.CPMCPWR_SetErgModePacket)));
        queue.executeNext();

        StartApp.idle(1);
        assertEquals(1, sent.size());
        assertArrayEquals(new byte[] { 2 }, sent.get(0));
        // the next one goes out only once the first is confirmed
        StartApp.idle(1);
        assertEquals(1, sent.size());
        // Confirming the write on this characteristic is what lets the queue send 3.
        queue.markCompleted(controlPoint, CommandType.WRITE);
        StartApp.idle(1);
        assertArrayEquals(new byte[] { 3 }, sent.get(1));
    }

    @Test
    public void resendsAnUnconfirmedCommandEveryFiveSecondsAndGivesUpAfterFourSends() {
        queue.queueCommand(write(7, PacketType.CPMCPWR_SetErgModePacket));
        queue.queueCommand(write(8, PacketType.CPMCPWR_SetGradePacket));
        queue.executeNext();
        StartApp.idle(1);
        assertEquals(1, sent.size());
        // After 4 idled units the first send is still the only one, so no resend has happened yet.
        StartApp.idle(3);
        assertEquals(1, sent.size());
        // By 20 idled units in all, 7 has gone out four times, which is three resends.
        StartApp.idle(16);
        assertEquals(4, sent.size());
        // dropped without a failure report; the next command goes out
        StartApp.idle(1);
        assertEquals(5, sent.size());
        assertArrayEquals(new byte[] { 8 }, sent.get(4));
        assertEquals(0, failures.size());
    }

    @Test
    public void enablingIndicationsOverAShorterCachedValueKeepsTheIndicationBits() {
        BluetoothGattDescriptor config = controlPoint.getGattCharacteristic().getDescriptor(SensorStandIn.CLIENT_CONFIG);
        // An empty cached value is shorter than the indication value. The assertion checks that
        // the descriptor still ends up holding exactly ENABLE_INDICATION_VALUE.
        config.setValue(new byte[0]);
        queue.queueCommand(controlPoint.createSetIndicate(true));
        queue.executeNext();
        StartApp.idle(1);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, config.getValue());
    }
}
