/*
 * Runnable that BaseHelper.registerCapability posts so that the helper's host receives
 * postCapability for a newly registered sensor type on the handler thread.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SensorType;

class CapabilityNotifier implements Runnable {

    final BaseHelper helper;
    final SensorType capability;

    CapabilityNotifier(BaseHelper helper, SensorType capability) {
        this.helper = helper;
        this.capability = capability;
    }

    @Override
    public void run() {
        helper.getHost().postCapability(capability);
    }
    
}
