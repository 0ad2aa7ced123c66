/*
 * Holds SimStack's discovery callback, null when idle; also its discovery lock.
 */
package com.ralrevio.sensor.stack;

import com.ralrevio.discovery.DiscoveryListener;

class DiscoveryHolder {
    DiscoveryListener discoveryCallback;
}
