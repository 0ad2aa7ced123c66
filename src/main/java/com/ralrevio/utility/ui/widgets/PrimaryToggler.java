/*
 * Runnable that flips a Widget between its primary and secondary texts, then refreshes the shown
 * views.
 */
package com.ralrevio.utility.ui.widgets;

class PrimaryToggler implements Runnable {
    final Widget widget;

    PrimaryToggler(Widget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.primary = !widget.primary;
        widget.updateDisplay();
    }
}
