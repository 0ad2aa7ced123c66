package com.ralrevio.display;

/**
 * The possible display types: ECHO and RFLKT.
 */
public enum DisplayConfigType {
	/**
	 * The order of the constants is their ordinal, so keep it if ordinals are stored anywhere.
	 */
	ECHO, RFLKT;
}
