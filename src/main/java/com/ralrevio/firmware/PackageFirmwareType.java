/*
 * Section types FirmwarePackage routes lines into; NONE lines are dropped.
 */
package com.ralrevio.firmware;

public enum PackageFirmwareType {
	
    WF_PACKAGE_FIRMWARE_NONE, 
    WF_PACKAGE_FIRMWARE_A,
    WF_PACKAGE_FIRMWARE_B,
    WF_PACKAGE_FIRMWARE_A_ENCRYPTED,
    WF_PACKAGE_FIRMWARE_B_ENCRYPTED,

}
