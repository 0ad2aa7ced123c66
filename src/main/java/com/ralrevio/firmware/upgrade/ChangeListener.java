/*
 * Host callbacks a helper relies on: the product type, capability announcements, capability lookup
 * and the connection check that BaseHelper.isConnected delegates to.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.SensorFeature;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.params.ProductType;

public interface ChangeListener {

    public ProductType getProductType();

    public void postCapability(SensorType sensorType);

    public SensorFeature getCapability(SensorType sensorType);

    public boolean isConnected();

}
