package com.ralrevio.activitydata;

/**
 * Targets the trainer is driving toward, as reported in onTarget.
 */
public interface TrainerTarget {
    public int getHeartrateTarget();
    public int getCadenceTarget();
    public int getTargetPower();
}
