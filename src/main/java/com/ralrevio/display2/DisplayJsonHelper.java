/*
 * Static JSON readers that fall back to a default when a key is absent but throw JSONException
 * when a present value has the wrong type. parseButtons delegates to ButtonConfig.fromJson and
 * turns its null failure result back into an exception.
 */
package com.ralrevio.display2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class DisplayJsonHelper {

    /**
     * A missing buttons key gives a config with every action null, while a present but unparseable
     * value fails the whole call.
     */
    public static ButtonConfig parseButtons(JSONObject json) throws JSONException {
        final ButtonConfig buttons;

        if (json.has("buttons")) {
            buttons = ButtonConfig.fromJson(json.get("buttons"));
            if (buttons == null) throw new JSONException("buttons FAILED");
        } else {
            buttons = new ButtonConfig();
        }

        return buttons;
    }

    /**
     * Only an absent key selects dfault; a present value is read with getString.
     */
    public static String optString(JSONObject json, String key, String dfault) throws JSONException {
        if (json.has(key)) {
            final String data = json.getString(key);
            return (data != null) ? data : dfault;
        } else {
            return dfault;
        }
    }

    /**
     * Returns an empty map when the key is absent. Otherwise each key of the nested object is
     * copied with its value read by getString, and one value that getString rejects fails the
     * whole call.
     */
    public static Map<String, String> getStringMap(JSONObject json, String key) throws JSONException {
        final Map<String, String> map = new HashMap<>();
        if (json.has(key)) {
            final JSONObject data = json.getJSONObject(key);
            final Iterator<String> iter = data.keys();
            while (iter.hasNext()) {
                String next = iter.next();
                map.put(next, data.getString(next));
            }
        }
        return map;
    }

    /**
     * Accepts a Boolean, or an Integer where any positive number means true: 1 and 5 give true,
     * and 0 and -3 give false. Any other type, such as the string "true" or a Double, throws.
     */
    public static boolean optBoolean(JSONObject json, String key, boolean dfault) throws JSONException {

        if (json.has(key)) {

            final Object data = json.get(key);

            if (data instanceof Boolean) {
                return (Boolean) data;
            } else if (data instanceof Integer) {
                return (Integer) data > 0;
            } else {
                throw new JSONException("Unexpected type for " + key + " " +  data.getClass().getSimpleName());
            }

        } else {
            return dfault;
        }
    }

    /**
     * A present value that getInt cannot convert to a number throws instead of falling back to
     * dfault.
     */
    public static int optInt(JSONObject json, String key, int dfault) throws JSONException {
        if (json.has(key)) {
            return json.getInt(key);
        } else {
            return dfault;
        }
    }
}
