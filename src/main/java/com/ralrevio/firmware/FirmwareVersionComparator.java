/*
 * Compares the shortened version strings character by character, the order fromJson sorts by.
 */
package com.ralrevio.firmware;

import java.util.Comparator;

/**
 * Orders FirmwareVersions by their version string in dictionary order.
 */
final class FirmwareVersionComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
    	// Raw Comparator: any argument that is not a FirmwareVersion throws ClassCastException.
    	FirmwareVersion v1 = (FirmwareVersion)obj1;
    	FirmwareVersion v2 = (FirmwareVersion)obj2;
        return compareByVersion(v1, v2);
    }
    
    public int compareByVersion(FirmwareVersion v1, FirmwareVersion v2) {
        return v1.getVersion().compareTo(v2.getVersion());
    }
}
