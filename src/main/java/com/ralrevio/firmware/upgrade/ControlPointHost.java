/*
 * A ChangeListener that also supplies the GATT command queue BaseConnection writes through.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.ble.gatt.BtleGatt;

public interface ControlPointHost extends ChangeListener {

    public BtleGatt getQueue();
    
}
