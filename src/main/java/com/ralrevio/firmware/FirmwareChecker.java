package com.ralrevio.firmware;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.fcpr.bootload.packet.ReadDeviceInfoPacket;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.bletools.ByteUtils;
import com.ralrevio.download.StringDownloader;
import com.ralrevio.download.UrlBuilder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Checks with the update servers to determine if a firmware upgrade is required/recommended.
 */
public class FirmwareChecker {

	private static final String TAG = "FirmwareChecker2";

	static final Logger LOG = new Logger(TAG);

	/**
	 * Builder is shared by every check; clearParams() is called before each use so parameters from
	 * an earlier request are not carried over.
	 */
	private final UrlBuilder requestBuilder = new UrlBuilder().setFullUrl(System.getProperty("ralrevio.firmwareUrl", "https://update.vendor.example/firmware.php"));

	private final Context context;

	final FirmwareUpgradeListener listener;

	final FirmwareCache versionCache = new FirmwareCache();

	public FirmwareChecker(Context context, FirmwareUpgradeListener listener) {

		this.context = context;
		this.listener = listener;
	}

	/**
	 * Check the given version against the available versions returned from servers (caches the results too).
	 * 
	 * @return true if the versions were already cached or a download of them was started
	 */
	public boolean checkFirmwareUsingName(ProductType productType, String currentVersion) {
		LOG.info("checkFirmwareUsingName", productType, currentVersion);

		boolean firmwareCheckInProgress = false;

		// Products without a mapped name make no request and return false.
		String name = getFirmwareName(productType);

		if (name != null) {
			String url = requestBuilder.clearParams().addParam("legacy", "1").addParam("device_name", name).build();
			firmwareCheckInProgress = checkFirmware(url, currentVersion);
		} else {
			LOG.error("checkFirmwareUsingName failed to find firmware name for productType", productType);
		}

		return firmwareCheckInProgress;
	}

	/**
	 * Check the given version against the available versions returned from servers (caches the results too).
	 * 
	 * @return true if the versions were already cached or a download of them was started
	 */
	public boolean checkFirmwareUsingDeviceInfo(ReadDeviceInfoPacket deviceInfo, String currentVersion) {
		LOG.info("checkFirmwareUsingDeviceInfo", deviceInfo, currentVersion);

		// Each field is formatted as one byte and the product and model fields are joined in the
		// order shown; the server reads this string by position, so keep the order.
		String productIdB = ByteUtils.formatByte(deviceInfo.getProductId(1));
		String productIdA = ByteUtils.formatByte(deviceInfo.getProductId(0));
		String vendorId = ByteUtils.formatByte(deviceInfo.getVendorId());
		String hardwareVersionB = ByteUtils.formatByte(deviceInfo.getHardwareVersion());
		// the hardware version is sent twice
		String hardwareVersionA = ByteUtils.formatByte(deviceInfo.getHardwareVersion());
		String modelNumberB = ByteUtils.formatByte(deviceInfo.getModelNumber(0));
		String modelNumberA = ByteUtils.formatByte(deviceInfo.getModelNumber(1));
		String capabilitiesB = ByteUtils.formatByte(deviceInfo.getDeviceCapability(0));
		String capabilitiesA = ByteUtils.formatByte(deviceInfo.getDeviceCapability(1));

		String info = "";
		info += productIdB + productIdA;
		info += vendorId;
		info += hardwareVersionB + hardwareVersionA;
		info += modelNumberB + modelNumberA;
		info += capabilitiesB + capabilitiesA;

		String url = requestBuilder.clearParams().addParam("legacy", "0").addParam("device_info", info).build();
		return checkFirmware(url, currentVersion);
	}

	/**
	 * Return the URL friendly firmware name for the given product, else null if unknown.
	 */
	private static String getFirmwareName(ProductType productType) {
		String name = null;

		// These names are sent as the device_name parameter, so their spelling and case must match
		// what the server expects.
		switch (productType) {
		case WAHOO_RFLKT:
			name = "RFLKT";
			break;

		case WAHOO_RFLKT_PLUS:
			name = "RFLKTPlus";
			break;

		case WAHOO_KICKR:
			name = "KICKR";
			break;

		case MAGELLAN_ECHO:
			name = "Echo";
			break;

		case MAGELLAN_BOISE:
			name = "Boise";
			break;

		case STAGES_POWER:
			name = "stages";
			break;

		case WAHOO_RPM:
			name = "CadencePod";
			break;

		default:
			LOG.error("getFirmwareNameFromDeviceName Unexpected device", productType);
			break;
		}

		return name;
	}

	/**
	 * @return true if the versions were already cached or a download of them was started
	 */
	private boolean checkFirmware(String url, String currentVersion) {
		LOG.info("checkFirmware", url, currentVersion);

		boolean firmwareCheckInProgress = true;

		// A null or empty current version cannot be compared, so no request is made and false is
		// returned.
		if (currentVersion == null || currentVersion.isEmpty()) {
			LOG.error("checkFirmware invalid arg currentFirmwareVersionNumber '", currentVersion, "'");
			firmwareCheckInProgress = false;

		} else {

			Collection<FirmwareVersion> versions;
			// Only the reference is read under the lock; the listener always swaps in a new list
			// and never changes one in place.
			synchronized (versionCache) {
				versions = versionCache.versions;
			}

			// Once versions are cached, later calls never download again, whatever the url, so
			// results from one product's request answer every later check.
			if (versions != null) {
				LOG.warn("checkFirmware versions have already been downloaded");
				String versionName = getUpgradeFirmwareName(currentVersion, versions);
				if (versionName != null) {
					listener.onUpgradeRequired(currentVersion, versionName);
				}

			} else {

				// start a download to check the firmware version against the servers

				StringDownloader download = new StringDownloader(url, context, new FirmwareDownloadListener(this, currentVersion));

				boolean startDownload = false;

				// Claiming the download slot under the lock allows only one download at a time;
				// the listener clears the slot when the download completes or fails.
				synchronized (versionCache) {
					if (versionCache.download == null) {
						versionCache.download = download;
						startDownload = true;
					}
				}

				if (startDownload) {
					LOG.info("checkFirmware starting download of versions", url);
					// If start fails, the slot is released so later checks may try again.
					if (download.start().isSuccess()) {
						LOG.info("checkFirmware download started OK");

					} else {
						LOG.info("checkFirmware download start FAILED");
						synchronized (versionCache) {
							if (versionCache.download == download) {
								versionCache.download = null;
							}
						}
						firmwareCheckInProgress = false;
					}

				} else {
					LOG.error("checkFirmware download already in progress");
					firmwareCheckInProgress = false;
				}
			}
		}

		return firmwareCheckInProgress;
	}

	/**
	 * @return a collection of versions from the servers (does not return null!)
	 */
	public Collection<FirmwareVersion> getFirmwareVersions() {

		synchronized (versionCache) {
			if (versionCache.versions != null) {
				// Returns a copy, so callers may iterate or change it without holding the lock.
				return new ArrayList<FirmwareVersion>(versionCache.versions);
			} else {
				return new ArrayList<FirmwareVersion>();
			}
		}
	}

	/** @return the FirmwareVersion with the given name, else null if not found. */
	public FirmwareVersion findVersionByName(String name) {
		for (FirmwareVersion version : getFirmwareVersions()) {
			if (version.getVersion().equals(name)) {
				return version;
			}
		}
		return null;
	}

	/**
	 * @return the version name for the recommended version, else null if unknown.
	 */
	public String getCurrentVersionName() {
		FirmwareVersion currentVersion = findCurrentVersion();
		return currentVersion != null ? currentVersion.getVersion() : null;
	}

	/** @return the version marked as current/recommended or else null. */
	public FirmwareVersion findCurrentVersion() {
		for (FirmwareVersion version : getFirmwareVersions()) {
			if (version.isCurrent()) {
				return version;
			}
		}
		return null;
	}

	/**
	 * Compares the given currentVersion against the server versions and determines if an upgrade is required.
	 * 
	 * @return The version name of the recommended upgrade (else null if no upgrade is required).
	 */
	static String getUpgradeFirmwareName(String currentVersion, Collection<FirmwareVersion> versions) {
		String recommendedVersion = null;

		FirmwareVersion matchingVersion = FirmwareVersion.findByVersion(currentVersion, versions);
		// A device running a beta build is never offered a change, even when another version is
		// marked current.
		if (matchingVersion != null && matchingVersion.isBeta()) {
			// This is a beta version - make sure not to update from it
			LOG.info("isFirmwareUpgradeRequired current version is BETA, no need to upgrade");

		} else {
			FirmwareVersion current = FirmwareVersion.findCurrent(versions);
			if (current != null) {
				// Any version other than the current one, older or newer, is treated as needing an
				// upgrade; plain string equality is used.
				if (!current.getVersion().equals(currentVersion)) {
					recommendedVersion = current.getVersion();
				}
			} else {
				LOG.error("isFirmwareUpgradeRequired no versions are marked as current/recommended");
			}
		}

		return recommendedVersion;
	}

	/**
	 * Check to see if the given current version requires upgrading.<br>
	 * This function assumes the versions have already been downloaded.
	 * 
	 * @return true if an upgrade is required/recommended
	 */
	public boolean isFirmwareUpgradeRequired(String currentVersion) {
		boolean upgradeRequired = false;

		Collection<FirmwareVersion> versions = getFirmwareVersions();
		// With no cached versions this reports false instead of starting a download.
		if (!versions.isEmpty()) {
			upgradeRequired = getUpgradeFirmwareName(currentVersion, versions) != null;
		}

		return upgradeRequired;
	}
}
