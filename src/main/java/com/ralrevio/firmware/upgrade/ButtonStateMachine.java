/*
 * Turns raw press and release calls for one button into SINGLE, DOUBLE or LONG events sent through
 * the display control. onPress and onRelease advance the state field on input, and the ButtonTimer
 * advances the same field on its ticks once time limits pass. A press then a release waits for a
 * second press. A second press in time gives DOUBLE, a timeout gives SINGLE, and holding the
 * button gives LONG, after which the release adds no event.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.activitydata.ValueType;

class ButtonStateMachine {
    final String tag;

    final ButtonPosition button;

    final RflktDisplayControl manager;

    final ButtonTimer pressTimer = new ButtonTimer(this, 100);

    ButtonState state = ButtonState.RELEASED_READY;

    ButtonStateMachine(ButtonPosition button, RflktDisplayControl manager) {
        this.button = button;
        this.manager = manager;
        this.tag = "Button" + "-" + button;
    }

    public ButtonPosition getButton() {
        return this.button;
    }

    /**
     * A press in PRESSED or PRESSED_COMPLETE is ignored.
     */
    void onPress() {
        RflktDisplayControl.LOG.info( new Object[]{tag, "press in", this.state});
        switch (this.state) {
            case RELEASED_WAITING_FOR_DOUBLE:
                this.state = ButtonState.RELEASED_READY;
                this.manager.notifyButtonPressed(this.button, ValueType.DOUBLE);
                this.pressTimer.stop();
                break;
            case RELEASED_READY:
                this.state = ButtonState.PRESSED;
                this.pressTimer.cancelAndRestart();
        }
    }

    /**
     * A release in RELEASED_READY or RELEASED_WAITING_FOR_DOUBLE is ignored. A release after a
     * long press returns to ready without another event.
     */
    void onRelease() {
        RflktDisplayControl.LOG.info( new Object[]{tag, "release in", this.state});
        switch (this.state) {
            case PRESSED_COMPLETE:
                this.state = ButtonState.RELEASED_READY;
                break;
            case PRESSED:
                this.state = ButtonState.RELEASED_WAITING_FOR_DOUBLE;
                this.pressTimer.restart();
        }
    }

    boolean isPressed() {
        return this.state == ButtonState.PRESSED || this.state == ButtonState.PRESSED_COMPLETE;
    }
}
