package com.ralrevio.activitydata;

public interface ActivityLap {
	
	/**
	 * A lap is described by a start index, an end index, a validity flag and a time.
	 */
	public int getStartIndex();

	public int getEndIndex();

	public boolean isValid();

	public long getTime();

}
