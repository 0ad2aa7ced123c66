/*
 * Names the kinds of sensor feature in the program, covering cycling power and trainer features,
 * running metrics, device info, taps, connection and firmware.
 */
package com.ralrevio.activitydata;

public enum SensorType {
    
    CrankRevs,
    Heartrate,
    WheelRevs,
    FirmwareUpgrade,
    Battery,
    Rflkt,
    
    FirmwareDebug,
    BikeTrainer,
    CyclePowerMeterControl,
    BikeTorque,
    BikePower,
    BikeDeadSpotAngles,
    BikeEnergy,
    BikeExtremeMagnitudes,
    BikePedalPowerBalance,
    BikePedalPowerContribution,
    DeviceInfo,
    ConfirmConnection,
    RunStepRate,
    RunSpeed,
    RunDistance,
    RunStride,
    RunSteps,
    RunMotion,
    ActivityDownload,
    RunSmoothness,
    DeviceTap,
    ActivityControl,
    ActivityCalibration,
    Connection,
    RunCalibration,
    FirmwareVersion,
}
