/*
 * Drives the launcher and details screens against simulated heart rate straps, with a MainService
 * that StartApp.hostService creates before each test and that is destroyed after it. Each test
 * builds straps, launches an activity through Robolectric and calls StartApp.idle between steps so
 * scanning, connecting and screen updates get to run before the checks. Tests read the service's
 * sensor list through service.get() to confirm what the screens did to connections.
 */
package com.ralrevio.utility.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevio.activitydata.BatteryLevel;
import com.ralrevio.activitydata.BatteryProvider;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.stubs.HeartRateStrap;
import com.ralrevio.stubs.StartApp;
import com.ralrevio.support.ant.AntCheckActivity;
import com.ralrevio.utility.R;
import com.ralrevio.utility.service.MainService;
import com.ralrevio.utility.ui.devicedetails.DeviceDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The launcher lists the sensors found, connects the one tapped, and says why it can't search. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Made fresh for each test, so no connection state carries over except through whatever the
     * teardown leaves running.
     */
    private ServiceController<MainService> service;

    @Before
    public void bindService() {
        service = StartApp.hostService();
    }

    @After
    public void stopService() {
        // disconnects the sensors, so the next test's connection isn't held up
        service.destroy();
        // The idle after destroy gives the disconnects a chance to finish inside this test, not
        // during the next one.
        StartApp.idle(11);
    }

    /**
     * Reads the first row of the discovered list, so it needs at least one row: with none,
     * getChildAt(0) gives null and the call throws NullPointerException. Row text is the name, a
     * newline, the sensor type, a middle dot and the state, e.g. "HR Strap 4466\nHeartrate Monitor
     * · Found".
     */
    private static String rowText(Activity launcher) {
        final View row = ((ViewGroup) launcher.findViewById(R.id.df_discovered)).getChildAt(0);
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void listsTheAdvertisingStrapAndTappingItShowsItsLiveHeartRate() {
        // The strap is not kept; the launcher finds it by scanning, as the row text later shows.
        new HeartRateStrap("00:11:22:33:44:66", "HR Strap 4466");
        // The controller is kept, not just the activity, so the launcher can later be paused,
        // stopped and brought back.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final Activity launcher = controller.get();
        // the ANT services are missing here, so the launcher offers their install first
        assertEquals(AntCheckActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The scan must get time to report the strap before the first row exists.
        StartApp.idle(3);
        assertEquals("HR Strap 4466\nHeartrate Monitor · Found", rowText(launcher));
        assertEquals(View.GONE, launcher.findViewById(R.id.df_discovering).getVisibility());

        ((ViewGroup) launcher.findViewById(R.id.df_discovered)).getChildAt(0).performClick();
        // Mimics leaving the launcher for the details screen, so restart().resume() below checks
        // that returning refreshes the row.
        controller.pause().stop();
        final Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), next.getComponent().getClassName());
        final Activity details = Robolectric.buildActivity(DeviceDetailsActivity.class, next).setup().get();
        StartApp.idle(5);
        // Each grid tile holds its title at child 0 and its value at child 1.
        final ViewGroup tile = (ViewGroup) ((ViewGroup) details.findViewById(R.id.ddf_grid)).getChildAt(0);
        assertEquals(details.getString(R.string.widget_heartrate_title), ((TextView) tile.getChildAt(0)).getText().toString());
        // Captured before the longer idle so the comparison shows the value changed, not merely
        // that it is set.
        final String heartRate = ((TextView) tile.getChildAt(1)).getText().toString();
        StartApp.idle(10);
        // the strap's heart rate moves with time, and the tile follows it
        assertNotEquals(heartRate, ((TextView) tile.getChildAt(1)).getText().toString());
        // the battery level, read once connected, reaches the connection's battery capability
        final BatteryProvider battery = (BatteryProvider) service.get().getFirstSensor().getCapability(SensorType.Battery);
        assertEquals(BatteryLevel.GOOD, battery.getData().getBatteryLevel());

        // back on the list, the strap shows as connected
        controller.restart().resume();
        StartApp.idle(1);
        assertEquals("HR Strap 4466\nHeartrate Monitor · Connected", rowText(launcher));
    }

    /** Taps the launcher's row whose text starts with the name. */
    private static void tapRow(Activity launcher, String name) {
        final ViewGroup list = (ViewGroup) launcher.findViewById(R.id.df_discovered);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks every row with the prefix, not only the first. "HR Strap 4401" and "HR Strap
            // 4402" each match one row, but a shorter prefix such as "HR Strap 440" would click
            // both. No match clicks nothing and raises no error.
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().startsWith(name)) {
                list.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void aSecondRowTappedAfterTheFirstOpensTheSecondSensorsDetails() {
        new HeartRateStrap("00:11:22:33:44:01", "HR Strap 4401");
        // Only the second strap is kept; its address is what the details screen must end up on.
        final HeartRateStrap second = new HeartRateStrap("00:11:22:33:44:02", "HR Strap 4402");
        final Activity launcher = Robolectric.setupActivity(MainActivity.class);
        StartApp.idle(3);
        tapRow(launcher, "HR Strap 4401");
        StartApp.idle(5);
        tapRow(launcher, "HR Strap 4402");
        // The long idle lets the first connection be released and the second be made before the
        // sensor count is read.
        StartApp.idle(12);
        // the first is let go, and the details screen works on the second
        assertEquals(1, service.get().getSensors().size());
        // Opens the details screen from the intent the taps started, so it gets the same extras
        // the launcher sent.
        final Activity details = Robolectric.buildActivity(DeviceDetailsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        final SensorServiceFragment fragment = (SensorServiceFragment) details.getFragmentManager().findFragmentById(R.id.fa_fragment);
        assertEquals(second.device.getAddress(), fragment.getCurrentSensorConnection().getAddress());
    }

    @Test
    public void bluetoothSwitchedOffShowsItsErrorView() {
        // Declaring BLE support gets past the not-supported check, so only the disabled adapter
        // decides which error view shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        final Activity launcher = Robolectric.setupActivity(MainActivity.class);
        // One idle is enough for the launcher to show its error state.
        StartApp.idle(1);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.df_err_btlenotenabled).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.df_err_btlenotsupported).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.df_discovering).getVisibility());
    }
}
