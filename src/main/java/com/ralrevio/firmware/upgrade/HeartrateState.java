/*
 * Mutable heart-rate state; HeartrateHelper synchronizes on the instance to access it.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.HeartrateData;

class HeartrateState
{
	HeartrateData data;
	RateIntegrator integrator;
	
}
