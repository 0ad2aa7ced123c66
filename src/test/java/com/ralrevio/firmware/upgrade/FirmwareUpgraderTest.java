/*
 * Takes FirmwareUpgrader, over a connected heart-rate SensorConnection, through every DFU step
 * before validation in @Before. It feeds the upgrader each device reply as a packet and checks
 * after each one which state class its session holds. The image is a 47-byte file written where
 * the FirmwareVersion parsed from JSON keeps its BIN file, ahead of startUpgrade. The one test
 * then answers validation with a failing status and follows the session through RecoveryState to
 * ReadyState, while heard shows which result the manager reported last.
 */
package com.ralrevio.firmware.upgrade;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralrevio.activitydata.FirmwareUpgradeListener;
import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.ble.gatt.BtleDevice;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.connection.ConnectionCallbacks;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.connector.SensorType;
import com.ralrevio.dfu.response.InitDfuParamsResponsePacket;
import com.ralrevio.dfu.response.ReceiveFirmwareImageResponsePacket;
import com.ralrevio.dfu.response.StartDfuResponsePacket;
import com.ralrevio.dfu.response.ValidateFirmwareResponsePacket;
import com.ralrevio.fcpr.bootload.packet.GoToNordicDfuModePacket;
import com.ralrevio.firmware.FirmwareKind;
import com.ralrevio.firmware.FirmwareVersion;
import com.ralrevio.stubs.SensorStandIn;
import com.ralrevio.stubs.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The Nordic DFU upgrade runs go-to-DFU, restart, start, init and image; an image failing validation ends the run (success: DeviceJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgraderTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each listener call adds one line, such as "result DEVICE_ERROR" or "flash 3 done", in the
     * order the calls arrive.
     */
    final List<String> heard = new ArrayList<String>();
    FirmwareUpgrader upgrader;
    SensorConnection connection;

    @Before
    public void upgradeToTheDfuImage() throws Exception {
        SensorStandIn sensor = new SensorStandIn("00:11:22:33:44:77", "HR Strap 0077").addService(0xEE01, SensorStandIn.WRITE_NOTIFY, 0xE002);
        connection = new SensorConnection(context, new BtleConnectionParams(sensor.device, SensorType.HEARTRATE),
                new ConnectionCallbacks() {
                    public void onConnecting(SensorConnection c) { }
                    public void onDisconnecting(SensorConnection c) { }
                    public void onConnected(SensorConnection c) { }
                    public void onDisconnected(SensorConnection c) { }
                    public void onConnectionClosed(SensorConnection c) { }
                    public void onFirmwareUpdateRequired(SensorConnection c, String a, String b) { }
                }, null);
        StartApp.idle(1);
        sensor.acceptConnection();
        StartApp.idle(1);
        // The device is cast to BtleDevice to reach its firmware helper; the same manager takes
        // the listener and backs the upgrader, so the upgrader's results reach heard.
        FirmwareUpgradeManager manager = ((BtleDevice) connection.getDevice()).getFirmwareHelper();
        manager.addListener(new FirmwareUpgradeListener() {
            public void onResult(FirmwareUpgradeResult result) { heard.add("result " + result); }
            // The done flag appends " done", so step 3 finishing is recorded as "flash 3 done".
            public void onFirmwareFlashProgressChanged(int step, boolean done) { heard.add("flash " + step + (done ? " done" : "")); }
            public void onFirmwareDownloadProgressChanged(int progress, boolean done) { }
        });
        upgrader = new FirmwareUpgrader(manager, manager.getCharacteristic(), context);

        FirmwareVersion version = FirmwareVersion.fromJson("[{\"firmware_name\":\"Strap\",\"firmware_directory\":\"strap\","
                + "\"firmware_vendor\":\"w\",\"firmware_version\":\"1.2.3\",\"firmware_comment\":\"\"}]").get(0);
        // The image goes where getLocalFile puts this version's BIN file, and its folder is
        // created first.
        File image = version.getLocalFile(context, FirmwareKind.BIN);
        image.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[47]); // 45 bytes of image and its 2-byte CRC
        out.close();

        // SUCCESS here means the run has started, not that it has ended; the session then waits
        // for the answer to its first command.
        assertEquals(FirmwareUpgradeResult.SUCCESS, upgrader.startUpgrade(version));
        assertState("WaitCommandResponseState");
        // The answer to the go-to-DFU command puts the session in RestartingState, and the
        // sensor's disconnect then moves it on to wait for the DFU characteristics.
        upgrader.onPacket(new GoToNordicDfuModePacket(new byte[] { (byte) 0x80, 1 }));
        assertState("RestartingState");
        upgrader.onDisconnected();
        assertState("WaitNordicCharState");

        // The device comes back under the same address with a new name and service 0x1530: 0x1531
        // can be written and notifies, and 0x1532 takes writes without response. The upgrader gets
        // them in that order.
        SensorStandIn dfu = new SensorStandIn("00:11:22:33:44:77", "DfuTarg").addService(0x1530, SensorStandIn.WRITE_NOTIFY, 0x1531)
                .addService(0x1530, SensorStandIn.WRITE_NO_RESPONSE, 0x1532);
        upgrader.setNordicDfuCharacteristics(RawPacket.fromCharacteristic(dfu.characteristic(0x1531)),
                RawPacket.fromCharacteristic(dfu.characteristic(0x1532)));
        upgrader.onStart();
        // The replies' first bytes run 1 and 2 here, then 3 and 4 for the image and validation;
        // each accepted reply carries 1 in its second byte.
        upgrader.onPacket(new StartDfuResponsePacket(new byte[] { 1, 1 }));
        upgrader.onPacket(new InitDfuParamsResponsePacket(new byte[] { 2, 1 }));
        assertState("FlashingState");
        StartApp.idle(1); // the image goes out, 20 bytes a tick
        upgrader.onPacket(new ReceiveFirmwareImageResponsePacket(new byte[] { 3, 1 }));
        assertState("WaitCommandResponseState");
    }

    @After
    public void disconnect() {
        connection.disconnect();
        StartApp.idle(11);
    }

    void assertState(String name) {
        // Reads upgrader.session.state straight from the fields and compares only its simple class
        // name, so the state classes are never referenced here.
        assertEquals(name, upgrader.session.state.getClass().getSimpleName());
    }

    @Test
    public void anImageFailingValidationEndsTheRunWithADeviceError() {
        // This reply carries 5 where the accepted replies carry 1, so the session goes to
        // RecoveryState instead of finishing.
        upgrader.onPacket(new ValidateFirmwareResponsePacket(new byte[] { 4, 5 }));
        assertState("RecoveryState");
        // Ten idles let recovery run through to ReadyState.
        StartApp.idle(10);
        assertState("ReadyState");
        assertEquals(FirmwareUpgradeResult.DEVICE_ERROR, upgrader.getUpgradeError());
        // The result is the last line heard, so the failure is reported after any flash progress.
        assertEquals("result DEVICE_ERROR", heard.get(heard.size() - 1));
    }
}
