/*
 * Tracks a connected device's firmware identity and drives upgrades of it. Packets arrive through
 * onPacket. The device info response and the revision are cached. Serial and version are stored as
 * string properties whose changes are posted to property listeners, and each revision starts a
 * server check whose outcome returns through onUpgradeRequired. The upgrade helper is created on
 * first need, its kind chosen from the cached device info, or replaced by the DFU upgrader when
 * the DFU characteristics appear; once it exists it receives every lifecycle event and packet.
 * Progress, status and the last result are all read from that helper.
 */
package com.ralrevio.firmware.upgrade;

import android.content.Context;

import com.ralrevio.activitydata.DeviceFirmwareInfo;
import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.activitydata.PropertyListener;
import com.ralrevio.activitydata.SensorFeature;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.ble.gatt.BtleGatt;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.bletools.FeatureFlags;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.deviceinfo.FirmwareRevisionPacket;
import com.ralrevio.deviceinfo.SerialNumberPacket;
import com.ralrevio.fcpr.bootload.packet.ReadDeviceInfoPacket;
import com.ralrevio.firmware.FirmwareChecker;
import com.ralrevio.firmware.FirmwareVersion;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Firmware upgrade and firmware version capabilities of a device with a firmware control point.
 * On connect it reads the device info over the control point; once the device reports its
 * firmware revision it asks the firmware server (FirmwareChecker) whether an upgrade is
 * recommended. Upgrades run through FirmwareUpgrade (fcp bootloader, .WFFirmware files) or, for
 * devices of the Nordic DFU platform, FirmwareUpgrader (.bin files).
 */
public class FirmwareUpgradeManager extends BaseConnection implements FirmwareHost,
        com.ralrevio.activitydata.FirmwareUpgrader, DeviceFirmwareInfo, com.ralrevio.firmware.FirmwareUpgradeListener {

    private static final Logger log = new Logger("FU_Manager");

    /**
     * Devices reporting this platform or a later one upgrade through the Nordic DFU bootloader.
     */
    private static final int NORDIC_DFU_PLATFORM = 3;

    /**
     * Keys of properties; setProperty posts the name of a key whose value changed.
     */
    static final String PROPERTY_VERSION = "version";
    static final String PROPERTY_SERIAL = "serial";
    static final String PROPERTY_UPGRADE_VERSION = "upgradeVersion";

    /**
     * Listeners of the firmware properties, told of each change by name.
     */
    final CopyOnWriteArraySet<PropertyListener> upgradeListeners = new CopyOnWriteArraySet<PropertyListener>();

    /**
     * Listeners of upgrade progress and results.
     */
    private final CopyOnWriteArraySet<com.ralrevio.activitydata.FirmwareUpgradeListener> firmwareListeners =
            new CopyOnWriteArraySet<com.ralrevio.activitydata.FirmwareUpgradeListener>();

    /**
     * Latest value per key. ConcurrentHashMap rejects null values, which setProperty avoids by
     * ignoring null.
     */
    private final Map<String, String> properties = new ConcurrentHashMap<String, String>();

    private final Context context;

    private final FirmwareChecker checker;

    /**
     * Null until a device info response arrives. It decides both the helper kind and how the
     * server check looks up the device.
     */
    private volatile ReadDeviceInfoPacket deviceInfo;

    /**
     * The last firmware revision; it is passed to the bootloader helper when that helper is
     * created.
     */
    private volatile FirmwareRevisionPacket revision;

    /**
     * getUpgradeHelper creates this at most once, but setNordicCharacteristics can replace a
     * helper of the other kind.
     */
    private volatile FirmwareHelper helper;

    /**
     * Set when an upgrade starts successfully or through setUpgrading; onStart reads it.
     */
    private volatile boolean upgrading;

    public FirmwareUpgradeManager(DebugListener host, RawPacket fcp, Context context) {
        super(host, fcp);
        this.context = context;
        this.checker = new FirmwareChecker(context, this);
        // The upgrade capability is registered only for product types the flag allows;
        // FirmwareVersion is registered later, in checkFirmware.
        if (FeatureFlags.isUpgradeEnabled(host.getProductType())) {
            registerCapability(SensorType.FirmwareUpgrade);
        }
    }

    public FirmwareChecker getFirmwareCatalog() {
        return checker;
    }

    /**
     * The device has shown the Nordic DFU characteristics, so it upgrades through FirmwareUpgrader.
     */
    public void setNordicCharacteristics(RawPacket dfuControl, RawPacket dfuData) {
        // An existing FirmwareUpgrader is reused, while a bootloader helper or no helper is
        // replaced by a new one.
        if (!(helper instanceof FirmwareUpgrader)) {
            helper = new FirmwareUpgrader(this, getCharacteristic(), context);
        }
        ((FirmwareUpgrader) helper).setNordicDfuCharacteristics(dfuControl, dfuData);
    }

    private FirmwareHelper getUpgradeHelper() {
        // The kind is fixed on the first call: if device info has not arrived yet, the bootloader
        // path is chosen unless setNordicCharacteristics replaces it later.
        if (helper == null) {
            ReadDeviceInfoPacket info = deviceInfo;
            // Platform 3 or 4 goes to the DFU upgrader; platform 2 goes to the bootloader path.
            if (info != null && info.getWahooBluePlatform() >= NORDIC_DFU_PLATFORM) {
                helper = new FirmwareUpgrader(this, getCharacteristic(), context);
            } else {
                helper = new FirmwareUpgrade(this, getCharacteristic(), context, info, revision);
            }
            log.info("getUpgradeHelper", helper.getClass().getSimpleName());
        }
        return helper;
    }

    // /////////////////////////////////////////////////////////////////////
    // BaseHelper
    // /////////////////////////////////////////////////////////////////////

    @Override
    public void onStart() {
        super.onStart();
        // While an upgrade that asked not to be disturbed runs, the device info is not read again.
        if (!upgrading || !isInProgress()) {
            // Also sent when the flag is still set but the helper no longer reports an upgrade, so
            // the read resumes after an upgrade ends.
            sendPacket(ReadDeviceInfoPacket.buildRequest(), PacketType.FCP_ReadDeviceInfoPacket);
        }
        if (helper != null) {
            // Only a helper that already exists is told; none is created here.
            helper.onStart();
        }
    }

    /**
     * A lost link is reported as connecting again (the GATT recovers it): the upgrade hears that the
     * device is not connected, as when it disconnects.
     */
    @Override
    public void onConnecting() {
        onDisconnected();
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        if (helper != null) {
            helper.onDisconnected();
        }
    }

    @Override
    public void onPacket(Packet packet) {
        switch (packet.getType()) {
            case FCPR_ReadDeviceInfoPacket:
                // Replaces any earlier response. A failed response is kept too, and checkFirmware
                // then falls back to the name lookup.
                deviceInfo = (ReadDeviceInfoPacket) packet;
                break;

            case SerialNumberPacket:
                // setProperty ignores null and unchanged values, so a repeated serial notifies
                // nobody.
                setProperty(PROPERTY_SERIAL, ((SerialNumberPacket) packet).getSerialNumber());
                break;

            case FirmwareRevisionPacket:
                revision = (FirmwareRevisionPacket) packet;
                String version = revision.formatVersion();
                setProperty(PROPERTY_VERSION, version);
                // Runs on every revision packet, even when the version is unchanged.
                checkFirmware(version);
                break;

            default:
                break;
        }
        // Forwarded after the caches above are updated, so the helper sees the same state this
        // class does.
        if (helper != null) {
            helper.onPacket(packet);
        }
    }

    private void checkFirmware(String version) {
        ProductType productType = getProductType();
        // Without the check flag, neither the capability registration nor the server query
        // happens.
        if (!FeatureFlags.isCheckEnabled(productType)) {
            return;
        }
        registerCapability(SensorType.FirmwareVersion);
        ReadDeviceInfoPacket info = deviceInfo;
        // A present and successful device info response gives a device info lookup; otherwise the
        // product type is used.
        if (info != null && info.isSuccessful()) {
            checker.checkFirmwareUsingDeviceInfo(info, version);
        } else {
            checker.checkFirmwareUsingName(productType, version);
        }
    }

    @Override
    protected void clearListeners() {
        // Only the two listener sets are emptied; the cached properties and the helper stay.
        upgradeListeners.clear();
        firmwareListeners.clear();
    }

    // /////////////////////////////////////////////////////////////////////
    // FirmwareHost
    // /////////////////////////////////////////////////////////////////////

    @Override
    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }

    @Override
    public Collection<com.ralrevio.activitydata.FirmwareUpgradeListener> getListeners() {
        // Returns the live set, not a copy; CopyOnWriteArraySet lets callers iterate it while
        // listeners are added or removed.
        return firmwareListeners;
    }

    @Override
    public void onFirmwareInfo(String upgradeVersion, String currentVersion) {
        ((DebugListener) getHost()).onFirmwareInfo(upgradeVersion, currentVersion);
    }

    @Override
    public void onDebugEnabled(boolean enabled) {
        ((DebugListener) getHost()).onDebugEnabled(enabled);
    }

    @Override
    public BtleGatt getQueue() {
        return getControlPointHost().getQueue();
    }

    @Override
    public ProductType getProductType() {
        return getHost().getProductType();
    }

    @Override
    public void postCapability(SensorType sensorType) {
        getHost().postCapability(sensorType);
    }

    @Override
    public SensorFeature getCapability(SensorType sensorType) {
        return getHost().getCapability(sensorType);
    }

    @Override
    public boolean isConnected() {
        return getHost().isConnected();
    }

    // /////////////////////////////////////////////////////////////////////
    // FirmwareUpgrader (capability)
    // /////////////////////////////////////////////////////////////////////

    /**
     * Upgrades to the named version of the server's list, or to the recommended one when the name
     * is null.
     */
    @Override
    public FirmwareUpgradeResult upgradeFirmware(String versionName) {
        log.info("upgradeFirmware", versionName);
        if (!FeatureFlags.isUpgradeEnabled(getProductType())) {
            return FirmwareUpgradeResult.FIRMWARE_UPGRADE_NOT_SUPPORTED;
        }
        // A null name picks findCurrentVersion. A version that cannot be found returns
        // FIRMWARE_MISSING_ERROR before any helper is created.
        FirmwareVersion version = versionName == null ? checker.findCurrentVersion() : checker.findVersionByName(versionName);
        if (version == null) {
            return FirmwareUpgradeResult.FIRMWARE_MISSING_ERROR;
        }
        // This may create the helper, so its kind depends on whether device info arrived before
        // this call.
        FirmwareUpgradeResult result = getUpgradeHelper().startUpgrade(version);
        // A null or failed result leaves the flag unchanged.
        if (result != null && result.isSuccess()) {
            upgrading = true;
        }
        return result;
    }

    @Override
    public void abortUpgrade() {
        // Nothing is cancelled when no helper exists or the helper is idle.
        if (helper != null && helper.isUpgrading()) {
            helper.cancelUpgrade();
        }
    }

    @Override
    public void addListener(com.ralrevio.activitydata.FirmwareUpgradeListener listener) {
        firmwareListeners.add(listener);
    }

    @Override
    public void removeListener(com.ralrevio.activitydata.FirmwareUpgradeListener listener) {
        firmwareListeners.remove(listener);
    }

    @Override
    public FirmwareUpgradeResult getLastResult() {
        // Null before any helper exists.
        return helper != null ? helper.getUpgradeError() : null;
    }

    /**
     * Download, then flash.
     */
    @Override
    public int getTotalSteps() {
        return 2;
    }

    /**
     * Both steps count half.
     */
    @Override
    public int getProgressPercent() {
        if (helper == null) {
            return 0;
        }
        // A negative progress value counts as 0. Download 100 and flash 40 give (100 + 40) / 2 =
        // 70; download 60 and flash -1 give 30.
        return (Math.max(helper.getDownloadProgress(), 0) + Math.max(helper.getFlashProgress(), 0)) / 2;
    }

    @Override
    public FirmwareUpgradeResult getUpgradeStatus() {
        if (!FeatureFlags.isUpgradeEnabled(getProductType())) {
            return FirmwareUpgradeResult.FIRMWARE_UPGRADE_NOT_SUPPORTED;
        }
        // An unsupported product reports that even while disconnected; BUSY and SUCCESS need a
        // connection.
        if (!isConnected()) {
            return FirmwareUpgradeResult.NOT_READY;
        }
        return isInProgress() ? FirmwareUpgradeResult.BUSY : FirmwareUpgradeResult.SUCCESS;
    }

    @Override
    public boolean isInProgress() {
        // Depends only on the helper, not on the upgrading flag.
        return helper != null && helper.isUpgrading();
    }

    // /////////////////////////////////////////////////////////////////////
    // DeviceFirmwareInfo
    // /////////////////////////////////////////////////////////////////////

    @Override
    public String getVersion() {
        return properties.get(PROPERTY_VERSION);
    }

    /**
     * True unless the server's versions say the device's version needs an upgrade.
     */
    @Override
    public boolean isUpToDate() {
        String version = getVersion();
        // An unknown version counts as up to date, and the server is not asked.
        return version == null || !checker.isFirmwareUpgradeRequired(version);
    }

    @Override
    public String getSerial() {
        return properties.get(PROPERTY_SERIAL);
    }

    @Override
    public String getProperty(String property) {
        return properties.get(property);
    }

    @Override
    public void addListener(PropertyListener listener) {
        upgradeListeners.add(listener);
    }

    @Override
    public void removeListener(PropertyListener listener) {
        upgradeListeners.remove(listener);
    }

    private void setProperty(String name, String value) {
        // put returns the previous value, so a post happens only when the value changes and
        // someone is listening; the value is stored either way.
        if (value != null && !value.equals(properties.put(name, value)) && !upgradeListeners.isEmpty()) {
            handler.post(new StringNotifier(this, name));
        }
    }

    // /////////////////////////////////////////////////////////////////////
    // FirmwareChecker's listener
    // /////////////////////////////////////////////////////////////////////

    /**
     * The server recommends another version: recorded, and reported to the device's listener.
     */
    @Override
    public void onUpgradeRequired(String currentVersion, String upgradeVersion) {
        log.info("onUpgradeRequired", currentVersion, upgradeVersion);
        // Stored first, then passed to the host as onFirmwareInfo, which takes the upgrade version
        // before the current one.
        setProperty(PROPERTY_UPGRADE_VERSION, upgradeVersion);
        onFirmwareInfo(upgradeVersion, currentVersion);
    }
}
