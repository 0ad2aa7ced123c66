/*
 * Shows the current sensor connection as a grid of value widgets and offers firmware upgrade,
 * trainer spin-down and run calibration. Lifecycle callbacks, service and connection events, and a
 * periodic timer that runs between onResume and onPause all go through refreshView. refreshView
 * calls updateWidgets only once a view, a current connection and the base fragment's isConnected()
 * all hold. updateWidgets reads each capability from the connection, creates its widget the first
 * time it appears and keeps it in widgetsByKey, then writes fresh values or blanks stale ones. The
 * package's small listener classes call back into the fragment's package-private methods to open
 * confirmation dialogs and start the firmware or calibration activities.
 */
package com.ralrevio.utility.ui.devicedetails;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Toast;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Speed;
import com.ralrevio.activitydata.BikeCrankRevsData;
import com.ralrevio.activitydata.BikeCrankRevsSource;
import com.ralrevio.activitydata.BikePowerData;
import com.ralrevio.activitydata.BikePowerSource;
import com.ralrevio.activitydata.BikeTrainer;
import com.ralrevio.activitydata.ConnectionState;
import com.ralrevio.activitydata.DeviceConnection;
import com.ralrevio.activitydata.DeviceFirmwareInfo;
import com.ralrevio.activitydata.HeartrateData;
import com.ralrevio.activitydata.HeartrateSource;
import com.ralrevio.activitydata.LoadResult;
import com.ralrevio.activitydata.RunSpeedData;
import com.ralrevio.activitydata.RunSpeedProvider;
import com.ralrevio.activitydata.RunStepRateData;
import com.ralrevio.activitydata.RunStepRateProvider;
import com.ralrevio.activitydata.SensorSettings;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.activitydata.WheelSpeedData;
import com.ralrevio.activitydata.WheelSpeedProvider;
import com.ralrevio.firmware.FirmwareChecker;
import com.ralrevio.firmware.FirmwareVersion;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.network.device.BaseDevice;
import com.ralrevio.ble.gatt.BtleDevice;
import com.ralrevio.bletools.MovingAverage;
import com.ralrevio.bletools.adapter.BluetoothState;
import com.ralrevio.bletools.adapter.BluetoothStateChecker;
import com.ralrevio.scheduler.PeriodicTask;
import com.ralrevio.report.UserLocale;
import com.ralrevio.support.animation.ViewAnimations;
import com.ralrevio.support.animation.ViewHelper;
import com.ralrevio.utility.R;
import com.ralrevio.utility.ui.SensorServiceFragment;
import com.ralrevio.utility.ui.runcalib.RunCalibrationActivity;
import com.ralrevio.utility.ui.widgets.Widget;
import com.ralrevio.widget.SensorDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Displays details of the current sensor connection. Allows for firmware upgrade, spin-down and calibration.
 */
public class DeviceDetailsFragment extends SensorServiceFragment {

    private static final Logger LOG = new Logger("DeviceDetailsFragment");

    // MovingAverage for running speed
    private MovingAverage speedSmoother;

    /**
     * Each tick calls refreshView every REFRESH_INTERVAL_MS (2000 ms). The timer is started in
     * onResume and stopped in onPause, so ticks are scheduled only between those calls.
     * REFRESH_INTERVAL_MS is a compile-time constant, so it can be used here although it is
     * declared further down.
     */
    private final PeriodicTask refreshTimer = new RefreshTimer(this, REFRESH_INTERVAL_MS);

    /**
     * Request code sent with the Bluetooth enable intent in onStart.
     */
    private static final int REQUEST_CODE_ENABLE_BT = 0;

    /**
     * Wraps the inflated root view and stays null until onCreateView runs; refreshView checks it
     * before touching any view.
     */
    private ViewHelper viewHelper;
    private SensorDetailView sensorView;

    /**
     * This is constant false, so every widget lookup below reuses the entry in widgetsByKey. If it
     * were true, each refresh would create and add a new widget for every capability except the
     * Rflkt one.
     */
    private static final boolean DEBUG_MODE = false;
    /**
     * Wheel circumference in metres, used to turn wheel revolutions per minute into km/h.
     */
    private static final float WHEEL_CIRCUMFERENCE = 2.07F;
    /**
     * Multiplier from km/h to mph, applied to the derived wheel speed.
     */
    private static final float KM_TO_MILES = 0.6213712F;
    private static final int REFRESH_INTERVAL_MS = 2000;
    /**
     * Sensor samples older than this many milliseconds are blanked instead of shown.
     */
    private static final int STALE_THRESHOLD_MS = 5000;
    
    /**
     * Set in onCreateView from the user's locale; it picks which unit of a paired speed widget is
     * primary.
     */
    private boolean imperialUnits;
    
    /**
     * Stays false until the grid column count has been derived from a non-zero root width. It is
     * reset with each new view so that a recreated layout is measured again.
     */
    private boolean columnsComputed = false;
    
    /**
     * Holds the one widget created for each field, so repeated refreshes update widgets in place
     * instead of adding duplicates. It is cleared together with the grid in onCreateView.
     */
    private final Map<DeviceDetailField, Widget> widgetsByKey = new HashMap<DeviceDetailField, Widget>();
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LOG.debug("onCreate");
        super.onCreate(savedInstanceState);
    }

 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.device_details_fragment, container, false);
        viewHelper = new ViewHelper(rootView);
        
        // Header view for the sensor, updated on every refresh even before the grid is ready.
        sensorView = (SensorDetailView)viewHelper.findView(R.id.ddf_device1);
        
        imperialUnits = !UserLocale.isMetric(getActivity());
        
        // Start with the upgrade, spin-down and calibrate buttons hidden
        viewHelper.setViewsGone(R.id.ddf_upgradefirmware, R.id.ddf_startspindown, R.id.ddf_calibrate);
        viewHelper.setViewsInvisible(R.id.ddf_connecting);
                
        // What to do when the buttons are clicked
        viewHelper.setOnClick(R.id.ddf_upgradefirmware, new FirmwareUpgradeListener(this));
        viewHelper.setOnClick(R.id.ddf_startspindown, new SpindownListener(this));
        viewHelper.setOnClick(R.id.ddf_calibrate, new CalibrateListener(this));
        
        // Add easter-egg for bringing up list of firmware versions by
        // tapping the sensor icon ten times (for debugging)
        sensorView.findViewById(R.id.sensor_icon).setOnClickListener(new DebugTapListener(this));
        
        // A recreated view starts with an empty grid and an empty widget map, so widgets are
        // rebuilt against this layout. The columns are recomputed once the new root has a width.
        final GridLayout layout = (GridLayout)viewHelper.findView(R.id.ddf_grid);
        layout.removeAllViews();
        widgetsByKey.clear();
        columnsComputed = false;
        
        return rootView;
    }


    @Override
    public void onDestroy() {
        LOG.debug("onDestroy");
        super.onDestroy();
    }


    @Override
    public void onPause() {
        LOG.debug("onPause");
        super.onPause();
        // Stopping here pairs with the start in onResume, so no timer tick calls refreshView while
        // the fragment is paused.
        refreshTimer.stop();
    }

    
    @Override
    public void onResume() {
        LOG.debug("onResume");
        super.onResume();
        // Refreshes at once rather than waiting for the timer to tick.
        refreshView();
        
        refreshTimer.start(false);
    }

    
    @Override
    public void onStart() {
        LOG.debug("onStart");
        super.onStart();
        
        // Hide the upgrade button until the firmware status is known
        viewHelper.setViewsGone(R.id.ddf_upgradefirmware);
        
        // If Bluetooth LE is present but switched off, asks the system to enable it; every other
        // state goes straight to the refresh.
        final BluetoothState btState = BluetoothStateChecker.getBluetoothState(getActivity());

        if (btState == BluetoothState.BTLE_NOT_ENABLED) {
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_CODE_ENABLE_BT);
        }
        
        refreshView(); 
    }

    
    @Override
    public void onStop() {
        LOG.debug("onStop");
        super.onStop();
    }
 
    
    /**
     * Brings the grid up to date for one connection. It sizes the grid on the first call that sees
     * a measured width, updates the header, toggles the connecting indicator and the upgrade and
     * spin-down buttons, then handles each capability in a fixed order: firmware, heart rate,
     * cadence, wheel speed, power, step rate, run speed, Rflkt. Each widget is added to the grid
     * only once, so the grid order follows the order in which capabilities are first seen.
     */
    public void updateWidgets(final SensorConnection sensorConnection, final Resources r) {
        final GridLayout layout = (GridLayout)viewHelper.findView(R.id.ddf_grid);
        
        if (!columnsComputed) {

            // Compute number of columns based on width of widget and 
            // available space
            final float widgetWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.widget_width);
            final int width = viewHelper.getRootView().getWidth();
            
            if (width > 0) {

                // NB - width can be 0 initially
                final int cols = (int)(viewHelper.getRootView().getWidth()/widgetWidth);
                
                LOG.debug("refreshView widgetWidth=", widgetWidth, "width=", width, "cols=", cols);
                
                layout.setColumnCount(cols);
                columnsComputed = true;
            } 
        }
        
        // Runs before the column check, so the header reflects the connection even on calls that
        // return early.
        sensorView.setProduct(sensorConnection);
        
        // Until the root has been measured no widgets are built; a later refresh, at the latest
        // the next timer tick, fills them in.
        if (!columnsComputed) { 
            return;
        }
        
        final boolean isConnected = sensorConnection.isConnected();
        
        // Show the connecting indicator until connected
        if (isConnected) {
            // The indicator uses INVISIBLE rather than GONE, so it keeps its space and the layout
            // does not shift when it toggles.
            viewHelper.setViewsInvisible(R.id.ddf_connecting);
        }
        else {
            viewHelper.setViewsVisible(R.id.ddf_connecting);
        }

        // May be null when the connection lacks this capability; each use of it below in this
        // method is guarded.
        final DeviceFirmwareInfo firmwareInfo = (DeviceFirmwareInfo) sensorConnection
                .getCapability(SensorType.FirmwareVersion);
         
        // Only show the upgrade button when connected and an upgrade is required
        final boolean firmwareNeedsUpdate = firmwareInfo != null ? !firmwareInfo.isUpToDate() : false;
        // The button fades in only when both conditions hold and fades out otherwise, so it also
        // disappears on disconnect.
        setViewsVisible(isConnected && firmwareNeedsUpdate, R.id.ddf_upgradefirmware); 
        
        final BikeTrainer trainer = (BikeTrainer)sensorConnection.getCapability(SensorType.BikeTrainer);
        final boolean isTrainerConnected = isConnected && trainer != null;
        // Spin-down is offered only for a connected trainer whose product type is one specific
        // ProductType value.
        final boolean canSpinDown = isTrainerConnected && sensorConnection.getProductType() == ProductType.WAHOO_KICKR;
        
        setViewsVisible(canSpinDown, R.id.ddf_startspindown);
        
        // ========================================================================================
        // Firmware Version widget
        // ========================================================================================
        
        if (sensorConnection.getCapabilities().contains(SensorType.FirmwareVersion) || firmwareInfo != null)   {

            // A widget is created when the connection lists this type or returns an info object
            // for it. A null lookup means this is the first refresh in this view that sees the
            // capability.
            Widget widget = !DEBUG_MODE ? widgetsByKey.get(DeviceDetailField.FW_VER) : null;
            
            if (widget == null) {
                widget = createWidget();
                
                layout.addView(widget);
                widgetsByKey.put(DeviceDetailField.FW_VER, widget);
                widget.setTitle(r.getString(R.string.widget_firmwareversion_title));
                widget.setUnits("");
            }
            
            // The version is shown only while connected; otherwise value and units are cleared,
            // but the widget stays in the grid.
            if (isConnected && firmwareInfo != null) {
                
                final String desc = firmwareInfo.getVersion();
                
                if (desc != null) {
                    ViewAnimations.fadeIn(widget);
                    widget.setValue(desc);
                    // The units line doubles as the update notice, using the same needs-update
                    // test that drives the upgrade button.
                    if (firmwareNeedsUpdate) {
                        widget.setUnits(r.getString(R.string.str_update_required));
                    } else {
                        widget.setUnits("");
                    }
                } else {
                    // A connected device whose info has no version string yet shows an empty
                    // value.
                    widget.setValue(null);
                    widget.setUnits("");
                }
            }
            else {
                widget.setValue(null);
                widget.setUnits("");
            }
        }
        
        // ========================================================================================
        // Heart Rate widget
        // ========================================================================================
        
        final HeartrateSource heartrateSource = (HeartrateSource) sensorConnection.getCapability(SensorType.Heartrate);

        // The widget exists as soon as the type is listed, even before a source object is
        // returned, so the grid layout settles before data arrives.
        if (sensorConnection.getCapabilities().contains(SensorType.Heartrate) || heartrateSource != null)   {

            Widget widget = !DEBUG_MODE  ? widgetsByKey.get(DeviceDetailField.HR_CURRENT) : null;
            
            if (widget == null) {
                widget = createWidget();
                
                layout.addView(widget);
                widgetsByKey.put(DeviceDetailField.HR_CURRENT, widget);
                widget.setTitle(r.getString(R.string.widget_heartrate_title));
                widget.setUnits(r.getString(R.string.widget_heartrate_units));
            }
            
            if (isConnected && heartrateSource != null) {
                
                final HeartrateData heartrateData = heartrateSource.getHeartrate();

                // Only show heartrate if the data is not stale
                if (heartrateData.getTime().millisElapsed() <= STALE_THRESHOLD_MS) {
                    // This check is inclusive, so a sample exactly 5000 ms old is still shown
                    // here, while the other widgets use a strict less-than and blank it.
                    widget.setValue((int)heartrateData.getHeartrateValue().getPerMinute());
                } else {
                    widget.setValue(null);
                }
            }
            else {
                widget.setValue(null);
            }
        }
        
        // ========================================================================================
        // Cadence widget
        // ========================================================================================

        final BikeCrankRevsSource crankRevsSource = (BikeCrankRevsSource) sensorConnection
                .getCapability(SensorType.CrankRevs);
        
        if (sensorConnection.getCapabilities().contains(SensorType.CrankRevs) || crankRevsSource != null)   {
            
            Widget widget = !DEBUG_MODE  ? widgetsByKey.get(DeviceDetailField.CRANK_REVS) : null;
            
            if (widget == null) {
                widget = createWidget();
                
                layout.addView(widget);
                widgetsByKey.put(DeviceDetailField.CRANK_REVS, widget);
                widget.setTitle(r.getString(R.string.widget_cadence_title));
                widget.setUnits(r.getString(R.string.widget_cadence_units));
                
            }
            
            if (isConnected && crankRevsSource != null) {
                
                final BikeCrankRevsData crankRevsData = crankRevsSource.getBikeCrankRevs();
                
                // Only show crank revs if the data is not stale
                if (crankRevsData.getTime().millisElapsed() < STALE_THRESHOLD_MS) {
                    // Fractional rpm is truncated, so 89.9 shows as 89.
                    final int crankRPM = (int)crankRevsData.getCrankSpeed().getRpm();
                    widget.setValue(crankRPM);
                    ViewAnimations.fadeIn(widget);
                } else {
                    widget.setValue(null);
                }
            }
            else {
                widget.setValue(null);
            }
        }

        // ========================================================================================
        // Speed widget
        // ========================================================================================
        
        final WheelSpeedProvider wheelSpeedProvider = (WheelSpeedProvider) sensorConnection
                .getCapability(SensorType.WheelRevs);

        if (sensorConnection.getCapabilities().contains(SensorType.WheelRevs) || wheelSpeedProvider != null)   {

            Widget widget = !DEBUG_MODE  ? widgetsByKey.get(DeviceDetailField.WHEEL_RPM) : null;
            
            // Wheel rpm and speed widgets are created and stored as a pair, so when the rpm widget
            // is found the speed widget was stored with it.
            Widget speedWidget  = !DEBUG_MODE ? widgetsByKey.get(DeviceDetailField.SPEED_MPH) : null;
            
            if (widget == null) {
                widget = createWidget();
                
                layout.addView(widget);

                speedWidget = createWidget();
                
                layout.addView(speedWidget);
                
                widgetsByKey.put(DeviceDetailField.WHEEL_RPM, widget);
                widgetsByKey.put(DeviceDetailField.SPEED_MPH, speedWidget);

                widget.setTitle(r.getString(R.string.widget_wheelrevs_title));
                widget.setUnits(r.getString(R.string.widget_wheelrevs_units));
                
                // Imperial locales make the mph value primary; the widget carries values in both
                // units.
                speedWidget.setPrimary(imperialUnits);
                
                speedWidget.setTitles(r.getString(R.string.widget_speed_title),
                        r.getString(R.string.widget_speed_title));
                
                speedWidget.setUnitsPair(r.getString(R.string.widget_speed_units_mph),
                        r.getString(R.string.widget_speed_units_kph));
            }
            
            if (isConnected && wheelSpeedProvider != null) {

                final WheelSpeedData wheelSpeedData = wheelSpeedProvider.getData();
                
                if (wheelSpeedData.getTime().millisElapsed() < STALE_THRESHOLD_MS) {
                    
                    // The rpm is truncated before speed is derived, so the speed moves in steps of
                    // one rpm.
                    final int wheelRPM = (int)wheelSpeedData.getWheelSpeed().getRpm();
                    
                    // Wheel circumference (m) * revs/min * 60 min/hr / 1000 m/km = km/h
                    final float speed = WHEEL_CIRCUMFERENCE*wheelRPM*60.0F/1000.0F;
                    
                    widget.setValue(wheelRPM);
                    ViewAnimations.fadeIn(widget);
                    
                    // Example: 100 rpm gives 2.07 * 100 * 60 / 1000 = 12.42 km/h, paired with
                    // 12.42 * 0.6213712, about 7.72 mph.
                    speedWidget.setValuePair(KM_TO_MILES * speed, speed);
                    
                    ViewAnimations.fadeIn(speedWidget);
                }
                else {
                    // Stale data blanks the rpm and speed widgets together.
                    widget.setValue(null);
                    speedWidget.setValuePair(null, null);
                }
            }
            else if (widget != null) {
                widget.setValue(null);
                speedWidget.setValuePair(null, null);
            }
        }
        
        // ========================================================================================
        // Power widget
        // ========================================================================================
        
        final BikePowerSource bikePowerSource = (BikePowerSource) sensorConnection
                .getCapability(SensorType.BikePower);
        
        if (sensorConnection.getCapabilities().contains(SensorType.BikePower) || bikePowerSource != null)   {
            
            Widget widget = !DEBUG_MODE  ? widgetsByKey.get(DeviceDetailField.POWER) : null;
            
            if (widget == null) {
                widget = createWidget();
                layout.addView(widget);
                widgetsByKey.put(DeviceDetailField.POWER, widget);
                widget.setTitle(r.getString(R.string.widget_power_title));
                widget.setUnits(r.getString(R.string.widget_power_units));
            }
            
            if (isConnected && bikePowerSource != null) {
                
                final BikePowerData bikePowerData = bikePowerSource.getBikePower();
                
                if (bikePowerData.getTime().millisElapsed() < STALE_THRESHOLD_MS) {
                    // Instantaneous power is truncated to whole watts.
                    widget.setValue((int)bikePowerData.getInstantaneousPower().getWatts());
                    ViewAnimations.fadeIn(widget);
                } else {
                    widget.setValue(null);
                }
            }
            else if (widget != null) {
                widget.setValue(null);
            }
        }

        // ========================================================================================
        // Step Rate widget
        // ========================================================================================
        
        final RunStepRateProvider runStepRateProvider = (RunStepRateProvider) sensorConnection
                .getCapability(SensorType.RunStepRate);
        
        if (sensorConnection.getCapabilities().contains(SensorType.RunStepRate) || runStepRateProvider != null)   {
            
            Widget widget = !DEBUG_MODE  ? widgetsByKey.get(DeviceDetailField.RUN_STEP_RATE) : null;
            
            if (widget == null) {
                widget = createWidget();
                layout.addView(widget);
                widgetsByKey.put(DeviceDetailField.RUN_STEP_RATE, widget);
                widget.setTitle(r.getString(R.string.widget_runsteprate_title));
                widget.setUnits(r.getString(R.string.widget_runsteprate_units));
            }
            
            if (isConnected && runStepRateProvider != null) {
                
                final RunStepRateData stepRateData = runStepRateProvider.getRunStepRateData();
                
                if (stepRateData.getTime().millisElapsed() < STALE_THRESHOLD_MS) {
                    // Step rate per minute is truncated to an integer.
                    widget.setValue((int)stepRateData.getStepRate().getPerMinute());
                    ViewAnimations.fadeIn(widget);
                } else {
                    widget.setValue(null);
                }
            }
            else if (widget != null) {
                widget.setValue(null);
            }
        }

        // ========================================================================================
        // Run Speed widget
        // ========================================================================================
        
        final RunSpeedProvider runSpeedProvider = (RunSpeedProvider) sensorConnection
                .getCapability(SensorType.RunSpeed);

        if (sensorConnection.getCapabilities().contains(SensorType.RunSpeed) || runSpeedProvider != null)   {
            
            Widget widget = !DEBUG_MODE  ? widgetsByKey.get(DeviceDetailField.RUN_SPEED) : null;
            
            if (widget == null) {
                widget = createWidget();
                // The primary unit is chosen from the locale, the same way as for the wheel speed
                // widget.
                widget.setPrimary(imperialUnits);
                
                layout.addView(widget);
                widgetsByKey.put(DeviceDetailField.RUN_SPEED, widget);
                widget.setTitles(r.getString(R.string.widget_runspeed_title),
                        r.getString(R.string.widget_runspeed_title));
                widget.setUnitsPair(r.getString(R.string.widget_speed_units_mph),
                        r.getString(R.string.widget_speed_units_kph));
                
                // The smoother is created along with the widget, so a recreated view starts
                // averaging from empty rather than from the old view's samples.
                speedSmoother = new MovingAverage(5);
            }
            
            if (isConnected && runSpeedProvider != null) {

                final RunSpeedData runSpeedData = runSpeedProvider.getRunSpeedData();
                
                if (runSpeedData.getTime().millisElapsed() < STALE_THRESHOLD_MS) {
                    
                    // Samples in metres per second are added only while fresh, so stale periods
                    // add nothing to the average.
                    speedSmoother.add(runSpeedData.getSpeed().getMetersPerSecond());
                    
                    // The result may be null, in which case both values are blanked. Conversion to
                    // mph and km/h happens only after smoothing.
                    final Double avgSpeed = speedSmoother.trimmedAverage(5, 1, 1);
                    
                    if (avgSpeed != null) {
                        widget.setValuePair(Speed.metersPerSecondToMilesPerHour(avgSpeed), Speed.metersPerSecondToKilometersPerHour(avgSpeed));
                        ViewAnimations.fadeIn(widget);
                    } else {
                        widget.setValuePair(null, null);
                    }
                    
                } else {
                    widget.setValuePair(null, null);
                }
            }
            else if (widget != null) {
                widget.setValuePair(null, null);
            }
        }

        // ========================================================================================
        // Rflkt widget
        // ========================================================================================
        
        final SensorSettings rflkt = (SensorSettings)sensorConnection.getCapability(SensorType.Rflkt);
        
        // Unlike the other widgets, this one appears only when the connection returns a settings
        // object, and it does not consult DEBUG_MODE.
        if (rflkt != null) {
            Widget widget = widgetsByKey.get(DeviceDetailField.RFLKT_CFG);
            
            if (widget == null) {
                widget = createWidget();
                layout.addView(widget);
                widgetsByKey.put(DeviceDetailField.RFLKT_CFG, widget);
                widget.setTitle(r.getString(R.string.widget_rflkt_load_title));
            }
            
            if (isConnected) {   
                final DeviceConnection confirmConnection = (DeviceConnection) sensorConnection
                        .getCapability(SensorType.ConfirmConnection);
                // Only the exact WAITING_USER_CONFIRMATION state counts here, a narrower test than
                // the isPending() check used by isFirmwareBusy.
                final boolean confirmRequired = confirmConnection != null ? confirmConnection.getConnectionState() == ConnectionState.WAITING_USER_CONFIRMATION : false;
          
                // Restores the normal text size first, because the waiting branch shrinks it to 15
                // and would otherwise leave it small for later states.
                widget.resetValueTextSize();
                
                if (confirmRequired) {
                    widget.setValue(r.getString(R.string.widget_rflkt_wait));
                    widget.setValueTextSize(15);
                    widget.setUnits("");
                    ViewAnimations.fadeIn(widget);                  
                } else if (rflkt.isRunning()) {
                    
                    // Progress is shown as the value, with the load units string beside it.
                    final int loadProgress = rflkt.getLoadProgress();
                    
                    widget.setValue(loadProgress);
                    widget.setUnits(r.getString(R.string.widget_rflkt_load_units));
                    ViewAnimations.fadeIn(widget);
                    
                } else {

                    // Once loading stops, the last result picks the text: SUCCESS shows the ok
                    // string, and any other non-null result shows the failed string.
                    LoadResult result = rflkt.getLoadStatus();
                    if (result != null) {
                        widget.setUnits("");
                        if (result == LoadResult.SUCCESS) {
                            widget.setValue(r.getString(R.string.widget_rflkt_load_ok));
                        } else {
                            widget.setValue(r.getString(R.string.widget_rflkt_load_failed));
                        }
                        ViewAnimations.fadeIn(widget);
                    } else {
                        // No load has reported a result, so the widget is hidden rather than shown
                        // empty.
                        widget.setVisibility(View.GONE);
                    }                   
                }
            } else{
                widget.setValue(null);
                widget.setUnits("");
            }
        }
    }
    
    
    /**
     * Refreshes only for the connection the fragment is showing, which redraws the upgrade button
     * and the firmware widget's update notice. Any other connection is logged as an error and
     * ignored.
     */
    @Override
    protected void onFirmwareUpgradeRequired(final SensorConnection sensorConnection) {
        
        final DeviceFirmwareInfo firmwareInfo = (DeviceFirmwareInfo) sensorConnection
                .getCapability(SensorType.FirmwareVersion);
        
        if (firmwareInfo != null) {
            
            LOG.debug("onFirmwareUpdateRequired", sensorConnection, firmwareInfo.getVersion(), firmwareInfo.getSerial());
            
            if (sensorConnection.equals(getCurrentSensorConnection())) {
                refreshView();
            } else {
                LOG.error("onFirmwareUpdateRequired unexpected SensorConnection");    
            }
        }
        else {
            LOG.debug("onFirmwareUpdateRequired FirmwareVersion not supported");
        }
    }


    /**
     * Refreshes once the service is bound, since earlier refresh attempts may have been skipped.
     */
    @Override
    protected void onServiceBound() {
        LOG.debug("onMainServiceConnected");
        refreshView();   
    }


    @Override
    protected void onServiceUnbound() {
        LOG.debug("onMainServiceDisconnected");
    }


    /**
     * Each state change refreshes at once instead of waiting for the next tick, so the connecting
     * indicator and the buttons track the state closely.
     */
    @Override
    protected void onSensorConnectionStateChanged(final SensorConnection sensorConnection) {
        LOG.debug("onSensorConnectionStateChanged", sensorConnection, sensorConnection.getState());
        refreshView();
    }
    
    
    /**
     * True while the device is awaiting user confirmation or the Rflkt is loading.
     */
    private boolean isFirmwareBusy(final SensorConnection sensorConnection) {
        // Both checks are combined with OR: a pending confirmation state or a running Rflkt load
        // each marks the device busy. With neither capability present, the result is false.
        boolean busy = false;
        
        final DeviceConnection confirmConnection = (DeviceConnection) sensorConnection
                .getCapability(SensorType.ConfirmConnection);
        
        if (confirmConnection != null) {
            LOG.warn("userRequestFirmwareUpgrade confirmConnection.getState()", confirmConnection.getConnectionState());
            busy |= confirmConnection.getConnectionState().isPending();
        }
        
        final SensorSettings rflkt = (SensorSettings) sensorConnection.getCapability(SensorType.Rflkt);
        
        if (rflkt != null) {
            LOG.warn("userRequestFirmwareUpgrade rflkt.isRunning()", rflkt.isRunning());
            busy |= rflkt.isRunning();
        }

        return busy;
    }
    
    /**
     * Builds an empty grid cell at least as wide as the widget width dimension, with 20 px
     * margins. Callers set its titles and units and add it to the grid themselves.
     */
    private Widget createWidget() {
        final Widget widget = new Widget(getActivity());
        final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        
        widget.setLayoutParams(params);
        params.setMargins(20, 20, 20, 20);
        widget.setMinimumWidth(getActivity().getResources()
                .getDimensionPixelSize(R.dimen.widget_width));
        
        return widget;
    }

    
    /**
     * Single entry point for every refresh source: lifecycle, service and connection callbacks,
     * the timer and firmware events. It skips with a warning while there is no view, the base
     * fragment is not connected, or no connection is current.
     */
    final void refreshView() {
        final SensorConnection sensorConnection = getCurrentSensorConnection();
            
        if (isConnected() && viewHelper != null && sensorConnection != null) {
            updateWidgets(sensorConnection, getActivity().getResources());
        } else {
            LOG.warn("refreshView cannot refresh at this time");
        }
    }
    
    /**
     * Called by CalibrateListener; starts the run calibration screen from the hosting activity.
     */
    final void launchCalibration() {
        RunCalibrationActivity.start(getActivity());

    }
    
    
    
    
    /**
     * User tapped on the sensor icon ten times in a row, bring up
     * list of firmware versions
     */
    final void showFirmwareVersionList() {
        final SensorConnection sensorConnection = getCurrentSensorConnection();
       
        // The busy test runs first, so no version list opens while a confirmation or an Rflkt load
        // is in progress.
        if (isFirmwareBusy(sensorConnection)) {
            
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            
            builder.setTitle(R.string.dialog_firmware_busy_title);
            builder.setMessage(R.string.dialog_firmware_busy_display_desc);
            
            // The busy dialog only informs; to try again the user must tap the icon ten more
            // times, because DebugTapListener has already reset its count.
            builder.create().show(); 
        } 
        else {
         
            final BaseDevice device = sensorConnection.getDevice();
            
            // Only a BtleDevice exposes a firmware checker here, so other device types return
            // without any feedback.
            if (!(device instanceof BtleDevice)) {
                return;
            }
            
            final FirmwareChecker firmwareChecker = ((BtleDevice)device)
                    .getFirmwareStatus();
      
            if (firmwareChecker != null) {
                // The copy fixes the list order, so the row index the dialog reports matches the
                // label built from the same position.
                final List<FirmwareVersion> versions = new ArrayList<FirmwareVersion>(
                        firmwareChecker.getFirmwareVersions()); 

                if (versions.size() > 0) {
                    final List<String> listVersions = new ArrayList<String>();
                    
                    for (FirmwareVersion version : versions) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(version.getVersion());
                        
                        // Example labels: a current non-beta 2.1 with comment X becomes "2.1 (
                        // RECOMMENDED ): X"; one that is both current and beta becomes "2.1 (
                        // RECOMMENDED  BETA ): X"; one that is neither becomes "2.1 (LEGACY): X".
                        if (!version.isBeta() && !version.isCurrent()) {
                            sb.append(" (LEGACY)");
                        } else {
                            sb.append(" (");
                            
                            if (version.isCurrent()) {
                                sb.append(" RECOMMENDED ");
                            }
                            
                            if (version.isBeta()) {
                                sb.append(" BETA ");
                            }
                            
                            sb.append(")");
                        }
                        
                        sb.append(": ").append(version.getComment());
                        
                        // Clean up stray spaces
                        final String desc = sb.toString()
                                .replaceAll("  ", " ")
                                .replaceAll("\\( ", "(")
                                .replaceAll(" \\)", ")");
                        
                        // After cleanup the labels read "2.1 (RECOMMENDED): X" and "2.1
                        // (RECOMMENDED BETA): X": the double space is collapsed first, then the
                        // spaces just inside the brackets are removed.
                        listVersions.add(desc);
                    }
        
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    
                    builder.setTitle(R.string.dialog_confirm_firmware_title);
                           
                    // Row i of the dialog corresponds to versions.get(i), which
                    // FirmwareVersionListener uses to pick the chosen version.
                    builder.setItems(listVersions.toArray(new String[listVersions.size()]),
                                     new FirmwareVersionListener(this, sensorConnection, versions));
                    
                    builder.create().show();    
                }
                else{
                    // The checker exists but lists no versions.
                    Toast.makeText(getActivity(), "No FW versions found", Toast.LENGTH_SHORT).show();
                }
            }
            else  {
                // The device has not produced a firmware checker yet.
                Toast.makeText(getActivity(), "Not ready", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    
    
    /**
     * Confirm that we wish to perform upgrade.
     */
    final void confirmFirmwareUpgrade() {
        // Make sure we are not in a transitional stage of some 
        // other process (e.g., loading a session in Rflkt)
        
        final SensorConnection sensorConnection = getCurrentSensorConnection();
        
        // Uses the same busy test and dialog as the version list; only when the device is idle is
        // the confirmation with version and serial offered.
        if (isFirmwareBusy(sensorConnection)) {          
            
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            
            builder.setTitle(R.string.dialog_firmware_busy_title);
            builder.setMessage(R.string.dialog_firmware_busy_display_desc);
            
            builder.create().show();   
            
        } else {
            
            LOG.debug("userRequestFirmwareUpgrade not busy, good to go");
            
            // Reached from the upgrade button, which updateWidgets shows only when this capability
            // exists and reports a version that is not up to date.
            final DeviceFirmwareInfo firmwareInfo = (DeviceFirmwareInfo) sensorConnection
                    .getCapability(SensorType.FirmwareVersion);
            
            final String version = firmwareInfo.getVersion();
            final String serial = firmwareInfo.getSerial();
            
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    
            final Resources res = getActivity().getResources();
            
            builder.setTitle(R.string.dialog_confirm_firmware_title);
            
            // The resource string is filled with the installed version first and the serial
            // second.
            builder.setMessage(String.format(res.getString(R.string.dialog_confirm_firmware_desc), version, serial));
            
            // Confirming starts the firmware activity with no specific version. Cancelling or
            // backing out only closes the dialog.
            builder.setPositiveButton(res.getString(R.string.dialog_confirm_firmware_ok),
                    
                    new FirmwareConfirmListener(this));
            
            builder.setCancelable(true);
            
            builder.setNegativeButton(res.getString(R.string.dialog_confirm_firmware_cancel),
                    
                    new FirmwareCancelListener(this));

            builder.create().show();     
        } 
    }
    
    
    /**
     * Confirm that we wish to spin down the trainer.
     */
    final void confirmSpindown() {
        // Reached from the spin-down button, which updateWidgets shows only for a connected
        // trainer of the supported product type. The positive button hands off to
        // SpindownClickListener, and the negative one dismisses the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                
        final Resources res = getActivity().getResources();
        
        builder.setTitle(res.getString(R.string.dialog_confirm_spindown_title));
        
        builder.setMessage(res.getString(R.string.dialog_confirm_spindown_desc));
        
        builder.setPositiveButton(res.getString(R.string.dialog_confirm_spindown_ok),
                
                new SpindownClickListener(this));
        
        builder.setCancelable(true);
        
        builder.setNegativeButton(res.getString(R.string.dialog_confirm_spindown_cancel),
                
                new SpindownCancelListener(this));

        builder.create().show();  
            
    }
 
    /**
     * Fades the given views in or out together; each refresh uses it for the upgrade and spin-down
     * buttons.
     */
    private void setViewsVisible(final boolean isVisible, final int... viewIds) {
        if (isVisible) {
            viewHelper.fadeInViews(viewIds);
        } else {
            viewHelper.fadeOutViews(viewIds);
        }
    }

}
