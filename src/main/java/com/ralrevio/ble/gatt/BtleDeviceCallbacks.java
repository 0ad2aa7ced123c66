/*
 * Receives GATT events from BtleGatt as its BtleGattListener and turns them into device-level
 * callbacks. For each connection-state change, it first notifies every helper registered on the
 * device and then the device's DeviceEventListener. After service discovery, it rebuilds the
 * helper set from the map of found characteristics. It first disables all helpers except
 * ConnectionHelper, then handles grouped characteristics in a fixed order, removing the entries it
 * consumes, and finally creates or re-enables a helper for each remaining characteristic it
 * recognises. Packets, RSSI readings, write results and errors are forwarded to the device, its
 * params, its helpers or its listener.
 */
package com.ralrevio.ble.gatt;

import android.content.Context;

import com.ralrevio.connector.FailureReason;
import com.ralrevio.firmware.upgrade.BaseHelper;
import com.ralrevio.firmware.upgrade.BatteryHelper;
import com.ralrevio.firmware.upgrade.CpmmHelper;
import com.ralrevio.firmware.upgrade.CyclePowerControl;
import com.ralrevio.firmware.upgrade.DeviceInfoHelper;
import com.ralrevio.firmware.upgrade.DeviceSyncManager;
import com.ralrevio.firmware.upgrade.FirmwareDebugHelper;
import com.ralrevio.firmware.upgrade.FirmwareUpgradeManager;
import com.ralrevio.firmware.upgrade.GenericHelper;
import com.ralrevio.firmware.upgrade.HeartrateHelper;
import com.ralrevio.firmware.upgrade.KickrTrainerController;
import com.ralrevio.firmware.upgrade.DeviceTapHelper;
import com.ralrevio.firmware.upgrade.RflktDisplayControl;
import com.ralrevio.firmware.upgrade.RscmHelper;
import com.ralrevio.firmware.upgrade.RunCalibrationController;
import com.ralrevio.firmware.upgrade.RunMotionHelper;
import com.ralrevio.firmware.upgrade.ConnectionHelper;
import com.ralrevio.firmware.upgrade.WccpHelper;
import com.ralrevio.connection.params.BtleConnectionParams;
import com.ralrevio.packet.Packet;
import com.ralrevio.analytics.Analytics;

import java.util.Map;

/*package*/ class BtleDeviceCallbacks implements BtleGattListener {

    /**
     * Back-reference used for logging, for the helper map, for the listener and for the config;
     * this class keeps no other state.
     */
    final BtleDevice device;

    BtleDeviceCallbacks(BtleDevice device) {
        this.device = device;
    }

    // //////////////////////////////////////////////////////////////////

    @Override
    public void onDeviceConnecting() {
        device.log.debug("<< onDeviceConnecting");

        // Helpers are notified before the listener, both here and in the other three state
        // callbacks.
        for (BaseHelper helper : device.helpers.values()) {
            helper.onConnecting();
        }

        device.getListener().onDeviceConnecting(device);
    }

    @Override
    public void onDeviceConnected() {
        device.log.debug("<< onDeviceConnected");
        for (BaseHelper helper : device.helpers.values()) {
            helper.onStart();
        }

        // The analytics event is sent after every helper has started and before the listener hears
        // of the connection.
        Analytics.sendBtConnected(device.getContext(), device.getProductType());

        device.getListener().onDeviceConnected(device);
    }

    @Override
    public void onDeviceDisconnecting() {
        device.log.debug("<< onDeviceDisconnecting");
        for (BaseHelper helper : device.helpers.values()) {
            helper.onDisconnecting();
        }
        device.getListener().onDeviceDisconnecting(device);
    }

    @Override
    public void onDeviceDisconnected() {
        device.log.debug("<< onDeviceDisconnected");
        for (BaseHelper helper : device.helpers.values()) {
            helper.onDisconnected();
        }
        device.getListener().onDeviceDisconnected(device);
    }

    @Override
    public void onCharacteristicsDiscovered(Map<GattCharacteristic, RawPacket> discoveredCharacteristics) {
        device.log.debug("<< onDeviceServicesDiscovered", discoveredCharacteristics.size());

        // The map passed in is changed by this method: grouped entries are removed as they are
        // handled, so afterwards the caller's map no longer holds them.
        for (GattCharacteristic gattChar : discoveredCharacteristics.keySet()) {
            device.log.debug("<< onDeviceServicesDiscovered", gattChar);
        }

        // Read once here. Each step below looks up an existing helper in this map by class, so a
        // helper whose class is already present is re-enabled instead of being created again.
        Map<Class<? extends BaseHelper>, BaseHelper> helpers = device.getHelpers();
        Context context = device.getContext();

        // Existing helpers other than ConnectionHelper are disabled before new ones are added below;
        // those whose characteristics are found again are enabled there.
        for (BaseHelper helper : helpers.values()) {
            if (!(helper instanceof ConnectionHelper)) {
                helper.disable();
            }
        }

        // //////////////////////////////////////
        // Special handling for RFLKT display
        // //////////////////////////////////////

        RawPacket displayControlPt = discoveredCharacteristics.get(GattCharacteristic.DISPLAY_CONTROL_POINT);
        RawPacket dataTransferControlPt = discoveredCharacteristics.get(GattCharacteristic.DATA_TRANSFER_CONTROL_POINT);
        // RFLKT needs both control points. When both are found, they are removed from the map so
        // that neither the device info helper nor the generic pass sees them. With only one
        // present, the RFLKT helper is neither created nor re-enabled, and a warning is logged.
        if ((displayControlPt != null) && (dataTransferControlPt != null)) {

            discoveredCharacteristics.remove(GattCharacteristic.DISPLAY_CONTROL_POINT);
            discoveredCharacteristics.remove(GattCharacteristic.DATA_TRANSFER_CONTROL_POINT);

            BaseHelper existingHelper = helpers.get(RflktDisplayControl.class);
            if (existingHelper != null) {
                device.log.info("onDeviceServicesDiscovered special RFLKT helper already exists");
                existingHelper.enable();
            } else {
                device.log.info("onDeviceServicesDiscovered special RFLKT helper created");
                RflktDisplayControl helper = new RflktDisplayControl(device.helperHost, displayControlPt, dataTransferControlPt, context);
                device.addHelper(helper);
            }
        } else if ((displayControlPt != null) || (dataTransferControlPt != null)) {
            device.log.warn("onDeviceServicesDiscovered insufficient characteristics for RFLKT");
        }

        // //////////////////////////////////////
        // Special handling for battery
        // //////////////////////////////////////

        RawPacket batteryLevel = discoveredCharacteristics.get(GattCharacteristic.BATTERY_LEVEL);
        RawPacket batteryState = discoveredCharacteristics.get(GattCharacteristic.BATTERY_LEVEL_STATE);
        RawPacket batteryPower = discoveredCharacteristics.get(GattCharacteristic.BATTERY_POWER_STATE);

        // Unlike RFLKT, any one of the three battery characteristics is enough. For example, with
        // only BATTERY_LEVEL found, the helper is built with batteryState and batteryPower both
        // null.
        if ((batteryLevel != null) || (batteryState != null) || (batteryPower != null)) {

            discoveredCharacteristics.remove(GattCharacteristic.BATTERY_LEVEL);
            discoveredCharacteristics.remove(GattCharacteristic.BATTERY_LEVEL_STATE);
            discoveredCharacteristics.remove(GattCharacteristic.BATTERY_POWER_STATE);

            BaseHelper existingHelper = helpers.get(BatteryHelper.class);
            if (existingHelper != null) {
                device.log.info("onDeviceServicesDiscovered special battery helper already exists");
                existingHelper.enable();
            } else {
                device.log.info("onDeviceServicesDiscovered special battery helper created");
                // Besides the three packets, which may be null, the battery helper also receives
                // gattManager.
                BatteryHelper helper = new BatteryHelper(device.helperHost, batteryLevel, batteryState, batteryPower, device.gattManager);
                device.addHelper(helper);
            }
        }

        // //////////////////////////////////////
        // Special handling for device info
        // //////////////////////////////////////

        BaseHelper existingHelper = helpers.get(DeviceInfoHelper.class);
        // DeviceInfoHelper is ensured on every discovery, whatever was found. A new one gets the
        // device ID from the config and the map as it stands now: the RFLKT and battery entries
        // are already removed, but the Nordic ones are not yet.
        if (existingHelper != null) {
            device.log.info("onDeviceServicesDiscovered special device info helper already exists");
            existingHelper.enable();
        } else {
            device.log.info("onDeviceServicesDiscovered special device info helper created");
            String hardwareId = device.getConfig().getDeviceId();
            DeviceInfoHelper helper = new DeviceInfoHelper(hardwareId, device.helperHost, discoveredCharacteristics, device.gattManager);
            device.addHelper(helper);
        }

        // //////////////////////////////////////
        // Special handling for Nordic DFU
        // //////////////////////////////////////

        RawPacket nordicDfuControlPt = discoveredCharacteristics.get(GattCharacteristic.NORDIC_DFU_CONTROL_POINT);
        RawPacket nordicDfuPacket = discoveredCharacteristics.get(GattCharacteristic.NORDIC_DFU_PACKET);
        // Nordic DFU needs a FirmwareUpgradeManager; if none exists yet it is created here from
        // FIRMWARE_CONTROL_POINT, and the generic pass below then finds it existing.
        if ((nordicDfuControlPt != null) && (nordicDfuPacket != null)) {

            // The Nordic entries are removed only when the pair is complete.
            // FIRMWARE_CONTROL_POINT stays in the map, so the firmware debug check and the generic
            // pass below can still use it.
            discoveredCharacteristics.remove(GattCharacteristic.NORDIC_DFU_CONTROL_POINT);
            discoveredCharacteristics.remove(GattCharacteristic.NORDIC_DFU_PACKET);

            FirmwareUpgradeManager fuMngr = device.getFirmwareHelper();
            RawPacket fwControlPt = discoveredCharacteristics.get(GattCharacteristic.FIRMWARE_CONTROL_POINT);
            // For example, a device that offers both Nordic entries and FIRMWARE_CONTROL_POINT but
            // has no manager yet gets a new one here, and that manager then receives the Nordic
            // pair on the following lines.
            if ((fuMngr == null) && (fwControlPt != null)) {
                fuMngr = new FirmwareUpgradeManager(device.helperHost, fwControlPt, context);
                device.addHelper(fuMngr);
            }
            // If there is neither an existing manager nor a FIRMWARE_CONTROL_POINT, the DFU pair
            // cannot be used and the listener gets BTLE_UNEXPECTED_DFU_DEVICE; discovery still
            // continues with the steps below.
            if (fuMngr != null) {
                fuMngr.setNordicCharacteristics(nordicDfuControlPt, nordicDfuPacket);
            } else {
                device.log.error("onDeviceServicesDiscovered nordic dfu characteristics recieved, but no firmware helper found");
                device.getListener().onDeviceError(device, FailureReason.BTLE_UNEXPECTED_DFU_DEVICE);
            }

        } else if ((nordicDfuControlPt != null) || (nordicDfuPacket != null)) {
            // A lone Nordic characteristic is only logged and stays in the map.
            device.log.error("onDeviceServicesDiscovered only one nordic dfu characteristic received", nordicDfuControlPt, nordicDfuPacket);
        }

        // //////////////////////////////////////
        // Special handling for firmware debugging
        // //////////////////////////////////////

        RawPacket firmwareControlPt = discoveredCharacteristics.get(GattCharacteristic.FIRMWARE_CONTROL_POINT);
        RawPacket firmwareDebug = discoveredCharacteristics.get(GattCharacteristic.FIRMWARE_DEBUG);
        // Firmware debugging needs FIRMWARE_CONTROL_POINT and FIRMWARE_DEBUG together. Neither is
        // removed, so the control point still reaches the FirmwareUpgradeManager case below.
        if ((firmwareControlPt != null) && (firmwareDebug != null)) {

            BaseHelper existingDebugHelper = helpers.get(FirmwareDebugHelper.class);
            if (existingDebugHelper != null) {
                device.log.info("onDeviceServicesDiscovered special FD_Helper already exists");
                existingDebugHelper.enable();
            } else {
                device.log.info("onDeviceServicesDiscovered special FD_Helper created");
                FirmwareDebugHelper helper = new FirmwareDebugHelper(device.helperHost, firmwareControlPt, firmwareDebug);
                device.addHelper(helper);
            }
        }

        // //////////////////////////////////////
        // Generic device handling
        // //////////////////////////////////////

        for (RawPacket rawPacket : discoveredCharacteristics.values()) {

            // The switch keys on the characteristic each RawPacket carries, not on its map key.
            // Characteristics without a case, such as FIRMWARE_DEBUG or a lone RFLKT or Nordic
            // entry, are skipped, because there is no default.
            GattCharacteristic characteristic = rawPacket.getCharacteristic();

            switch (characteristic) {
                case CYC_POWER_METER_CONTROL_POINT: {

                    // /////////////////////////////
                    // Cycling Power Control
                    // /////////////////////////////

                    BaseHelper helper = helpers.get(CyclePowerControl.class);
                    // Every case follows the same pattern: re-enable the registered helper of that
                    // class, otherwise create one and add it to the device.
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new CyclePowerControl(device.helperHost, rawPacket);
                        device.addHelper(helper);
                    }
                }
                break;

                case CYC_POWER_METER_MEASUREMENT: {

                    // /////////////////////////////
                    // Cycling Power Measurement
                    // /////////////////////////////

                    BaseHelper helper = helpers.get(CpmmHelper.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        // CpmmHelper, like GenericHelper, HeartrateHelper and RscmHelper, is built
                        // from the helper host alone, without the RawPacket.
                        helper = new CpmmHelper(device.helperHost);
                        device.addHelper(helper);
                    }
                }
                break;

                case CYC_SPEED_CADENCE_MEASUREMENT: {

                    // /////////////////////////////
                    // Cycling Speed Cadence Measurement
                    // /////////////////////////////

                    BaseHelper helper = helpers.get(GenericHelper.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new GenericHelper(device.helperHost);
                        device.addHelper(helper);
                    }
                }
                break;

                case FIRMWARE_CONTROL_POINT: {

                    // /////////////////////////////
                    // Firmware Upgrade Control
                    // /////////////////////////////

                    BaseHelper helper = helpers.get(FirmwareUpgradeManager.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new FirmwareUpgradeManager(device.helperHost, rawPacket, context);
                        device.addHelper(helper);
                    }
                }
                break;

                case CYC_POWER_METER_WAHOO_CONTROL_POINT: {

                    // /////////////////////////////
                    // KICKR Control
                    // /////////////////////////////

                    BaseHelper helper = helpers.get(KickrTrainerController.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new KickrTrainerController(device.helperHost, rawPacket, context);
                        device.addHelper(helper);
                    }
                }
                break;

                case HEARTRATE_MEASUREMENT: {

                    // /////////////////////////////
                    // HR Measurement
                    // /////////////////////////////

                    BaseHelper helper = helpers.get(HeartrateHelper.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new HeartrateHelper(device.helperHost);
                        device.addHelper(helper);
                    }
                }
                break;

                case WAHOO_CONNECTION_CONTROL_POINT: {

                    BaseHelper helper = helpers.get(WccpHelper.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new WccpHelper(device.helperHost, rawPacket);
                        device.addHelper(helper);
                    }
                }
                break;

                case RUN_SPEED_CADENCE_MEASUREMENT: {
                    BaseHelper helper = helpers.get(RscmHelper.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new RscmHelper(device.helperHost);
                        device.addHelper(helper);
                    }
                }
                break;

                case MOTION_ANALYSIS_MEASUREMENT:
                // Both motion-analysis characteristics share one case, so either one brings up
                // both RunMotionHelper and DeviceTapHelper.
                case TICKRX_MOTION_ANALYSIS_CUMULATIVE: {
                    BaseHelper helper = helpers.get(RunMotionHelper.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new RunMotionHelper(context, device.helperHost);
                        device.addHelper(helper);
                    }

                    // The helper variable is reused for the second lookup; DeviceTapHelper is
                    // handled whether or not RunMotionHelper already existed.
                    helper = helpers.get(DeviceTapHelper.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new DeviceTapHelper(device.helperHost);
                        device.addHelper(helper);
                    }
                }
                break;

                case TICKRX_CONTROL_POINT: {
                    // The TICKRX control point feeds two helpers, DeviceSyncManager and
                    // RunCalibrationController, and each is given the same RawPacket.
                    BaseHelper helper = helpers.get(DeviceSyncManager.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new DeviceSyncManager(device.helperHost, rawPacket);
                        device.addHelper(helper);
                    }

                    helper = helpers.get(RunCalibrationController.class);
                    if (helper != null) {
                        helper.enable();
                    } else {
                        helper = new RunCalibrationController(context, device.helperHost, rawPacket);
                        device.addHelper(helper);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onError(FailureReason failureReason) {
        device.log.warn("<< onDeviceError", failureReason);
        // Errors are only logged and forwarded to the listener; helpers are not told.
        device.getListener().onDeviceError(device, failureReason);
    }

    @Override
    public void onPacket(Packet packet) {
        // Any packet is treated as proof the link is established, so every packet, not only the
        // first, marks the device connected in BtleDevice.onPacket.
        device.onPacket(packet);
    }

    @Override
    public void onRssiRead(int rssi) {
        device.log.debug("<< onReadRemoteRssi", rssi);

        BtleConnectionParams btleParams = (BtleConnectionParams) device.getConfig();
        // Stored in the params object this device shares, where BtleDevice.getRssi reads it back.
        btleParams.setRssi(rssi);
    }

    @Override
    public void onCharacteristicWrite(WriteCommand command, boolean success) {
        // Every registered helper receives each write result, tagged with the command's packet
        // type and whether the write succeeded; no helper is filtered out here.
        for (BaseHelper helper : device.helpers.values()) {
            helper.onCapabilityChanged(command.getPacketType(), success);
        }
    }
}
