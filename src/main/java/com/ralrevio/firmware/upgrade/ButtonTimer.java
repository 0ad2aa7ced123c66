/*
 * Timer owned by one ButtonStateMachine that turns elapsed time into SINGLE and LONG events,
 * reading and writing the machine's state directly.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ValueType;
import com.ralrevio.scheduler.PeriodicTask;

class ButtonTimer extends PeriodicTask {

    final ButtonStateMachine machine;

    ButtonTimer(ButtonStateMachine machine, int period) {
        super(period);
        this.machine = machine;
    }

    // A press held for 2000 ms is a long press; a release not followed by
    // another press within 500 ms is a single press.
    @Override
    protected void onTick() {
        // Each branch stops the timer once it has decided, so one press yields one event.
        // PRESSED_COMPLETE has no branch and leaves the timer running.
        switch (this.machine.state) {
            case RELEASED_WAITING_FOR_DOUBLE:
                if (this.machine.pressTimer.getElapsedMillis() >= 500) {
                    RflktDisplayControl.LOG.info( new Object[]{this.machine.tag, "timeout in", this.machine.state});
                    this.machine.state = ButtonState.RELEASED_READY;
                    this.machine.manager.notifyButtonPressed(this.machine.button, ValueType.SINGLE);
                    this.machine.pressTimer.stop();
                }
                break;

            case PRESSED:
                // Example: a press still held when a tick reads 2000 ms gives LONG and moves to
                // PRESSED_COMPLETE, which a later release turns into RELEASED_READY.
                if (this.machine.pressTimer.getElapsedMillis() >= 2000) {
                    RflktDisplayControl.LOG.info( new Object[]{this.machine.tag, "timeout in", this.machine.state});
                    this.machine.state = ButtonState.PRESSED_COMPLETE;
                    this.machine.manager.notifyButtonPressed(this.machine.button, ValueType.LONG);
                    this.machine.pressTimer.stop();
                }
                break;

            // Nothing is awaited in this state, so a tick here only stops the timer.
            case RELEASED_READY:
                this.machine.pressTimer.stop();
                break;
        }
    }
}
