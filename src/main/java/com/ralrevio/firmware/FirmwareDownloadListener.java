/*
 * Handles the result of the firmware versions download for one FirmwareChecker and the version
 * being checked. A successful parse stores a copy of the versions in the shared cache under its
 * lock, then notifies the checker's listener if an upgrade is recommended. Completion and failure
 * both clear the cache's download slot, so that another download can be started later.
 */
package com.ralrevio.firmware;

import com.ralrevio.download.DownloadError;
import com.ralrevio.download.StringDownloadCallback;
import com.ralrevio.download.StringDownloader;

import java.util.ArrayList;
import java.util.List;

class FirmwareDownloadListener implements StringDownloadCallback {

	final FirmwareChecker checker;
	final String currentVersion;

	FirmwareDownloadListener(FirmwareChecker checker, String currentVersion) {
		this.checker = checker;
		this.currentVersion = currentVersion;
	}

	@Override
	public void onComplete(StringDownloader download, String data) {
		FirmwareChecker.LOG.info("checkFirmware onDownloadComplete", data);

		// A null result means the JSON could not be parsed, so the cache stays empty and no
		// upgrade check runs.
		List<FirmwareVersion> versions = FirmwareVersion.fromJson(data);

		if (versions != null) {
			synchronized (checker.versionCache) {
				// A copy is stored, so the cache does not share the list returned by the parser.
				checker.versionCache.versions = new ArrayList<FirmwareVersion>(versions);
			}
			String versionName = FirmwareChecker.getUpgradeFirmwareName(currentVersion, versions);
			if (versionName != null) {
				checker.listener.onUpgradeRequired(currentVersion, versionName);
			}

		} else {
			FirmwareChecker.LOG.error("checkFirmware onDownloadComplete failed to parse JSON '", data, "'");
		}

		// The slot is cleared even after a parse failure, which lets a later checkFirmware start a
		// fresh download because versions are still null.
		synchronized (checker.versionCache) {
			checker.versionCache.download = null;
		}
	}

	@Override
	public void onFailed(StringDownloader download, DownloadError error) {
		FirmwareChecker.LOG.error("checkFirmware onDownloadFailed", error);
		// On failure only the slot is released, so the versions remain null and the next check
		// downloads them again.
		synchronized (checker.versionCache) {
			checker.versionCache.download = null;
		}
	}

	@Override
	public void onProgressChanged(StringDownloader download, int percent) {
		FirmwareChecker.LOG.debug("checkFirmware onDownloadProgressChanged", percent);
	}
}
