package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivitySummary;
import com.ralrevio.activitydata.ActivityType;

/**
 * Mutable state of one transfer: queue, activity type, current activity, state and summary list
 * builder.
 */
class TransferContext {
    TransferQueue queue;
    ActivityType activityType;
    ActivitySummary activity;
    ActivityTransferState state = ActivityTransferState.READY;
    ActivityListBuilder builder;    
}
