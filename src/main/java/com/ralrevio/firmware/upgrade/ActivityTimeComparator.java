package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ActivitySummary;

import java.util.Comparator;

/**
 * Orders summaries by start time, earliest first; the builder is stored but unused by compare.
 */
class ActivityTimeComparator implements Comparator {

	final ActivityListBuilder builder;
	
	ActivityTimeComparator(ActivityListBuilder builder) {
		this.builder = builder;
	}

    public int compare(Object o, Object o1) {
        return compareActivities((ActivitySummary) o, (ActivitySummary) o1);
    }

    public int compareActivities(ActivitySummary activity1, ActivitySummary activity2) {
        long startTime1 = activity1.getStartTime().getMillis();
        long startTime2 = activity2.getStartTime().getMillis();
        // Long comparison avoids the overflow that subtracting two start times could cause.
        return Long.valueOf(startTime1).compareTo(Long.valueOf(startTime2));
    }

}
