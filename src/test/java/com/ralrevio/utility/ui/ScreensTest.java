/*
 * Opens each of the spindown, run calibration and firmware screens against a MainService that
 * StartApp.hostService creates before each test and that is destroyed after it. Spindown and
 * firmware run with no sensor, to check how each screen exits. Run calibration first connects a
 * simulated run sensor and opens its details, then checks which capabilities the connection
 * reports and how the calibration screen moves between fragments.
 */
package com.ralrevio.utility.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.runcalibration.CalibrationTypeFragment;
import com.ralrevio.runcalibration.RunCalibrationIndoorFragment;
import com.ralrevio.stubs.SensorStandIn;
import com.ralrevio.stubs.StartApp;
import com.ralrevio.support.Id;
import com.ralrevio.utility.R;
import com.ralrevio.utility.WahooSdkInitializer;
import com.ralrevio.utility.service.MainService;
import com.ralrevio.utility.ui.devicedetails.DeviceDetailsActivity;
import com.ralrevio.utility.ui.firmware.FirmwareActivity;
import com.ralrevio.utility.ui.runcalib.RunCalibrationActivity;
import com.ralrevio.utility.ui.spindown.SpindownActivity;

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
 * Each screen opens bound to the service. The screens are driven as far as they go without a
 * sensor, but for run calibration, whose lock shows with a run sensor connected.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Read through service.get() to connect sensors and read the connections back.
     */
    private ServiceController<MainService> service;

    @Before
    public void bindService() {
        service = StartApp.hostService();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /**
     * Clicks the positive button of the newest dialog, so a dialog must be showing. With none,
     * getLatestDialog gives null and the call throws; a dialog that is not an AlertDialog fails
     * the cast. The idle lets the click's work run before the caller checks.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(1);
    }

    @Test
    public void spindownExitsOnlyAfterConfirmation() {
        final Activity activity = Robolectric.setupActivity(SpindownActivity.class);
        StartApp.idle(1);
        // Passes with no sensor at all, so what is checked here is the screen's binding to the
        // service.
        assertTrue(((SensorServiceFragment) activity.getFragmentManager().findFragmentById(R.id.fa_fragment)).isConnected());

        // Back is intercepted: the screen keeps running until the dialog is confirmed.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        confirm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runCalibrationStaysLockedForARunSensorAndItsScreenOpensOnItsTypeChoice() {
        WahooSdkInitializer.initSdk(RuntimeEnvironment.getApplication());
        // a run sensor by name, with the control point that run calibration goes through
        final SensorStandIn runSensor = new SensorStandIn("00:11:22:33:44:55", "TICKR X")
                .addService(0x180D, SensorStandIn.NOTIFY, 0x2A37).addService(0x1814, SensorStandIn.WRITE_NOTIFY, 0xE011);
        // The connection is asked for as a heart rate sensor; the checks below show which
        // capabilities it reports anyway.
        service.get().connectSensor(new BtleConnectionParams(runSensor.device, com.ralrevio.connector.SensorType.HEARTRATE));
        StartApp.idle(1);
        // Accepted only after the connect request has been given time to run.
        runSensor.acceptConnection();
        final Activity details = Robolectric.setupActivity(DeviceDetailsActivity.class);
        StartApp.idle(2);

        // its capability key is not enabled: the run sensor offers no run calibration, and its details no calibrate button
        final SensorConnection connection = service.get().getFirstSensor();
        // RunSpeed being present shows the sensor counts as a run sensor, which is what makes the
        // missing RunCalibration below meaningful.
        assertTrue(connection.isConnected() && connection.getCapabilities().contains(SensorType.RunSpeed));
        assertFalse(connection.getCapabilities().contains(SensorType.RunCalibration));
        assertNull(connection.getCapability(SensorType.RunCalibration));
        assertEquals(View.GONE, details.findViewById(R.id.ddf_calibrate).getVisibility());
        // nor spindown, as it is no trainer
        assertEquals(View.GONE, details.findViewById(R.id.ddf_startspindown).getVisibility());

        final Activity runCalibration = Robolectric.setupActivity(RunCalibrationActivity.class);
        // The calibration screen opens on the type choice, whichever sensor is connected.
        assertTrue(runCalibration.getFragmentManager().findFragmentById(R.id.container) instanceof CalibrationTypeFragment);

        // indoor, then back: the type choice shows again (Robolectric's onBackPressed only
        // finishes, so the back stack that the platform's back pops is popped here)
        StartApp.idle(1);
        final long now = SystemClock.uptimeMillis();
        // Only a down event is sent at point (1, 1); the indoor fragment appearing after Next
        // shows the option is chosen on touch down.
        runCalibration.findViewById(Id.rcfts_indoor).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        runCalibration.findViewById(Id.rcfts_next).performClick();
        StartApp.idle(1);
        assertTrue(runCalibration.getFragmentManager().findFragmentById(R.id.container) instanceof RunCalibrationIndoorFragment);
        // popBackStackImmediate returns true only when there was an entry to pop, so this also
        // shows the indoor fragment went onto the back stack.
        assertTrue(runCalibration.getFragmentManager().popBackStackImmediate());
        assertTrue(runCalibration.getFragmentManager().findFragmentById(R.id.container) instanceof CalibrationTypeFragment);
    }

    @Test
    public void firmwareUpgradeWithoutSensorShowsFailureText() {
        // A plain activity only serves as the context for FirmwareActivity.start, so the intent it
        // builds can be taken and replayed.
        final Activity launcher = Robolectric.setupActivity(Activity.class);
        // With no sensor given, the screen ends up on its not-ready failure text.
        FirmwareActivity.start(launcher, null);
        final Intent intent = shadowOf(launcher).getNextStartedActivity();
        final Activity activity = Robolectric.buildActivity(FirmwareActivity.class, intent).setup().get();
        StartApp.idle(1);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ff_fail_layout).getVisibility());
        assertEquals(activity.getString(R.string.ff_error_not_ready), ((TextView) activity.findViewById(R.id.ff_fail_text)).getText().toString());
        // Close finishes the screen directly, with no confirmation step.
        activity.findViewById(R.id.ff_fail_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
