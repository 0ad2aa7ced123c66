/*
 * Runnable that, when run, writes its stored text into a RowView's value view; RowView.setValue
 * queues it behind a fade.
 */
package com.ralrevio.utility.ui.widgets;

class RowValueUpdater implements Runnable {
    final RowView rowView;
    final String text;

    RowValueUpdater(RowView rowView, String text) {
        this.rowView = rowView;
        this.text = text;
    }

    @Override
    public void run() {
        rowView.valueView.setText(text);
    }
}
