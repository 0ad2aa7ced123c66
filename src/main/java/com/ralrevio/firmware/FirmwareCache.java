/*
 * Mutable holder for fetched versions and the in-progress download, locked on itself.
 */
package com.ralrevio.firmware;

import com.ralrevio.download.StringDownloader;

import java.util.Collection;

class FirmwareCache {

	Collection<FirmwareVersion> versions;

	StringDownloader download;
}
