/*
 * Per-helper mutable state that BaseHelper locks on: the registered capabilities and the enabled
 * flag, which starts true.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SensorType;

import java.util.HashSet;
import java.util.Set;

final class HelperState {
    
    final BaseHelper helper;
    final Set<SensorType> capabilities;
    boolean enabled;
    
    HelperState(BaseHelper helper) {
        this.helper = helper;
        this.capabilities = new HashSet<SensorType>();
        this.enabled = true;
    }

}
