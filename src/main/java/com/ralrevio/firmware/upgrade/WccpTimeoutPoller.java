/*
 * Periodic task that enforces WccpHelper's timeout on the confirmation procedure. On each tick,
 * under the helper's session lock, it stops itself when nothing is in progress. Otherwise, once
 * the poller's elapsed time passes TIMEOUT_MS (30000 ms), it moves the helper to FAILED with
 * TIMEOUT.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ConnectionError;
import com.ralrevio.activitydata.ConnectionState;
import com.ralrevio.scheduler.PeriodicTask;

class WccpTimeoutPoller extends PeriodicTask {

    final WccpHelper helper;
    
    WccpTimeoutPoller(WccpHelper helper, int pollPeriodMs) {
        super(pollPeriodMs);
        this.helper = helper;
    }
    
    @Override
    protected void onTick() {
        synchronized (helper.state) {
            if (!helper.state.isInProgress()) {
                WccpHelper.LOG.error("onPoll unexpected poll while not runnging");
                helper.poller.stop();
            }
            else {
                if (helper.poller.getElapsedMillis() > WccpHelper.TIMEOUT_MS) {
                    WccpHelper.LOG.error("onPoll TIMEOUT");
                    // changeState takes the same lock again, which is allowed because monitors are
                    // reentrant. For FAILED it also stops this poller and releases exclusive mode.
                    helper.changeState(ConnectionState.FAILED, ConnectionError.TIMEOUT);
                }
            }
        }
    }

}
