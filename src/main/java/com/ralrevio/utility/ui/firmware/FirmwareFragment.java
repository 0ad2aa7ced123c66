/*
 * When the sensor service binds, this gets the FirmwareUpgrader from the current sensor connection
 * and registers as its listener. If an upgrade was requested, it starts one with the version from
 * the activity's intent. Upgrader callbacks drive two progress bars and their texts. onResult,
 * reached both from the upgrader and from this fragment's own checks, swaps the working view for
 * the success or failure layout. The listener is removed on destroy, and either close button
 * finishes the activity.
 */
package com.ralrevio.utility.ui.firmware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrevio.activitydata.FirmwareUpgradeListener;
import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.activitydata.FirmwareUpgrader;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.logging.Logger;
import com.ralrevio.utility.R;
import com.ralrevio.utility.ui.SensorServiceFragment;

/**
 * Asks the first sensor's FirmwareUpgrader to upgrade and shows the download and flash progress,
 * then success or the failure text.
 */
public class FirmwareFragment extends SensorServiceFragment implements FirmwareUpgradeListener, View.OnClickListener {

    private static final Logger LOG = new Logger("FirmwareFragment");

    /**
     * True when the activity asked for an upgrade and this is not a recreated fragment, so an
     * upgrade is requested once per start.
     */
    private boolean upgradeRequested;

    private FirmwareUpgrader firmware;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasExtra is true even when start() stored a null version. The saved-state check stops a
        // recreated fragment from asking again, since the intent survives recreation.
        upgradeRequested = savedInstanceState == null && getActivity().getIntent().hasExtra(FirmwareActivity.EXTRA_VERSION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.firmware_fragment, container, false);
        // Both close buttons share this fragment as their listener and do the same thing.
        rootView.findViewById(R.id.ff_fail_close).setOnClickListener(this);
        rootView.findViewById(R.id.ff_success_close).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // firmware stays null if the service never bound or the sensor lacked the capability.
        if (firmware != null) {
            firmware.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onServiceBound() {
        final SensorConnection sensor = getCurrentSensorConnection();
        firmware = sensor != null ? (FirmwareUpgrader) sensor.getCapability(SensorType.FirmwareUpgrade) : null;
        LOG.info("onServiceBound", sensor, firmware);

        if (firmware == null) {
            // No sensor gives NOT_READY; a sensor without the capability gives
            // FIRMWARE_UPGRADE_NOT_SUPPORTED.
            onResult(sensor == null ? FirmwareUpgradeResult.NOT_READY : FirmwareUpgradeResult.FIRMWARE_UPGRADE_NOT_SUPPORTED);
            return;
        }
        // The listener is added before any upgrade starts, so it receives this run's progress, and
        // also when it is only following an upgrade that is already running.
        firmware.addListener(this);

        // An upgrade already in progress is only followed. The flag is cleared before the call so
        // a later bind does not start another.
        if (upgradeRequested && !firmware.isInProgress()) {
            upgradeRequested = false;
            // A null version asks for the recommended firmware.
            final FirmwareUpgradeResult result = firmware.upgradeFirmware(getActivity().getIntent().getStringExtra(FirmwareActivity.EXTRA_VERSION));
            // A null result is a failure already reported to the listeners.
            if (result != null && !result.isSuccess()) {
                onResult(result);
            }
        }
    }

    @Override
    protected void onServiceUnbound() {
    }

    @Override
    protected void onSensorConnectionStateChanged(SensorConnection connection) {
    }

    @Override
    protected void onFirmwareUpgradeRequired(SensorConnection connection) {
    }

    /**
     * Download progress; 100 means the file is in.
     */
    @Override
    public void onFirmwareDownloadProgressChanged(int progressPct, boolean immediate) {
        // Example: 42 sets the bar to 42 with the progress text; 100 or more shows the download
        // complete text.
        setProgress(R.id.ff_download_progress_bar, R.id.ff_download_progress_text, progressPct,
                progressPct >= 100 ? R.string.ff_download_complete_text : R.string.ff_firmware_download_progress_desc);
    }

    /**
     * Flash progress; 100 sent at once means the device took the firmware.
     */
    @Override
    public void onFirmwareFlashProgressChanged(int stepPct, boolean immediate) {
        // Zero or less shows the waiting text, 1 to 99 the progress text, and 100 or more the
        // complete text.
        setProgress(R.id.ff_flash_progress_bar, R.id.ff_flash_progress_text, stepPct, stepPct <= 0 ? R.string.ff_flash_waiting_text
                : stepPct >= 100 ? R.string.ff_flash_complete_text : R.string.ff_firmware_flash_progress_desc);
        // Only a 100 sent with immediate set counts as success; a 100 without it only updates the
        // bar.
        if (stepPct >= 100 && immediate) {
            onResult(FirmwareUpgradeResult.SUCCESS);
        }
    }

    @Override
    public void onResult(FirmwareUpgradeResult result) {
        LOG.info("onResult", result);
        // A result can arrive before onCreateView has run; it is then only logged.
        if (rootView == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the working view's space in the layout.
        rootView.findViewById(R.id.ff_working).setVisibility(View.INVISIBLE);
        if (result.isSuccess()) {
            rootView.findViewById(R.id.ff_success_layout).setVisibility(View.VISIBLE);
        } else {
            ((TextView) rootView.findViewById(R.id.ff_fail_text)).setText(getErrorText(result));
            rootView.findViewById(R.id.ff_fail_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }

    private void setProgress(int barId, int textId, int progress, int textRes) {
        if (rootView != null) {
            ((ProgressBar) rootView.findViewById(barId)).setProgress(progress);
            ((TextView) rootView.findViewById(textId)).setText(textRes);
        }
    }

    /**
     * Each known result has its own text; any other value falls back to ff_error_unknown.
     */
    static int getErrorText(FirmwareUpgradeResult result) {
        switch (result) {
        case BUSY: return R.string.ff_error_busy;
        case DEVICE_CONNECTION_ERROR: return R.string.ff_error_device_connection_error;
        case DEVICE_CRC_ERROR: return R.string.ff_error_device_crc_error;
        case DEVICE_ERROR: return R.string.ff_error_device_error;
        case DEVICE_NO_DFU_MODE: return R.string.ff_error_no_dfu_mode;
        case DEVICE_TIMEOUT: return R.string.ff_error_device_timeout;
        case DOWNLOAD_CONNECTION_ERROR: return R.string.ff_error_download_connection_error;
        case DOWNLOAD_SERVER_ERROR: return R.string.ff_error_download_server_error;
        case ENCRYPTED_NOT_SUPPORTED: return R.string.ff_error_encrypted_not_supported;
        case FIRMWARE_MISSING_ERROR: return R.string.ff_error_firmware_missing_error;
        case FIRMWARE_PARSE_ERROR: return R.string.ff_error_firmware_parse_error;
        case FIRMWARE_UPGRADE_NOT_SUPPORTED: return R.string.ff_error_firmware_upgrade_not_supported;
        case INVALID_TARGET_LOCATION_AB: return R.string.ff_error_invalid_target_location_ab;
        case NOT_READY: return R.string.ff_error_not_ready;
        case SUCCESS: return R.string.ff_error_success;
        case UNRECOGNIZED_DEVICE: return R.string.ff_error_unrecognized_device;
        case UPGRADE_ALREADY_IN_PROGRESS: return R.string.ff_error_upgrade_already_in_progress;
        case USER_CANCELLED: return R.string.ff_error_user_cancelled;
        default: return R.string.ff_error_unknown;
        }
    }
}
