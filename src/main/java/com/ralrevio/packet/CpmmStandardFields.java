package com.ralrevio.packet;

import com.ralrevio.activitydata.TorqueSource;

/**
 * The various fields found in a CPMM_Type_Standard Packet. A value is only
 * meaningful if the matching hasXXX flag is set.
 */
class CpmmStandardFields {

	boolean hasPedalPowerBalance;
	boolean pedalPowerBalanceReference;
	float pedalPowerBalancePercent;

	boolean hasWheelRevs;
	long wheelRevs;
	int wheelRevsTicks;

	boolean hasCrankRevs;
	int crankRevs;
	int crankRevsTicks;

	boolean hasExtremeForceMagnitudes;
	int maxForceMagnitude;
	int minForceMagnitude;

	boolean hasExtremeTorqueMagnitudes;
	double maxTorqueMagnitude;
	double minTorqueMagnitude;

	boolean hasExtremeAngles;
	int maxAngle;
	int minAngle;

	boolean hasTopDeadSpotAngle;
	int topDeadSpotAngle;

	boolean hasBottomDeadSpotAngle;
	int bottomDeadSpotAngle;

	boolean hasAccumulatedTorque;
	int accumulatedTorque;
	TorqueSource sensorType;

	boolean hasAccumulatedEnergy;
	int accumulatedEnergy;
}
