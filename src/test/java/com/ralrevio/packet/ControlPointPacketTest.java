/*
 * Checks the control point packets in both directions: the request bytes each encoder returns, and
 * the packet class and fields that Packet.create gives for a reply placed in a characteristic's
 * value. The receive helper builds a notifying characteristic whose 128-bit UUID comes from the
 * GattCharacteristic's 16-bit value, so Packet.create chooses by characteristic and by bytes. Each
 * cast also checks that choice. One test instead connects a trainer through MainService and
 * records what its simulation parameters write. Multi-byte fields are read low byte first, as the
 * worked values show.
 */
package com.ralrevio.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import com.ralrevio.activitydata.BikeTrainer;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.ble.gatt.GattCharacteristic;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.c.f.connection.ConnectionConfirmPacket;
import com.ralrevio.c.f.connection.WccpConnectionConfirmPacket;
import com.ralrevio.c.f.dtcp.response.InitDataTransferResponse;
import com.ralrevio.c.f.txcp.GetCurrentSummaryResponsePacket;
import com.ralrevio.c.f.txcp.SessionSummary;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.connector.packet.cpmcpw.SpindownResultPacket;
import com.ralrevio.connector.packets.power.cpmcps.GetCrankLengthPacket;
import com.ralrevio.cpmcpwr.packet.ReadDeviceInfoPacket;
import com.ralrevio.cpmcpwr.packet.SetSimModePacket;
import com.ralrevio.dcp.DisplayStatePacket;
import com.ralrevio.dcp.response.BacklightPacket;
import com.ralrevio.dcp.response.PageIndexPacket;
import com.ralrevio.stubs.SensorStandIn;
import com.ralrevio.stubs.StartApp;
import com.ralrevio.utility.service.MainService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Each control point's request, as its encoder writes it, and the device's reply, as
 * Packet.create parses it from the characteristic's value.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlPointPacketTest {

    /**
     * Each int is cut to its low 8 bits, so 0xFE and -2 give the same byte.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    private static Packet receive(GattCharacteristic type, int... value) {
        // The 16-bit value is placed in the Bluetooth base UUID: 0x2A63 gives
        // 00002a63-0000-1000-8000-00805f9b34fb.
        UUID uuid = UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", type.getValue()));
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        ch.setValue(bytes(value));
        return Packet.create(RawPacket.fromCharacteristic(ch));
    }

    @Test
    public void trainerResponseEchoesTheCommandCode() {
        byte[] sim = SetSimModePacket.encodeRequest(0.05f, 75f, 0.004f);
        // The expected bytes hold 75 as 7500 (0x1D4C, low byte first), 0.004 as 4 and 0.05 as 50.
        assertArrayEquals(bytes(sim[0], 0x4C, 0x1D, 4, 0, 50, 0), sim);
        // The reply starts with 0x01, repeats the request's first byte and then gives a status:
        // 0x02 here reads as refused, and 0x01 in the next reply reads as success.
        SetSimModePacket refused = (SetSimModePacket) receive(GattCharacteristic.CYC_POWER_METER_WAHOO_CONTROL_POINT, 0x01, sim[0], 0x02);
        assertFalse(refused.isSuccess());

        byte code = ReadDeviceInfoPacket.encodeRequest(0xFCEC)[0];
        ReadDeviceInfoPacket info = (ReadDeviceInfoPacket) receive(GattCharacteristic.CYC_POWER_METER_WAHOO_CONTROL_POINT,
                0x01, code, 0x01, 0x78, 0x56, 0x34, 0x12, 0x11, 0x22);
        assertTrue(info.isSuccess());
        // Read low byte first, 0x78 0x56 0x34 0x12 gives 0x12345678, and 0x11 0x22 gives 0x2211.
        assertEquals(0x12345678L, info.getTimestamp());
        assertEquals(0x2211, info.getSequence());
    }

    @Test
    public void trainerSimulationParamsGoOutAsWindCrrAndGrade() {
        final List<byte[]> written = new ArrayList<byte[]>();
        // The anonymous subclass keeps every value written to the trainer, whichever
        // characteristic it goes to.
        final SensorStandIn trainer = new SensorStandIn("00:11:22:33:44:98", "Trainer 4798") {
            @Override
            protected void onWrite(int shortUuid, byte[] value) {
                written.add(value);
            }
        }.addService(0x1818, SensorStandIn.NOTIFY, 0x2A63).addService(0x1818, SensorStandIn.WRITE_INDICATE, 0xE005);
        final ServiceController<MainService> service = StartApp.hostService();
        final SensorConnection connection = service.get().connectSensor(
                new BtleConnectionParams(trainer.device, com.ralrevio.connector.SensorType.BIKE_POWER));
        StartApp.idle(1);
        trainer.acceptConnection();
        StartApp.idle(1);
        ((BikeTrainer) connection.getCapability(SensorType.BikeTrainer)).setSimulationParams(0.05f, 0.004f, 3.0f);
        // After this idle, the last write must be 0x21 followed by 300 (0x012C), 4 and 50
        // (0x0032), each as two bytes low first; only that last write is compared.
        StartApp.idle(1);
        // wind 3.0 m/s in hundredths, crr 0.004 and grade 0.05 in thousandths
        assertArrayEquals(bytes(0x21, 0x2C, 0x01, 0x04, 0x00, 0x32, 0x00), written.get(written.size() - 1));
        service.destroy();
        StartApp.idle(11);
    }

    @Test
    public void trainerSpindownResult() {
        // Read low byte first, 0x2EE0 is 12000 and gives 12.0 s, 0x00D7 is 215 and gives 21.5, and
        // 0x0007 gives 7.
        SpindownResultPacket result = (SpindownResultPacket) receive(GattCharacteristic.CYC_POWER_METER_WAHOO_CONTROL_POINT,
                0x02, 0xE0, 0x2E, 0xD7, 0x00, 7, 0);
        assertEquals(12.0f, result.getSpindownSeconds(), 1e-6);
        assertEquals(21.5f, result.getTemperature(), 1e-6);
        assertEquals(7, result.getOffset());
    }

    @Test
    public void cyclingPowerCrankLength() {
        byte request = GetCrankLengthPacket.create()[0];
        // The bytes 0x5A 0x01 make 0x015A, which is 346, and getCrankLength returns it unscaled.
        GetCrankLengthPacket reply = (GetCrankLengthPacket) receive(GattCharacteristic.CYC_POWER_METER_CONTROL_POINT,
                0x20, request, 0x01, 0x5A, 0x01);
        assertEquals(346, reply.getCrankLength());
    }

    @Test
    public void displayResponsesAndNotifications() {
        byte[] set = BacklightPacket.encodeSetBacklight(60);
        // The reply echoes the set request's code, then status 0x01, then the percent, 60.
        BacklightPacket backlight = (BacklightPacket) receive(GattCharacteristic.DISPLAY_CONTROL_POINT, 0x09, set[0], 0x01, 60);
        assertTrue(backlight.isSuccess());
        assertEquals(60, backlight.getBacklightPercent());

        // On the same characteristic, lead byte 0x01 parses as a state message with timestamp
        // 0x0010, page 2 and button state 0x0001, while lead 0x03 below gives a page index.
        DisplayStatePacket state = (DisplayStatePacket) receive(GattCharacteristic.DISPLAY_CONTROL_POINT, 0x01, 0x10, 0x00, 2, 0x01, 0x00);
        assertEquals(0x10, state.getDeviceTimestamp());
        assertEquals(2, state.getPageIndex());
        assertEquals(1, state.getButtonState());

        PageIndexPacket page = (PageIndexPacket) receive(GattCharacteristic.DISPLAY_CONTROL_POINT, 0x03, 4);
        assertEquals(4, page.getPageIndex());
    }

    @Test
    public void dataTransferInitCarriesLengthAndCrc() {
        // The expected request is 0x03, then 1, then the length 9 as two bytes low first, then the
        // CRC low byte first, then 2.
        byte[] request = InitDataTransferResponse.encodeInitDataTransfer("123456789".getBytes());
        // CRC-16 (seed 0xFFFF) of "123456789" is 0x29B1
        assertArrayEquals(bytes(0x03, 1, 9, 0, 0xB1, 0x29, 2), request);
        InitDataTransferResponse reply = (InitDataTransferResponse) receive(GattCharacteristic.DATA_TRANSFER_CONTROL_POINT, 0x01, request[0], 0x01);
        assertTrue(reply.isSuccess());
    }

    @Test
    public void connectionConfirmation() {
        byte[] request = ConnectionConfirmPacket.encodeRequest(7);
        // The request is only the code 0x06 followed by the id.
        assertArrayEquals(bytes(0x06, 7), request);
        ConnectionConfirmPacket reply = (ConnectionConfirmPacket) receive(GattCharacteristic.WAHOO_CONNECTION_CONTROL_POINT, 0x01, request[0], 0x01, 7);
        assertTrue(reply.getStatus().isSuccess());
        assertEquals(7, reply.getConnectionId());

        // A message led by 0x06, the same byte as the request code, parses as a
        // WccpConnectionConfirmPacket with id 9.
        WccpConnectionConfirmPacket confirm = (WccpConnectionConfirmPacket) receive(GattCharacteristic.WAHOO_CONNECTION_CONTROL_POINT, 0x06, 9, 0x01);
        assertEquals(9, confirm.getConnectionId());
    }

    @Test
    public void trackerCurrentSummary() {
        byte request = GetCurrentSummaryResponsePacket.getOpCode();
        // After 0xFE, the echoed code and status 0x01, the bytes E8 03 00 00 read as 1000 and come
        // back as 1,000,000 ms, and 3C 00 00 00 reads as 60 and comes back as 60,000 ms. Further
        // on, 150 is the average rate and F4 01 is 500.
        GetCurrentSummaryResponsePacket reply = (GetCurrentSummaryResponsePacket) receive(GattCharacteristic.TICKRX_CONTROL_POINT,
                0xFE, request, 0x01, 1, 0xE8, 0x03, 0, 0, 60, 0, 0, 0, 0, 1, 150, 0xF4, 0x01, 0);
        SessionSummary summary = reply.getSummary();
        assertEquals(1000000L, summary.getStartTime().getMillis());
        assertEquals(60000L, summary.getDuration().getMillis());
        assertEquals(150, summary.getAvgHeartrate().getPerMinute(), 1e-9);
        assertEquals(500, summary.getMotionCount());
    }
}
