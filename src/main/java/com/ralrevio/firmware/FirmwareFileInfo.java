/*
 * Plain mutable record of one firmware file; current starts false.
 */
package com.ralrevio.firmware;

public class FirmwareFileInfo {
	
	public String name;
	public String directory;
	public String vendor;
	public String comment;
	public long size;
	public boolean current = false;
	
}
