/*
 * Shared state of one RscmHelper: a listener set for each metric, the integrators and counter that
 * accumulate samples, and the latest data object for each metric. RscmHelper reads and writes all
 * of it only while synchronized on this object.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RunDistanceData;
import com.ralrevio.activitydata.RunDistanceListener;
import com.ralrevio.activitydata.RunSpeedData;
import com.ralrevio.activitydata.RunSpeedListener;
import com.ralrevio.activitydata.RunStartStopData;
import com.ralrevio.activitydata.RunStartStopListener;
import com.ralrevio.activitydata.RunStepRateData;
import com.ralrevio.activitydata.RunStepRateListener;
import com.ralrevio.activitydata.RunStrideLengthData;
import com.ralrevio.activitydata.RunStrideLengthListener;

import java.util.HashSet;
import java.util.Set;

class RscmListeners {
    final RscmHelper owner;
    
    final Set<RunDistanceListener> distanceListeners;
    
    final Set<RunSpeedListener> speedListeners;
    
    final Set<RunStepRateListener> stepRateListeners;
    
    final Set<RunStartStopListener> runListeners;
    
    final Set<RunStrideLengthListener> strideListeners;
    
    /**
     * Null until the first packet with a total distance arrives. Reset calls keep the object
     * rather than setting the field back to null.
     */
    CrankCounter distanceAccumulator;
    
    RateIntegrator stepRateFilter;
    
    RateIntegrator speedFilter;
    
    RunStrideLengthData strideData;
    
    RunStartStopData pace;
    
    RunStepRateData stepRateData;
    
    RunSpeedData speedData;
    
    /**
     * Each latest-data field is replaced with a new object on each matching packet. Getters return
     * that same reference.
     */
    RunDistanceData distanceData;

    RscmListeners(RscmHelper owner) {
        this.owner = owner;
        this.distanceListeners = new HashSet();
        this.speedListeners = new HashSet();
        this.stepRateListeners = new HashSet();
        this.runListeners = new HashSet();
        this.strideListeners = new HashSet();
    }
}
