/*
 * Pairs the summary of one downloaded activity with that activity's laps.
 */
package com.ralrevio.activitydata;

import java.util.List;

public interface ActivityInfo {

	public List<ActivityLap> getLaps();
	public ActivitySummary getActivity();
	
}
