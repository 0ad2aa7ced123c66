/*
 * States for detecting the press, release and double press of one button.
 */
package com.ralrevio.firmware.upgrade;

enum ButtonState {
    PRESSED,     PRESSED_COMPLETE,     RELEASED_READY,     RELEASED_WAITING_FOR_DOUBLE
}
