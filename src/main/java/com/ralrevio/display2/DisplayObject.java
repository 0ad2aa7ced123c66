package com.ralrevio.display2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralrevio.logging.Logger;

/**
 * Base for anything placed in a page or group. It carries a slot, an optional key and a data
 * source.
 */
public abstract class DisplayObject {

    private static final String LOG_TAG = "DisplayObject";
    private static final Logger LOG = new Logger(LOG_TAG);
    private int slot; // Position within parent container (page or group)
    private String key; // Optional name
    private DataSource dataSource = DataSource.WF_DISPLAY_DATA_SOURCE_DEFAULT;

    /**
     * Convert to byte array.
     *
     * @param proto Protocol version
     */
    public abstract byte[] toBytes(int proto) throws IOException;

    /**
     * @return The slot, i.e. where the element is placed on the page
     */
    public final int getSlot() { return slot; }

    /**
     * @return Optional name
     * @see #setKey(String)
     */
    public String getKey() {
        return key;
    }

    public final DataSource getDataSource() {
        return dataSource;
    }

    public final byte getDataSourceCode() {
        return dataSource.getValue();
    }

    public void populateFromJson(JSONObject json) {
        try {
            // A missing "key" becomes an empty string. If parsing fails, the error is logged and
            // the key is left as it was.
            key = DisplayJsonHelper.optString(json, "key", "");
        } catch (JSONException ex) {
            LOG.error("populateFromJson " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Set the position where the element is placed on the parent p.e. page or group.
     */
    public final void setSlot(int slot) { this.slot = slot; }

    /**
     * Set optional name
     */
    public final void setKey(String key) { this.key = key; }

    /**
     * Set datasource associated with element
     */
    public final void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Only "key" is written here; subclasses add their own fields to this object.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            return json;
        } catch (JSONException ex) {
            // Building a fresh object with a string key is not expected to fail, so a failure is
            // treated as a programming error.
            throw new AssertionError("fromJson " + ex.getMessage());
        }
    }

}
