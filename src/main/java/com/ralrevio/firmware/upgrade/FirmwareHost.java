/*
 * Host of a firmware helper: it records whether an upgrade is running and supplies the listeners
 * that progress and result tasks call.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeListener;

import java.util.Collection;

public interface FirmwareHost extends DebugListener {
    void setUpgrading(boolean upgrading);

    Collection<FirmwareUpgradeListener> getListeners();
}
