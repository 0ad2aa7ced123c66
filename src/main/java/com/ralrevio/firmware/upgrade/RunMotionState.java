package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.GpsSpeedProvider;
import com.ralrevio.activitydata.RunDynamicsData;
import com.ralrevio.activitydata.RunSmoothnessData;
import com.ralrevio.bletools.TimestampTracker;
import com.ralrevio.c.f.mac.MotionPacket;

/**
 * All fields are guarded by this object's monitor.
 */
final class RunMotionState
{
	final RunMotionHelper owner;

	RunMotionState(RunMotionHelper owner)
	{
		this.owner = owner;
	}

	/**
	 * Running sum of motion events since the last reset.
	 */
	int totalEvents;
	/**
	 * Previous packet, the baseline for wrapped counter differences; null means the next packet
	 * only seeds it.
	 */
	MotionPacket lastTxmac;
	TimestampTracker txmacBuffer;

	/**
	 * Current run motion data that is updated with each new {@link MotionPacket}.
	 */
	RunDynamicsData motionData;

	/**
	 * Current run smoothness data that is updated with each new {@link MotionPacket}.
	 */
	RunSmoothnessData smoothnessData;

	/** Source of GPS speed data */
	GpsSpeedProvider speedProvider;
	/** When we create an internal GpsSpeedProvider we must stop() it ourselves */
	boolean usingInternalProvider;
}
