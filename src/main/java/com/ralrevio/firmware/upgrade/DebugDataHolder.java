/*
 * Mutable box for the latest debug data, also used as a lock.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareDebugData;

class DebugDataHolder
{
  FirmwareDebugData data;
}
