/*
 * Simulated connection parameters for a device identified by a product type and a device id, with
 * no real network behind them. serialize writes the network type, sensor type, product type and id
 * as JSON, and fromSimString reads them back. Capabilities come from the registry entry for the
 * product type. getProductType returns the stored product type directly rather than matching
 * names.
 */
package com.ralrevio.connection.params;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.connector.SensorType;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class SimConnectionParams extends ConnectionParams {

    private static final Logger SIM_LOG = new Logger("SIMConnectionParams");

    /**
     * Stored as the enum itself, so the product name is the constant's name rather than an
     * advertised device name.
     */
    private final ProductType productType;

    private final String deviceId;

    public SimConnectionParams(SensorType sensorType, ProductType productType, String deviceId) {
        super(NetworkType.SIM, sensorType);
        this.productType = productType;
        this.deviceId = deviceId;
    }

    @Override
    public String getProductName() {
        // Returns the constant's name, for example "WAHOO_TICKR", which the name patterns would
        // not match; getProductType is overridden below for that reason.
        return productType.name();
    }

    @Override
    public String serialize() {
        try {
            final JSONObject json = new JSONObject();
            json.put(ConnectionParams.NETWORK_TYPE_KEY, getNetworkType().name());
            json.put(ConnectionParams.SENSOR_TYPE_KEY, getSensorType().name());
            // The keys "ProductType" and "ID" must stay in step with the ones fromSimString reads.
            json.put("ProductType", productType.name());
            json.put("ID", deviceId);
            return json.toString();
        } catch (JSONException e) {
            SIM_LOG.error("serialize", e.getMessage());
            e.printStackTrace();
        }
        // Reached only when JSON building fails; the caller then receives null.
        return null;
    }

    @Override
    public int getRssi() {
        // Fixed value, the same for every simulated device.
        return -55;
    }

    @Override
    public Collection<com.ralrevio.activitydata.SensorType> getCapabilities() {
        // Capabilities depend only on the product type, so two devices with the same product and
        // different ids report the same set.
        return CapabilityRegistry.getCapabilities(productType);
    }

    @Override
    public String getManufacturer() {
        return "Manufacturer";
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    //
    // SIM
    //
    // ///////////////////////////////////////////////////////////////////////////////////////

    public static ConnectionParams fromSimString(String s) {
        try {
            JSONObject json = new JSONObject(s);
            // A missing key makes getString throw, which the catch turns into a logged error and a
            // null result.
            final String sensorTypeStr = json.getString(ConnectionParams.SENSOR_TYPE_KEY);
            final String productTypeStr = json.getString("ProductType");
            final String ID = json.getString("ID");

            if ((ID != null) && (productTypeStr != null) && (sensorTypeStr != null)) {
                // Restores the names written by serialize; an unknown name throws
                // IllegalArgumentException and also ends in null.
                final SensorType sensorType = Enum.valueOf(SensorType.class, sensorTypeStr);
                final ProductType productType = Enum.valueOf(ProductType.class, productTypeStr);
                return new SimConnectionParams(sensorType, productType, ID);
            } else {
                SIM_LOG.error("fromStringSim insufficient data in String");
            }
        } catch (Exception e) {
            SIM_LOG.error("fromStringSim", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    //
    // Overrides
    //
    // ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int hashCode() {
        final int prime = 31;
        // Builds on the base hash of network type and sensor type, then mixes in the id and the
        // product type.
        int result = super.hashCode();
        result = prime * result + ((deviceId == null) ? 0 : deviceId.hashCode());
        result = prime * result + ((productType == null) ? 0 : productType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The base equals already rejects null and different classes, so o is non-null past this
        // point.
        if (!super.equals(o))
            return false;
        // Repeats the class check before the cast.
        if (getClass() != o.getClass())
            return false;
        SimConnectionParams other = (SimConnectionParams) o;
        // Null-safe id comparison: two null ids count as equal.
        if (deviceId == null) {
            if (other.deviceId != null)
                return false;
        } else if (!deviceId.equals(other.deviceId))
            return false;
        // Enum identity comparison; a null on only one side makes the objects unequal.
        if (productType != other.productType)
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Lists only the product type and id; the network and sensor types are left out.
        return "SIMConnectionParams [mProductType=" + productType + ", mID=" + deviceId + "]";
    }

    @Override
    public ProductType getProductType() {
        return productType;
    }

}
