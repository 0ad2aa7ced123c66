/*
 * Long-lived Android service that owns the app's single HardwareConnector and routes sensor events
 * to notifications and local broadcasts. The connector is built in onCreate and shut down and
 * nulled in onDestroy, and each public method checks it for null so calls after destruction return
 * empty defaults. Small listener classes, each holding a back reference to this service, receive
 * the events and call back into its package-level methods. Firmware and calibration progress each
 * drive a foreground notification, and a display sender runs for the first connected sensor when
 * its product type supports it.
 */
package com.ralrevio.utility.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.ConnectionCallbacks;
import com.ralrevio.connector.HardwareConnector;
import com.ralrevio.activitydata.BikeTrainer;
import com.ralrevio.activitydata.CalibrationListener;
import com.ralrevio.activitydata.DeviceInfoListener;
import com.ralrevio.activitydata.FirmwareUpgradeListener;
import com.ralrevio.activitydata.FirmwareUpgrader;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.activitydata.TrainerListener;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.SensorConnectionListener;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.discovery.DiscoveryListener;
import com.ralrevio.discovery.DiscoveryResult;
import com.ralrevio.display.SimpleDisplaySender;
import com.ralrevio.utility.R;
import com.ralrevio.utility.ui.firmware.FirmwareActivity;
import com.ralrevio.utility.ui.runcalib.RunCalibrationActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class MainService extends Service {

	static final Logger LOG = new Logger("MainService");

	/**
	 * Separate ids let each notification be posted and updated on its own.
	 */
	private static final int NOTIFICATION_ID_FIRMWARE = 1;
	private static final int NOTIFICATION_ID_CALIBRATION = 2;

	private static final String APP_NAME = "Wahoo Utility";

	public static final String ACTION_SENSOR_CONNECTION_STATE_CHANGED = "INTENT_ON_SENSOR_CONNECTION_STATE_CHANGED";
	public static final String ACTION_SENSOR_FIRMWARE_UPGRADE_REQUIRED = "INTENT_ON_SENSOR_FIRMWARE_UPGRADE_REQUIRED";
	public static final String ACTION_SPINDOWN_RESULT = "INTENT_ON_SPINDOWN_RESULT";

	private HardwareConnector hardwareConnector;
	private SimpleDisplaySender displaySender;

	/**
	 * Each builder is created by the first progress update and set back to null by a listener when
	 * that work ends; stopForegroundIfIdle reads both fields.
	 */
	NotificationCompat.Builder calibNotification;
	NotificationCompat.Builder firmwareNotification;

	/**
	 * One shared instance, so the same object that is added to a trainer can later be removed from
	 * it.
	 */
	final TrainerListener bikeTrainerDelegate = new BikeTrainerDelegate(this);
	
	/**
	 * Returned for every bind; clients unwrap it to reach this instance directly, which works only
	 * within the same process.
	 */
	private final IBinder binder = new ServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		LOG.info("onBind", intent);
		return binder;
	}


	@Override
	public void onCreate() {
		super.onCreate();

		LOG.info("onCreate");

		// The listener field is assigned during construction, before onCreate runs, even though it
		// is declared further down.
		hardwareConnector = new HardwareConnector(this, hardwareConnectorListener);
		hardwareConnector.setAutoConnect(true);
	}

	@Override
	public void onDestroy() {
		LOG.info("onDestroy");

		super.onDestroy();

		// Connections are dropped before the connector is shut down; nulling the field afterwards
		// makes the guarded public methods return their empty defaults.
		hardwareConnector.disconnectAll();
		hardwareConnector.shutdown();
		hardwareConnector = null;

		Logger.stopLoggingToFile();
	}

	private final DiscoveryListener discoveryListener = new ServiceDiscoveryListener(this);
	
	DeviceInfoListener deviceInfoListener = new ServiceDeviceInfoListener(this);

	final FirmwareUpgradeListener firmwareUpgradeListener = new ServiceFirmwareUpgradeListener(this);

	private final ConnectionCallbacks hardwareConnectorListener = new HardwareConnectorListener(this);

	final CalibrationListener calibrationListener = new ServiceCalibrationListener(this);

	private final SensorConnectionListener sensorConnectionListener = new ServiceSensorConnectionListener(this);

	public void stopDiscovery() {
		if (hardwareConnector != null) {
			hardwareConnector.stopDiscovery();
		}
	}

	public Collection<ConnectionParams> getDiscoveredDevices() {
		// Returns a fresh empty list when the connector is gone, so callers need no null check.
		return hardwareConnector != null ? hardwareConnector.getAllSensors() : new ArrayList<ConnectionParams>();
	}

	public HardwareConnector getHardwareConnector() {
		return hardwareConnector;
	}

	public SensorConnection getFirstSensor() {
		final Collection<SensorConnection> sensors = getSensors();
		return sensors.size() > 0 ? sensors.iterator().next() : null;
	}

	public SensorConnection getSensor(ConnectionParams params) {
		return hardwareConnector != null ? hardwareConnector.getSensorConnection(params) : null;
	}

	public Collection<SensorConnection> getSensors() {
		return hardwareConnector != null ? hardwareConnector.getAllConnections() : new ArrayList<SensorConnection>();
	}

	public boolean isDiscovering() {
		return hardwareConnector != null ? hardwareConnector.isDiscovering() : false;
	}

	public SensorConnection connectSensor(ConnectionParams params) {
		return hardwareConnector != null ? hardwareConnector.requestSensorConnection(params, sensorConnectionListener) : null;
	}

	public DiscoveryResult createDiscovery() {
		return hardwareConnector != null ? hardwareConnector.startDiscovery(discoveryListener) : null;
	}
	
	public void disconnectAll() {
		if (hardwareConnector != null) {
			hardwareConnector.disconnectAll();
		}
	}
	
	/**
	 * Returns false without action when the connection has no BikeTrainer capability; otherwise
	 * calls startSpindown() and returns true.
	 */
	public boolean startSpindown(SensorConnection connection) {
		// The spindown result comes back through BikeTrainerDelegate only if that listener was
		// added when the connection reached CONNECTED.
		boolean returnVal = false;
		
		final BikeTrainer bikeTrainer = (BikeTrainer) connection.getCapability(SensorType.BikeTrainer);
		if (bikeTrainer != null) {
			bikeTrainer.startSpindown();
			returnVal = true;
		}
		
		return returnVal;
	}

	protected void broadcastLocal(Intent intent){
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	void updateCalibNotification(int progress) {

		// The first call builds the notification, points its tap at the calibration screen and
		// promotes the service to the foreground; later calls only update progress.
		if (calibNotification == null) {
			LOG.info("checkShowCalibForeground creating notification");

			calibNotification = new NotificationCompat.Builder(MainService.this)
			.setSmallIcon(R.drawable.ic_stat_upgrade)
			.setContentTitle(getText(R.string.notif_calib_title))
			.setTicker(getText(R.string.notif_calib_ticker_text))
			.setContentText(getText(R.string.notif_calib_ticker_text));

			final Intent calibIntent = new Intent(this, RunCalibrationActivity.class);
			final PendingIntent calibPendingIntent = PendingIntent.getActivity(this, 0, calibIntent, 0);
			calibNotification.setContentIntent(calibPendingIntent);

			startForeground(NOTIFICATION_ID_CALIBRATION, calibNotification.build());
		}

		// The bar runs from 0 to 100 and is indeterminate while progress is 0 or 1. A progress of
		// 1 shows a spinning bar, while 2 shows 2 of 100.
		calibNotification.setProgress(100, progress, progress > 1 ? false : true);
		final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFICATION_ID_CALIBRATION, calibNotification.build());
	}

	final void startDisplaySender() {
		final SensorConnection s = getFirstSensor();
		if (s != null) {

			{
				// A sensor in the middle of a firmware upgrade gets no display config; the method
				// returns before reading the product type.
				final FirmwareUpgrader firmware = (FirmwareUpgrader) s.getCapability(SensorType.FirmwareUpgrade);
				if (firmware != null && firmware.isInProgress()) {
					LOG.warn("checkStartDisplaySender firmware upgrade in progress, cannot send disaply config");
					return;
				}
			}

			final ProductType info = s.getProductType();

			boolean sendDisplay = false;
			// Only the four product types listed get a display sender; any other type leaves the
			// current sender untouched.
			switch (info) {
			case WAHOO_RFLKT:
			case WAHOO_RFLKT_PLUS:
			case MAGELLAN_ECHO:
			case MAGELLAN_BOISE:
				sendDisplay = true;
				break;
			default:
				break;
			}

			if (sendDisplay) {
				// The sender is created once, bound to the sensor that was first at that time, and
				// reused on later calls until stopDisplaySender clears it.
				if (displaySender == null) {
					final String name = getBluetoothName();
					final UUID appUuid = getAppUuid();
					displaySender = new SimpleDisplaySender(this, s, name, appUuid, APP_NAME);
				}

				displaySender.start();
			}
		}
	}

	final void startFirmwareForeground() {
		// Does nothing when the notification already exists, so the listener can call this on
		// every progress event.
		if (firmwareNotification == null) {
			LOG.info("checkStartFirmwareForeground");

			firmwareNotification = new NotificationCompat.Builder(MainService.this)
			.setSmallIcon(R.drawable.ic_stat_upgrade)
			.setContentTitle(getText(R.string.notif_firmware_title))
			.setTicker(getText(R.string.notif_firmware_ticker_text))
			.setProgress(100, 0, false);

			final Intent firmIntent = new Intent(this, FirmwareActivity.class);
			final PendingIntent firmPendingIntent = PendingIntent.getActivity(this, 0, firmIntent, 0);
			firmwareNotification.setContentIntent(firmPendingIntent);

			startForeground(NOTIFICATION_ID_FIRMWARE, firmwareNotification.build());
		}
	}

	final void stopForegroundIfIdle() {
		// Foreground is kept while either builder is still set. For example, a finished firmware
		// upgrade during a running calibration leaves the service in the foreground. Passing true
		// also removes the notification.
		if (firmwareNotification == null && calibNotification == null) {
			stopForeground(true);
		}
	}

	/**
	 * Returns a random UUID stored in private preferences, so the same value comes back on later
	 * calls and after restarts. A stored string that fails to parse is logged and replaced by a
	 * new UUID, which is written over it.
	 */
	private UUID getAppUuid() {
		final String TAG = "getPersistentAppUuid";
		final SharedPreferences prefs = getSharedPreferences(TAG, Context.MODE_PRIVATE);
		final String KEY_APP_UUID = "appUuid";

		String appUuid = prefs.getString(KEY_APP_UUID, null);

		UUID uuid = null;

		if (appUuid != null) {
			try {
				uuid = UUID.fromString(appUuid);
			} catch (Exception e) {
				LOG.error(TAG, e.getMessage());
				e.printStackTrace();
			}
		}

		if (uuid == null) {
			uuid = UUID.randomUUID();
			final SharedPreferences.Editor edit = prefs.edit();
			edit.putString(KEY_APP_UUID, uuid.toString());
			edit.commit();
		}

		return uuid;
	}

	final void stopDisplaySender() {
		if (displaySender != null) {
			displaySender.stop();
			// Nulling the field makes the next start build a new sender for whichever sensor is
			// then first.
			displaySender = null;
		}
	}

	final void updateFirmwareNotification(CharSequence text, int progress) {
		// A no-op until startFirmwareForeground has created the builder.
		if (firmwareNotification != null) {
			firmwareNotification.setContentText(text).setProgress(100, progress, false);
			final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(NOTIFICATION_ID_FIRMWARE, firmwareNotification.build());
		}
	}

	private static String getBluetoothName() {
		final String TAG = "getLocalBluetoothName";
		String name = null;
		// Any exception while reading or trimming the adapter name, such as no adapter or no name,
		// is logged and the device model is used instead. An empty trimmed name also falls back to
		// the model.
		try {
			name = BluetoothAdapter.getDefaultAdapter().getName().trim();
		} catch (Exception e) {
			LOG.error(TAG, e.getMessage());
			e.printStackTrace();
		}
		if (name == null || name.isEmpty())
			name = android.os.Build.MODEL;

		return name;
	}

}
