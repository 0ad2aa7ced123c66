/*
 * Holds how a sensor device is reached, through its network type and sensor type, and rebuilds
 * such objects from JSON strings. fromString reads only the networkType field and passes the whole
 * string to the matching subclass parser, which reads its own fields; subclasses write that string
 * in serialize. The two base fields are final and feed equals and hashCode, which subclasses
 * extend with their own fields. getProductType matches the product name against ProductType
 * patterns and falls back to a generic type for the sensor type.
 */
package com.ralrevio.connection.params;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.connector.SensorType;

import java.util.Collection;

import org.json.JSONObject;

/**
 * Base class for connection params, with a factory to de-serialize them
 * 
 */
public abstract class ConnectionParams {
    private static final String TAG = "ConnectionParams";

    private static final Logger CONNECTION_LOG = new Logger(TAG);

    /**
     * JSON keys shared with subclasses, so the names written in serialize must match the names the
     * parsers read.
     */
    protected static final String NETWORK_TYPE_KEY = "networkType";

    protected static final String SENSOR_TYPE_KEY = "sensorType";

    /**
     * utility to de-serialize any ConnectionParams
     * 
     * @param s
     *            as serialized by ConnectionParams.serialize
     * @return ConnectionParams as serialized into String or null if error
     */
    public static ConnectionParams fromString(final String s) {
        try {
            final JSONObject json = new JSONObject(s);
            // Enum.valueOf throws for an unknown name and getString throws for a missing key; both
            // land in the catch below and yield null.
            NetworkType networkType = Enum.valueOf(NetworkType.class, json.getString(NETWORK_TYPE_KEY));
            if (networkType != null) {
                switch (networkType) {
                case ANT:
                    // The full string, not the parsed object, is passed on, so each subclass
                    // parser reparses the JSON and reads its own keys.
                    return AntConnectionParams.fromAntString(s);
                case BTLE:
                    return BtleConnectionParams.fromBtleString(s);
                case SIM:
                    return SimConnectionParams.fromSimString(s);
                default:
                    CONNECTION_LOG.error("fromString: invalid NetworkType " + networkType);
                }
            } else {
                CONNECTION_LOG.error("fromString: missing NetworkType");
            }
        } catch (Exception e) {
            // Any failure, whether malformed JSON, a missing key or an unknown enum name, is
            // logged here instead of being thrown to the caller.
            CONNECTION_LOG.error("fromString", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    //
    // Members
    //
    // ///////////////////////////////////////////////////////////////////////////////////////

    private final NetworkType networkType;

    /**
     * Connector-level sensor type, distinct from the activitydata SensorType used for
     * capabilities.
     */
    private final SensorType sensorType;

    // ///////////////////////////////////////////////////////////////////////////////////////
    //
    // Constructor
    //
    // ///////////////////////////////////////////////////////////////////////////////////////

    protected ConnectionParams(NetworkType networkType, SensorType sensorType) {
        this.networkType = networkType;
        this.sensorType = sensorType;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    //
    // Members
    //
    // ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * @return this ConnectionParams networkType
     */
    public NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * @return this ConnectionParams sensorType
     */
    public SensorType getSensorType() {
        return sensorType;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    //
    // Overrides
    //
    // ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; a null field contributes 0, so two all-null
        // instances both hash to 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((networkType == null) ? 0 : networkType.hashCode());
        result = prime * result + ((sensorType == null) ? 0 : sensorType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        // Exact class comparison, so instances of two different subclasses are never equal even
        // when both base fields match.
        if (getClass() != o.getClass())
            return false;
        ConnectionParams other = (ConnectionParams) o;
        // Enum constants are singletons, so reference comparison is enough here.
        if (networkType != other.networkType)
            return false;
        if (sensorType != other.sensorType)
            return false;
        return true;
    }

    /**
     * Delegates to the subclass's capability collection; the argument is the activitydata
     * SensorType, not the connector one.
     */
    public boolean supports(com.ralrevio.activitydata.SensorType capability) {
        return getCapabilities().contains(capability);
    }

    /**
     * @return the unique String that identifies this device
     */
    public abstract String getDeviceId();

    /**
     * @return the product name
     */
    public abstract String getProductName();

    /**
     * @return the productType matching the product name, or the generic one for the sensor type
     */
    public ProductType getProductType() {
        // A name such as "TICKR 1A2B" yields WAHOO_TICKR; an unmatched or null name gives null and
        // falls through to the generic type, such as GENERIC_HEARTRATE for a HEARTRATE sensor.
        final ProductType productType = ProductType.fromName(getProductName());
        return productType == null ? ProductType.fromSensorType(sensorType) : productType;
    }

    /**
     * @return the manufacturer
     */
    public abstract String getManufacturer();

    /**
     * @return the RSSI
     */
    public abstract int getRssi();

    /**
     * Activity-data sensor types this device can supply, used by supports.
     */
    public abstract Collection<com.ralrevio.activitydata.SensorType> getCapabilities();

    /**
     * @return this ConnectionParams serialized into a String
     */
    public abstract String serialize();

}
