/*
 * Runnable that passes a button position and its press type, such as SINGLE, DOUBLE or LONG, to
 * onButtonPressed on each SettingsListener of the display control, in the iteration order of
 * manager.listeners.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.activitydata.SettingsListener;
import com.ralrevio.activitydata.ValueType;

class ButtonEventTask implements Runnable {

    final RflktDisplayControl manager;

    final ButtonPosition button;

    final ValueType event;

    ButtonEventTask(RflktDisplayControl manager, ButtonPosition button, ValueType event) {
        this.manager = manager;
        this.button = button;
        this.event = event;
    }

    @Override
    public void run() {
        for (SettingsListener listener : manager.listeners) {
            listener.onButtonPressed(button, event);
        }
    }
}
