/*
 * Five char fields appended as characters, not numbers: major '1' prints "1". toString omits tag.
 */
package com.ralrevio.firmware;

class VersionNumber {

    public char major, minor, patch, build, tag;
	
	public String toString() {
		
		final StringBuilder result = new StringBuilder();
		result.append(major).append(".");
		result.append(minor).append(".");
		result.append(patch).append(".");
		result.append(build);
		
		return result.toString();
	}
	
	public String asString() {
		return toString();
	}

	//
	//  PUBLIC API
	//
	
	public VersionNumber(char build) {
		this();
		this.build = build;
	}
	
	/**
	 * Fields start as char 0.
	 */
	public VersionNumber() {
	}

}
