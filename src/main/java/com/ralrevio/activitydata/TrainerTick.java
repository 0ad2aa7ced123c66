/*
 * One trainer tick: a sequence number and a long timestamp.
 */
package com.ralrevio.activitydata;

public interface TrainerTick {
    public int getSequence();
    public long getTimestamp();
}
