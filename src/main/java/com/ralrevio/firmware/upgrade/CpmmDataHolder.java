/*
 * Groups trainer settings and the latest device reports in one place. Each numeric setting is a
 * PendingValue, so a new value is staged first and only becomes visible through get after commit.
 * The mode, the spindown flag and the packet fields hold plain last-known values and do no locking
 * of their own.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.TrainerMode;
import com.ralrevio.connector.packet.cpmcpw.SpindownResultPacket;
import com.ralrevio.connector.packet.cpmcpw.cpmcpwr.FactoryCalibratePacket;
import com.ralrevio.cpmcpwr.packet.ReadAccelerometerPacket;
import com.ralrevio.cpmcpwr.packet.ReadCalibrationPacket;
import com.ralrevio.cpmcpwr.packet.ReadDeviceCapabilitiesPacket;
import com.ralrevio.cpmcpwr.packet.ReadDeviceInfoPacket;
import com.ralrevio.cpmcpwr.packet.ReadTemperaturePacket;
import com.ralrevio.deviceinfo.SerialNumberPacket;

class CpmmDataHolder {
    /**
     * Every PendingValue starts with nothing current and nothing staged, so hasValue stays false
     * until a staged value is committed.
     */
    final PendingValue<Integer> targetPower = new PendingValue<Integer>();
    final PendingValue<Float> resistance = new PendingValue();
    final PendingValue<Float> grade = new PendingValue();
    final PendingValue<Float> windSpeed = new PendingValue();
    final PendingValue<Float> windResistance = new PendingValue();
    final PendingValue<Float> gradient = new PendingValue();
    final PendingValue<Float> rollingResistance = new PendingValue();
    final PendingValue<Float> slope = new PendingValue();
    final PendingValue<Integer> standard = new PendingValue();
    final PendingValue<Float> tempSlope = new PendingValue();
    final PendingValue<Float> wheelCircumference = new PendingValue();

    TrainerMode mode;
    boolean spindownRunning;
    /**
     * These packet fields start null, and each assignment replaces the earlier packet of that
     * kind.
     */
    FactoryCalibratePacket factoryCalibration;
    ReadDeviceInfoPacket deviceInfo;
    ReadDeviceCapabilitiesPacket deviceCapabilities;
    ReadCalibrationPacket calibration;
    ReadAccelerometerPacket accelerometer;
    ReadTemperaturePacket temperature;
    SpindownResultPacket spindownResult;
    SerialNumberPacket serialNumber;
}
