package com.ralrevio.utility.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrevio.runcalibration.RunCalibrationIndoorFragment;
import com.ralrevio.stubs.StartApp;
import com.ralrevio.utility.R;
import com.ralrevio.utility.service.MainService;
import com.ralrevio.utility.ui.firmware.FirmwareActivity;
import com.ralrevio.utility.ui.runcalib.RunCalibrationActivity;
import com.ralrevio.utility.ui.spindown.SpindownActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each screen opens bound to the service. No sensor is connected here (the sensor stand-ins come
 * with the launcher), so the screens are driven as far as they go without one.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private ServiceController<MainService> service;

    @Before
    public void bindService() {
        service = StartApp.hostService();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(1);
    }

    @Test
    public void spindownExitsOnlyAfterConfirmation() {
        final Activity activity = Robolectric.setupActivity(SpindownActivity.class);
        StartApp.idle(1);
        assertTrue(((SensorServiceFragment) activity.getFragmentManager().findFragmentById(R.id.fa_fragment)).isConnected());

        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        confirm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runCalibrationIndoorChoiceLeadsToSpeedEntry() {
        final Activity activity = Robolectric.setupActivity(RunCalibrationActivity.class);
        StartApp.idle(1);
        final View indoor = activity.findViewById(R.id.rcfts_indoor);
        indoor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(activity.findViewById(R.id.rcfts_next).isEnabled());

        activity.findViewById(R.id.rcfts_next).performClick();
        StartApp.idle(1);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof RunCalibrationIndoorFragment);
        final TextView speed = (TextView) activity.findViewById(R.id.rcfi_speed);
        final String before = speed.getText().toString();
        activity.findViewById(R.id.rcfi_up).performClick();
        assertEquals(Double.parseDouble(before) + 0.1, Double.parseDouble(speed.getText().toString()), 0.001);
    }

    @Test
    public void firmwareUpgradeWithoutSensorShowsFailureText() {
        final Activity launcher = Robolectric.setupActivity(Activity.class);
        FirmwareActivity.start(launcher, null);
        final Intent intent = shadowOf(launcher).getNextStartedActivity();
        final Activity activity = Robolectric.buildActivity(FirmwareActivity.class, intent).setup().get();
        StartApp.idle(1);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ff_fail_layout).getVisibility());
        assertEquals(activity.getString(R.string.ff_error_not_ready), ((TextView) activity.findViewById(R.id.ff_fail_text)).getText().toString());
        activity.findViewById(R.id.ff_fail_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
