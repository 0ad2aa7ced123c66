/*
 * Plain holder for a sensor data payload with an offset and a length.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.connector.packets.power.cpmcps.SensorData;

class TransferSlot {
    public SensorData payload;
    public int offset;
    public int length;
}
