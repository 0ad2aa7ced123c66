/*
 * Holds one action string for each of the six button positions and converts the set to and from
 * JSON. Callers read and write actions with getAction and setAction, keyed by ButtonPosition.
 * getHardwarePageIndex builds on getAction to turn an action into a small page number. fromJson
 * accepts either an object keyed by button name or an array of key/action pairs, while toJson
 * always writes the object form, so its output can be fed back into fromJson. Both conversions log
 * a JSONException and return null instead of throwing.
 */
package com.ralrevio.display2;

import com.ralrevio.logging.Logger;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonConfig {

    private static final String logTag = "DisplayButtonCfg";
    private static final Logger logger = new Logger(logTag);

    /**
     * Each position has one action, and each field stays null until it is set, parsed from JSON or
     * cleared.
     */
    private String northEast;
    private String northWest;
    private String southEast;
    private String southWest;
    private String screen;
    private String front;

    /**
     * Maps a position onto its field; the default branch fires only for a constant that the switch
     * does not list.
     */
    public String getAction(ButtonPosition position) {
        switch (position) {
            case NORTH_EAST:
                return northEast;
            case NORTH_WEST:
                return northWest;
            case SOUTH_EAST:
                return southEast;
            case SOUTH_WEST:
                return southWest;
            case SCREEN:
                return screen;
            case FRONT:
                return front;
            default:
                throw new AssertionError("Unexpected enum constant " + position);
        }
    }

    /**
     * Returns 1 for a hardwarepageleft action, 2 for hardwarepageright and 0 for anything else, no
     * action included. For example, " HardwarePageRight " is lowercased and trimmed to
     * hardwarepageright and yields 2.
     */
    public byte getHardwarePageIndex(ButtonPosition position) {
        final String action = getAction(position);
        if (action != null) {
            // Locale.US keeps the lowercasing the same whatever the device locale, so the
            // comparison does not change with language settings.
            final String test = action.toLowerCase(Locale.US).trim();
            if (test.equals("hardwarepageleft")) {
                return 1;
            } else if (test.equals("hardwarepageright")) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Stores the action as given, null or empty included, without checking it against known action
     * names.
     */
    public void setAction(ButtonPosition position, String action) {
        switch (position) {
            case NORTH_EAST:
                northEast = action;
                break;
            case NORTH_WEST:
                northWest = action;
                break;
            case SOUTH_EAST:
                southEast = action;
                break;
            case SOUTH_WEST:
                southWest = action;
                break;
            case SCREEN:
                screen = action;
                break;
            case FRONT:
                front = action;
                break;
            default:
                throw new AssertionError("Unexpected enum constant " + position);
        }
    }

    /**
     * Writes all six fields under the same keys that fromJson reads in its object form; a
     * JSONException is logged and turned into a null result.
     */
    public JSONObject toJson() {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("buttonNorthEastTouched", northEast);
            jsonObject.put("buttonNorthWestTouched", northWest);
            jsonObject.put("buttonSouthEastTouched", southEast);
            jsonObject.put("buttonSouthWestTouched", southWest);
            jsonObject.put("buttonFrontTouched", front);
            jsonObject.put("buttonScreenTouched", screen);
            return jsonObject;

        } catch (JSONException ex) {
            logger.error("toJson " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a fresh config from either accepted shape, and positions absent from the input stay
     * null. Any JSONException, from a value of the wrong type or from an unsupported input type,
     * discards the partial config and yields null.
     */
    public static ButtonConfig fromJson(Object srcData) {
        try {
            final ButtonConfig buttonConfig = new ButtonConfig();

            if (srcData instanceof JSONObject) {
                final JSONObject jsonObject = (JSONObject) srcData;
                if (jsonObject.has("buttonNorthEastTouched")) {
                    buttonConfig.northEast = jsonObject.getString("buttonNorthEastTouched");
                }

                if (jsonObject.has("buttonNorthWestTouched")) {
                    buttonConfig.northWest = jsonObject.getString("buttonNorthWestTouched");
                }

                if (jsonObject.has("buttonSouthEastTouched")) {
                    buttonConfig.southEast = jsonObject.getString("buttonSouthEastTouched");
                }

                if (jsonObject.has("buttonSouthWestTouched")) {
                    buttonConfig.southWest = jsonObject.getString("buttonSouthWestTouched");
                }

                if (jsonObject.has("buttonFrontTouched")) {
                    buttonConfig.front = jsonObject.getString("buttonFrontTouched");
                }

                if (jsonObject.has("buttonScreenTouched")) {
                    buttonConfig.screen = jsonObject.getString("buttonScreenTouched");
                }

            } else if (srcData instanceof JSONArray) {
                // Array of {"key": button, "action": action} entries
                final JSONArray jsonArray = (JSONArray) srcData;
                // Entries are applied in order, so a key listed twice keeps the action of its last
                // entry.
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Entries missing either key are skipped without logging.
                    if (jsonObject.has("key") &&
                            jsonObject.has("action")) {

                        final String btnKey = jsonObject.getString("key");
                        final String action = jsonObject.getString("action");

                        if (btnKey.equals("buttonNorthEastTouched")) {
                            buttonConfig.northEast = action;
                        } else if (btnKey.equals("buttonNorthWestTouched")) {
                            buttonConfig.northWest = action;
                        } else if (btnKey.equals("buttonSouthEastTouched")) {
                            buttonConfig.southEast = action;
                        } else if (btnKey.equals("buttonSouthWestTouched")) {
                            buttonConfig.southWest = action;
                        } else if (btnKey.equals("buttonFrontTouched")) {
                            buttonConfig.front = action;
                        } else if (btnKey.equals("buttonScreenTouched")) {
                            buttonConfig.screen = action;
                        } else {
                            // An unknown key is logged and skipped rather than failing the whole
                            // parse.
                            logger.error("fromJson unrecognized button key", btnKey);
                        }

                    }
                }

            } else {
                // Throwing here sends an input that is neither an object nor an array through the
                // same log-and-null path as malformed data.
                throw new JSONException("Unexpected DisplayButtonCfg json data " + srcData.getClass().getSimpleName());
            }

            return buttonConfig;

        } catch (JSONException ex) {
            logger.error("fromJson " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Sets every action to an empty string rather than null. Afterwards getAction never returns
     * null, getHardwarePageIndex returns 0 for every position and toJson writes an empty value for
     * each key.
     */
    public void clearButtons() {
        logger.info("clearButtons");
        northEast = "";
        northWest = "";
        southEast = "";
        southWest = "";
        screen = "";
        front = "";
    }
}
