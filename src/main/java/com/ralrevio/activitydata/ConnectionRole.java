/*
 * Connection roles, each carrying a one-byte code: ADMIN is 1, MASTER is 0.
 */
package com.ralrevio.activitydata;

public enum ConnectionRole {
	ADMIN(1),
	
	MASTER(0);
	
	
	private final byte code;
	
	private ConnectionRole(int code) {
		this.code = (byte) code;
	}
	
	public byte getCode() {
		return this.code;
	}
	
}
