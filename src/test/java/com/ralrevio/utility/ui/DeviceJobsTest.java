/*
 * Runs the details screen's jobs end to end. Each test connects a sensor through the hosted
 * MainService, opens DeviceDetailsActivity, waits for a job's button, confirms its dialog and
 * opens the screen it starts, then runs the app until that screen shows an outcome. runUntil is
 * the loop all the waiting happens in: it advances the main looper, broadcasts adapter state
 * changes, accepts each new GATT connection to the current sensor, and fails after 600 rounds.
 * FirmwareServer holds the files the app downloads and records the form posts it sends, which the
 * trainer test reads back.
 */
package com.ralrevio.utility.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.connector.SensorType;
import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.stubs.DfuSensorStandIn;
import com.ralrevio.stubs.DisplayStandIn;
import com.ralrevio.stubs.FcpSensorStandIn;
import com.ralrevio.stubs.FirmwareServer;
import com.ralrevio.stubs.SensorStandIn;
import com.ralrevio.stubs.StartApp;
import com.ralrevio.stubs.TrainerStandIn;
import com.ralrevio.support.Raw;
import com.ralrevio.utility.R;
import com.ralrevio.utility.WahooSdkInitializer;
import com.ralrevio.utility.service.MainService;
import com.ralrevio.utility.ui.devicedetails.DeviceDetailsActivity;
import com.ralrevio.utility.ui.firmware.FirmwareActivity;
import com.ralrevio.utility.ui.spindown.SpindownActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs that a sensor's details screen starts, run as a user starts them, against the sensor
 * stand-ins and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    private FirmwareServer server;
    private ServiceController<MainService> service;
    private SensorStandIn sensor;
    /**
     * The GATT connection accepted last; when sensor.getGatt() returns a different one, the app
     * has opened a new connection.
     */
    private BluetoothGatt accepted;
    /**
     * The adapter state last broadcast, which starts as STATE_ON.
     */
    private int adapterState = BluetoothAdapter.STATE_ON;

    @Before
    public void startServerAndService() throws Exception {
        // useForApp sends the app's server calls to this server.
        server = new FirmwareServer().start().useForApp();
        WahooSdkInitializer.initSdk(RuntimeEnvironment.getApplication());
        service = StartApp.hostService();
    }

    @After
    public void stop() {
        // Disconnecting and idling first lets the disconnects finish before the service is
        // destroyed and the server stopped.
        service.get().disconnectAll();
        StartApp.idle(11);
        service.destroy();
        server.stop();
    }

    /**
     * Runs the app, and its calls to the server, until done. The sensor takes each connection the
     * app opens, and the phone's Bluetooth service broadcasts the adapter's state when the app
     * switches it (Robolectric's adapter changes silently).
     */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 600 rounds of 100 ms on the main looper, which is 60 s of looper time.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (BluetoothAdapter.getDefaultAdapter().getState() != adapterState) {
                adapterState = BluetoothAdapter.getDefaultAdapter().getState();
                RuntimeEnvironment.getApplication().sendBroadcast(
                        new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, adapterState));
            }
            // The sensor field must be set before runUntil is called, because it is read here in
            // every round.
            if (sensor.getGatt() != accepted) {
                accepted = sensor.getGatt();
                sensor.acceptConnection();
            }
            // The short real sleep gives threads outside the looper, such as the server's, time to
            // run.
            Thread.sleep(5);
        }
        // Fails the test if done has still not held after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Opens the sensor's details, waits for the button, confirms it and opens the screen it starts. */
    private Activity startFromDetails(int button, Class<? extends Activity> screen) throws InterruptedException {
        // setupActivity creates, starts and resumes the details screen.
        final Activity details = Robolectric.setupActivity(DeviceDetailsActivity.class);
        final View view = details.findViewById(button);
        runUntil(() -> view.getVisibility() == View.VISIBLE);
        // The click opens a dialog, and the next line clicks its positive button.
        view.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation queued, which starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the intent that was started, so it receives that intent's
        // extras.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Connects the strap, has the server hold the file for it, and runs the upgrade from the details screen to the outcome's layout. */
    private void upgrade(SensorStandIn strap, String path, byte[] file, int outcome) throws InterruptedException {
        // The server serves file at path in answer to the device info query.
        server.hold(path, DfuSensorStandIn.DEVICE_INFO_QUERY, file);
        sensor = strap;
        service.get().connectSensor(new BtleConnectionParams(strap.device, SensorType.HEARTRATE));
        final Activity firmware = startFromDetails(R.id.ddf_upgradefirmware, FirmwareActivity.class);
        final View shown = firmware.findViewById(outcome);
        runUntil(() -> shown.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aStrapWithOlderFirmwareTakesTheServersCurrentFirmware() throws Exception {
        // The file holds the bytes 0 to 46, so any lost or shifted byte would show in the
        // comparison.
        final byte[] file = new byte[47]; // 45 bytes of image and its 2-byte CRC
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        final DfuSensorStandIn strap = new DfuSensorStandIn("00:11:22:33:44:66", "TICKR X", "1.0.0");
        upgrade(strap, "strap/Strap_w.1.1.0.bin", file, R.id.ff_success_layout);
        // The strap must hold exactly the first 45 bytes, without the 2-byte trailer.
        assertArrayEquals(Arrays.copyOf(file, 45), strap.image);
    }

    @Test
    public void anEmptyFirmwareFileLeftOnThePhoneEndsTheUpgradeInFailure() throws Exception {
        // Creates an empty file where the downloaded firmware is kept; mkdirs and createNewFile
        // must both return true.
        final File left = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "strap/Strap_w.1.1.0.bin");
        assertTrue(left.getParentFile().mkdirs() && left.createNewFile());
        final DfuSensorStandIn strap = new DfuSensorStandIn("00:11:22:33:44:66", "TICKR X", "1.0.0");
        upgrade(strap, "strap/Strap_w.1.1.0.bin", new byte[47], R.id.ff_fail_layout);
        // A null image means nothing was flashed.
        assertNull(strap.image);
    }

    @Test
    public void aPlatform2StrapTakesTheFirmwareThroughItsBootloader() throws Exception {
        // a .WFFirmware file: the image for side B (the strap runs side A) at one address, in hex
        final byte[] image = new byte[40];
        final StringBuilder file = new StringBuilder("; file: firmwareB\n@00001000\n");
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (0xA0 + i);
            // A newline goes after every 16th byte, so the 40 bytes make two full lines and one
            // line of 8.
            file.append(String.format("%02x", image[i])).append(i % 16 == 15 ? "\n" : " ");
        }
        final FcpSensorStandIn strap = new FcpSensorStandIn("00:11:22:33:44:77", "TICKR", "1.4.2.a");
        // The file ends with a "q" line and is sent as ASCII bytes.
        upgrade(strap, "strap/Strap_w.1.5.0.WFFirmware", file.append("\nq\n").toString().getBytes("US-ASCII"), R.id.ff_success_layout);
        // The strap must hold the 40 bytes 0xA0 to 0xC7 taken from the hex.
        assertArrayEquals(image, strap.image);
    }

    @Test
    public void theTrainersSpindownResultIsShownAndReported() throws Exception {
        sensor = new TrainerStandIn("00:11:22:33:44:99", "Wahoo KICKR", "4711");
        service.get().connectSensor(new BtleConnectionParams(sensor.device, SensorType.BIKE_POWER));
        // on connecting, the trainer's calibration goes to the ride data form, once per serial
        runUntil(() -> !server.getPosts("ridedata").isEmpty());
        // The first ridedata post carries the trainer's serial, "4711".
        assertEquals("4711", server.getPosts("ridedata").get(0).get("entry.977887563"));

        final Activity spindown = startFromDetails(R.id.ddf_startspindown, SpindownActivity.class);
        // The wait below ends only when both the success layout is visible and the device info
        // post has arrived.
        final View success = spindown.findViewById(R.id.sf_success_layout);
        runUntil(() -> success.getVisibility() == View.VISIBLE && !server.getPosts("deviceinfo").isEmpty());
        // the wheel coasted 2 s from its top speed
        assertEquals(spindown.getString(R.string.str_spindown_result_time) + ": 2.0 " + spindown.getString(R.string.str_spindown_result_time_units),
                ((TextView) spindown.findViewById(R.id.sf_spindown_results)).getText().toString().split("\n")[0]);
        // and the result went to the device info form: serial, time, temperature, offset
        final Map<String, String> report = server.getPosts("deviceinfo").get(0);
        // Time and temperature are posted with three and two decimals, as "2.000" and "21.50".
        assertEquals(Arrays.asList("4711", "2.000", "21.50", "7"), Arrays.asList(report.get("entry.2022381667"),
                report.get("entry.211727028"), report.get("entry.737705569"), report.get("entry.1274977570")));
    }

    @Test
    public void anAcceptingDisplayTakesTheSimpleConfigurationAndThenTheClock() throws Exception {
        final DisplayStandIn display = new DisplayStandIn("00:11:22:33:44:88", "RFLKT", true);
        sensor = display;
        service.get().connectSensor(new BtleConnectionParams(display.device, SensorType.DISPLAY));
        // once loaded, the configuration's clock gets the time of day
        runUntil(() -> display.values.values().stream().anyMatch(value -> value.matches("\\d\\d:\\d\\d:\\d\\d")));
        // The display must end up holding exactly the binary that toBinary(1) makes from the
        // simple configuration resource.
        assertArrayEquals(DisplayConfiguration.fromResources(RuntimeEnvironment.getApplication().getResources(),
                Raw.display_cfg_rflkt_simple).toBinary(1), display.configuration);
    }
}
