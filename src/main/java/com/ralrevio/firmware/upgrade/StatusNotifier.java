/*
 * Reports a finished load to every listener of the owning RflktDisplayControl, picking the
 * callback from the LoadResult's success flag.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.LoadResult;
import com.ralrevio.activitydata.SettingsListener;

class StatusNotifier implements Runnable {
    final RflktDisplayControl owner;

    final LoadResult status;

    StatusNotifier(RflktDisplayControl owner, LoadResult status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        // A successful load is reported as onLoadComplete; only failures reach onLoadFailed.
        if (status.isSuccess()) {
            // The listener set is read from owner when the task runs, so it reflects listeners
            // present at that moment.
            for (SettingsListener listener : owner.listeners) {
                listener.onLoadComplete();
            }
        } else {
            for (SettingsListener listener : owner.listeners) {
                // Failures forward the LoadResult itself, while the success callback takes no
                // arguments.
                listener.onLoadFailed(status);
            }
        }
    }
}
