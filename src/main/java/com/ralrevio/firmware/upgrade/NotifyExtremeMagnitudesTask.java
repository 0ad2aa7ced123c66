/*
 * A Runnable posted by CpmmHelper that passes one ExtremesData to each telemetry listener in the
 * owner's extremes set, which is read when the task runs.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ExtremesData;
import com.ralrevio.activitydata.TelemetryListener;

class NotifyExtremeMagnitudesTask implements Runnable {
    final ExtremesData data;
    final CpmmHelper owner;

    NotifyExtremeMagnitudesTask(CpmmHelper cpmmHelper, ExtremesData extremeMagnitudesData) {
        this.owner = cpmmHelper;
        this.data = extremeMagnitudesData;
    }

    @Override
    public void run() {
        for (TelemetryListener listener : owner.extremeMagnitudesListeners) {
            listener.onTelemetry(this.data);
        }
    }
}
