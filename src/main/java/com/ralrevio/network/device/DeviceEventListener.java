package com.ralrevio.network.device;

import com.ralrevio.connector.FailureReason;
import com.ralrevio.activitydata.SensorType;

/**
 * Callbacks for device lifecycle changes, errors, newly found sensor types and text messages. Each
 * call passes the device it came from.
 */
public interface DeviceEventListener {
    void  onAttached(BaseDevice device);
    void  onClosed(BaseDevice device);
    void  onConnected(BaseDevice device);
    void  onDisconnected(BaseDevice device);

    void onError (BaseDevice device, FailureReason reason);
    void onRecordAdded(BaseDevice device, SensorType type);
    void onMessage(BaseDevice device, String msg1, String msg2);
}
