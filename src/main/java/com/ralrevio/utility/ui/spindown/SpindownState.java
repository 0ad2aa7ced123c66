/*
 * The two running phases of a spindown, stored by name between view updates.
 */
package com.ralrevio.utility.ui.spindown;

public enum SpindownState {
	SPIN_UP, SPIN_DOWN;
}
