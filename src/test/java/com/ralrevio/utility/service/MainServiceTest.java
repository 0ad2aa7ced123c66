/*
 * Runs MainService under Robolectric, building and creating it before each test and destroying it
 * after. One test connects a heart-rate SensorStandIn through the service and checks the local
 * broadcast it sends, whose params must survive a trip through a string extra. The other calls the
 * service's firmware and calibration listener fields directly. It checks that the service keeps a
 * foreground progress notification while either job runs and leaves the foreground once both have
 * finished.
 */
package com.ralrevio.utility.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrevio.activitydata.CalibrationResult;
import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.connector.SensorType;
import com.ralrevio.stubs.SensorStandIn;
import com.ralrevio.stubs.StartApp;
import com.ralrevio.utility.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    private ServiceController<MainService> controller;
    private MainService service;

    @Before
    public void setUp() {
        controller = Robolectric.buildService(MainService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void aConnectionChangeBecomesALocalBroadcastWithTheSensorsParams() {
        final List<Intent> received = new ArrayList<Intent>();
        final IntentFilter filter = new IntentFilter(MainService.ACTION_SENSOR_CONNECTION_STATE_CHANGED);
        // The receiver is registered with LocalBroadcastManager, so it hears only broadcasts sent
        // through that manager in this process.
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);

        // 0x180D and 0x2A37 are the standard Bluetooth Heart Rate service and Heart Rate
        // Measurement characteristic.
        final SensorStandIn strap = new SensorStandIn("00:11:22:33:44:55", "Strap").addService(0x180D, SensorStandIn.NOTIFY, 0x2A37);
        final ConnectionParams params = new BtleConnectionParams(strap.device, SensorType.HEARTRATE);
        service.connectSensor(params);
        StartApp.idle(1);
        strap.acceptConnection();
        StartApp.idle(1);
        // The newest broadcast is the one checked, the one sent once the sensor has accepted.
        final Intent connected = received.get(received.size() - 1);
        assertEquals(MainService.ACTION_SENSOR_CONNECTION_STATE_CHANGED, connected.getAction());
        // The params travel as the string extra "ConnectionParams" and must parse back equal to
        // the ones that were connected.
        assertEquals(params, ConnectionParams.fromString(connected.getStringExtra("ConnectionParams")));
        assertTrue(service.getSensor(params).isConnected());
    }

    @Test
    public void foregroundWhileFirmwareOrCalibrationRuns() {
        final ShadowService shadow = shadowOf(service);

        service.firmwareUpgradeListener.onFirmwareDownloadProgressChanged(40, false);
        assertNotNull(shadow.getLastForegroundNotification());
        final NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is the firmware one, with the downloading description as
        // its text and 40 as its progress.
        final Notification progress = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(service.getText(R.string.notif_firmware_downloading_desc), shadowOf(progress).getContentText());
        assertEquals(40, shadowOf(progress).getProgress());

        // Calibration progress with null extras is enough to count calibration as running.
        service.calibrationListener.onCalibrationProgress(30, null, null, null);
        service.firmwareUpgradeListener.onResult(FirmwareUpgradeResult.SUCCESS);
        // A firmware result clears firmwareNotification.
        assertNull(service.firmwareNotification);
        // calibration still runs, so the service stays in the foreground
        assertFalse(shadow.isForegroundStopped());

        service.calibrationListener.onResult(CalibrationResult.SUCCESS);
        // With both jobs done, the service leaves the foreground and marks its notification for
        // removal.
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.getNotificationShouldRemoved());
    }
}
