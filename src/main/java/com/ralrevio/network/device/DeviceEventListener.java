/*
 * Callbacks a device raises for connection transitions, errors with a failure reason, newly
 * detected sensor capabilities, and a firmware update that is needed, with server and device
 * versions.
 */
package com.ralrevio.network.device;

import com.ralrevio.connector.FailureReason;
import com.ralrevio.activitydata.SensorType;

public interface DeviceEventListener {
    void  onDeviceConnecting(BaseDevice device);
    void  onDeviceDisconnecting(BaseDevice device);
    void  onDeviceConnected(BaseDevice device);
    void  onDeviceDisconnected(BaseDevice device);

    void onDeviceError (BaseDevice device, FailureReason reason);
    void onCapabilityDetected(BaseDevice device, SensorType type);
    void onFirmwareUpdateRequired(BaseDevice device, String serverVersion, String deviceFirmwareVersion);
}
