/*
 * refreshView is driven from three places: a DiscoveryTimer ticking while the fragment is resumed,
 * service binding, and connection state changes. Each refresh rechecks the Bluetooth state, starts
 * a scan when possible, rebuilds the rows from the service's connection params and picks which
 * status view to show. Each row carries a SensorRowClickListener that calls back into openSensor.
 * On pause the timer and the scan stop together.
 */
package com.ralrevio.utility.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevio.bletools.adapter.BluetoothState;
import com.ralrevio.bletools.adapter.BluetoothStateChecker;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.connector.ConnectionState;
import com.ralrevio.report.sensor.SensorLookup;
import com.ralrevio.scheduler.PeriodicTask;
import com.ralrevio.support.animation.ViewHelper;
import com.ralrevio.utility.R;
import com.ralrevio.utility.support.ToastHelper;
import com.ralrevio.utility.ui.devicedetails.DeviceDetailsActivity;
import com.ralrevio.widget.SensorDetailView;
import com.ralrevio.widget.SimpleDeviceDetailView;

/**
 * Discovers sensors and lists them; a tap on one connects it and opens its details. Shows why
 * nothing can be found when the phone lacks Bluetooth or LE, or has it switched off.
 */
public class DiscoveryFragment extends SensorServiceFragment {

    /**
     * Period of refreshTimer. The timer's elapsed time, reset when a scan starts, is what
     * NONE_FOUND_MS is compared with.
     */
    private static final int REFRESH_INTERVAL_MS = 1000;

    /**
     * A discovery that has found nothing after this long shows the none-found view.
     */
    private static final int NONE_FOUND_MS = 15000;

    /**
     * Created once with the fragment and reused across pauses. start and stop bracket each visible
     * period.
     */
    private final PeriodicTask refreshTimer = new DiscoveryTimer(this, REFRESH_INTERVAL_MS);

    private ViewHelper viewHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.discovery_fragment, container, false);
        // The none-found layout is inflated into df_errors here so that refreshView can show or
        // hide it by id.
        viewHelper = new ViewHelper(rootView);
        inflater.inflate(R.layout.discovery_fragment_err_discoveringnonefound, (ViewGroup) viewHelper.findView(R.id.df_errors));

        // The toast is shown once on creation. The error views in refreshView cover the same
        // cases, and also Bluetooth switched off.
        final BluetoothState btState = BluetoothStateChecker.getBluetoothState(getActivity());
        if (btState == BluetoothState.BT_NOT_SUPPORTED) {
            ToastHelper.showBtUnsupported(getActivity());
        } else if (btState == BluetoothState.BTLE_NOT_SUPPORTED) {
            ToastHelper.showBtleUnsupported(getActivity());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTimer.start(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scan stops together with the timer, so the next refresh after resume finds no scan
        // running and starts a new one with a fresh count.
        refreshTimer.stop();
        stopScanning();
    }

    @Override
    protected void onServiceBound() {
        // Refreshing as soon as the service binds lets a scan start without waiting for a tick.
        refreshView();
    }

    @Override
    protected void onServiceUnbound() {
    }

    @Override
    protected void onSensorConnectionStateChanged(SensorConnection updatedConnection) {
        refreshView();
    }

    @Override
    protected void onFirmwareUpgradeRequired(SensorConnection connection) {
    }

    /**
     * Starts discovery when Bluetooth LE is on and it isn't running, and shows what it has found.
     */
    final void refreshView() {
        // A tick or callback can arrive before onCreateView has run; with no views there is
        // nothing to update.
        if (viewHelper == null) {
            return;
        }
        final BluetoothState btState = BluetoothStateChecker.getBluetoothState(getActivity());
        setViewsVisible(btState == BluetoothState.BT_NOT_SUPPORTED, R.id.df_err_btnotsupported);
        setViewsVisible(btState == BluetoothState.BTLE_NOT_SUPPORTED, R.id.df_err_btlenotsupported);
        setViewsVisible(btState == BluetoothState.BTLE_NOT_ENABLED, R.id.df_err_btlenotenabled);

        final boolean enabled = btState == BluetoothState.BTLE_ENABLED;
        // A scan starts only when LE is on, the service is connected and no scan is running.
        // Resetting the count restarts the none-found clock.
        if (enabled && isConnected() && !isScanning()) {
            startScanning();
            refreshTimer.resetCount();
        }

        final ViewGroup list = (ViewGroup) viewHelper.findView(R.id.df_discovered);
        // The list is rebuilt from scratch, so every row shows the current state and signal
        // strength.
        list.removeAllViews();
        for (ConnectionParams params : getConnectionParams()) {
            list.addView(createRow(params));
        }

        // Example: with LE on, no rows and 9000 ms elapsed, the discovering view shows; from 15000
        // ms it is replaced by none-found. With LE off, both stay hidden.
        final boolean empty = enabled && list.getChildCount() == 0;
        final boolean noneFound = empty && refreshTimer.getElapsedMillis() >= NONE_FOUND_MS;
        setViewsVisible(empty && !noneFound, R.id.df_discovering);
        setViewsVisible(noneFound, R.id.df_err_discoveringnonefound);
    }

    private View createRow(ConnectionParams params) {
        final SimpleDeviceDetailView row = new SimpleDeviceDetailView(getActivity());
        final SensorConnection connection = getSensorConnection(params);
        // A null state means the sensor has been discovered but has no connection yet.
        final ConnectionState state = connection != null ? connection.getState() : null;

        row.setProduct(params.getProductType());
        row.setName(params.getProductName() + "\n" + SensorLookup.getProductName(params.getProductType())
                + " · " + getString(getStateText(state)));
        row.setConnecting(state == ConnectionState.CONNECTING);
        row.setSignalStrength(SensorDetailView.signalStrength(params.getRssi()));
        row.setOnClickListener(new SensorRowClickListener(this, params));
        return row;
    }

    /**
     * Null gives the discovered text. A state not listed falls to the disconnected text.
     */
    private static int getStateText(ConnectionState state) {
        if (state == null) {
            return R.string.str_state_discovered;
        }
        switch (state) {
        case CONNECTED:
            return R.string.str_state_connected;
        case CONNECTING:
            return R.string.str_state_connecting;
        case DISCONNECTING:
            return R.string.str_state_disconnecting;
        default:
            return R.string.str_state_disconnected;
        }
    }

    /** The screens work on one sensor at a time, so the others are disconnected first. */
    final void openSensor(ConnectionParams params) {
        // The others are disconnected only when this sensor has no connection yet; tapping a
        // sensor that is already connected keeps the rest.
        if (getSensorConnection(params) == null) {
            disconnectAll();
        }
        createSensorConnection(params);
        DeviceDetailsActivity.start(getActivity());
    }

    /**
     * Hidden views are made gone, so they take no space in the layout.
     */
    private void setViewsVisible(boolean isVisible, int... viewIds) {
        if (isVisible) {
            viewHelper.setViewsVisible(viewIds);
        } else {
            viewHelper.setViewsGone(viewIds);
        }
    }
}
