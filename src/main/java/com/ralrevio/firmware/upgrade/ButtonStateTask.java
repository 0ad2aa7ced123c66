/*
 * Runnable that tells each SettingsListener of the display control that a button's pressed state
 * changed, passing the button position and whether it is now pressed.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.activitydata.SettingsListener;

class ButtonStateTask implements Runnable {

    final RflktDisplayControl manager;

    final ButtonPosition button;

    final boolean pressed;

    ButtonStateTask(RflktDisplayControl manager, ButtonPosition button, boolean pressed) {
        this.manager = manager;
        this.button = button;
        this.pressed = pressed;
    }

    @Override
    public void run() {
        for (SettingsListener listener : manager.listeners) {
            listener.onButtonStateChanged(button, pressed);
        }
    }
}
