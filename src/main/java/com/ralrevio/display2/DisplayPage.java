/*
 * Models one display page: slot, hidden flag, buttons, a custom string map, comment, sound key and
 * a list of elements that may include groups. toBytes writes a header for the given protocol
 * version, followed by the bytes of each flattened element. toJson and populateFromJson map a
 * subset of the fields to and from JSON. copy and fromJson build new pages through that JSON path,
 * so only the fields toJson writes survive.
 */
package com.ralrevio.display2;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralrevio.logging.Logger;

public class DisplayPage extends DisplayObject {

    private static final Logger LOG = new Logger("DisplayPage");

    private Bitmap image;
    private ButtonConfig buttons = new ButtonConfig();
    private Map<String, String> custom = new HashMap<>();
    /**
     * Top-level elements in insertion order; each group stays a single entry here and is expanded
     * only by getFlattenedElements.
     */
    private List<DisplayElement> elements = new ArrayList<>();
    private boolean hidden;
    private String comment;
    private int pageIndex = 0;
    private String soundKey;
    /**
     * Has no default; toBytes reads it for protocol 3 and later, so it must be set through
     * setPageDataSource before such a call.
     */
    private DataSource pageDataSource;
    private int options;

    public DisplayPage() {

    }

    @Override
    public byte[] toBytes(int proto) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Groups are replaced by their members, so the count and the byte stream cover only the
        // flattened list.
        List<DisplayElement> elements = getFlattenedElements();

        os.write(DisplayElementType.WF_DISPLAY_ELEMENT_PAGE.getCode());
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so the slot and the element
        // count each take one byte.
        os.write(getSlot());
        os.write(hidden ? 0x01 : 0x00);
        os.write(elements.size());
        // Protocol 3 and later add the page data source code and the options byte to the header.
        if (proto >= 3) {
            os.write(pageDataSource.getValue());
            os.write(options);
        }

        for (DisplayElement e : elements) {
            byte[] ebs = e.toBytes(proto);
            os.write(ebs);
        }

        return os.toByteArray();
    }

    public DisplayPage copy() {
        // Because the copy goes through JSON, image, options, pageDataSource, slot and the base
        // data source are not carried over, while key and pageIndex are.
        return DisplayPage.fromJson(toJson());
    }

    public List<DisplayElement> getElementsByGroup(String group) {
        List<DisplayElement> ret = new ArrayList<>();
        for (DisplayElement e : getFlattenedElements()) {
            // Searches the flattened list, so it matches members of groups as well as top-level
            // elements whose full name equals group.
            if (group.equals(e.getFullName())) {
                ret.add(e);
            }
        }
        return ret;
    }

    /**
     * Flatten elements - group into one list
     *
     * @return Flat list of group elements
     */
    public List<DisplayElement> getFlattenedElements() {
        List<DisplayElement> ret = new ArrayList<>();
        for (DisplayElement e : elements) {
            if (e instanceof DisplayElementGroup) {
                // Expands only one level: the group's list is added as is, so a group inside a
                // group would not be expanded.
                ret.addAll(((DisplayElementGroup)e).getElements());
            } else {
                ret.add(e);
            }
        }
        return ret;
    }

    public Bitmap getImage() {
        return image;
    }

    public ButtonConfig getButtons() {
        return buttons;
    }

    public String getComment() { return comment; }

    public String getCustom(String name) {
        return custom.get(name);
    }

    public List<DisplayElement> getElements() {
        // A new list, so callers cannot change the page's own list, though the element objects are
        // shared.
        return new ArrayList<>(elements);
    }

    /**
     * Return elements in group
     *
     * @param group Group name
     * @return List of elements
     */
    public List<DisplayElement> getElementsForGroup(String group) {
        return getElementsByGroup(group);
    }

    public List<DisplayElementGroup> getGroups() {
        // Only top-level groups are returned, in page order.
        List<DisplayElementGroup> ret = new ArrayList<>();
        for (DisplayElement e : elements) {
            if (e instanceof DisplayElementGroup) {
                ret.add((DisplayElementGroup)e);
            }
        }
        return ret;
    }

    public int getPageIndex() { return pageIndex; }

    public String getSoundKey() { return soundKey; }

    public boolean isHidden() { return hidden; }

    @Override
    public void populateFromJson(JSONObject json) {
        super.populateFromJson(json);
        try {
            buttons = DisplayJsonHelper.parseButtons(json);
            custom = DisplayJsonHelper.getStringMap(json, "custom");
            hidden = DisplayJsonHelper.optBoolean(json, "hidden", false);
            comment = DisplayJsonHelper.optString(json, "comment", "");
            pageIndex = DisplayJsonHelper.optInt(json, "pageIndex", 0);
            soundKey = DisplayJsonHelper.optString(json, "soundKey", "");
            // Parsed elements are appended to the existing list, which is still empty when this is
            // called from fromJson.
            if (json.has("elements")) {
                JSONArray ja = json.getJSONArray("elements");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    DisplayElement e = DisplayElement.fromJson(jo);
                    if (e != null) {
                        elements.add(e);
                    } else {
                        // A failed element ends the loop through the catch below: elements already
                        // added and the fields set above stay, and later elements are dropped.
                        throw new JSONException("DisplayElement.fromJson FAILED");
                    }
                }
            }
        } catch (JSONException ex) {
            LOG.error("populateFromJson " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public DisplayPage setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public DisplayPage setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public DisplayPage putCustom(String k, String v) {
        // A null value deletes the entry instead of storing null.
        if (v != null) {
            custom.put(k, v);
        } else {
            custom.remove(k);
        }
        return this;
    }

    public DisplayPage setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public DisplayPage setOptions(int options) {
        this.options = options;
        return this;
    }

    public DisplayPage setPageDataSource(DataSource value) {
        this.pageDataSource = value;
        return this;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            json.put("buttons", buttons.toJson());
            JSONObject customj = new JSONObject();
            for (Map.Entry<String, String> en : custom.entrySet()) {
                customj.put(en.getKey(), en.getValue());
            }
            json.put("custom", customj);
            JSONArray elementsj = new JSONArray();
            for (DisplayElement e : elements) {
                JSONObject elementj = e.toJson();
                elementsj.put(elementj);
            }
            json.put("elements", elementsj);
            json.put("hidden", hidden);
            // org.json's put with a null value removes the key, so an unset comment or soundKey is
            // omitted and reads back as the empty default.
            json.put("comment", comment);
            json.put("pageIndex", pageIndex);
            json.put("soundKey", soundKey);
            return json;
        } catch (JSONException ex) {
            LOG.error("toJson " + ex.getMessage());
            ex.printStackTrace();
            // The caller receives null here, and copy passes that straight to fromJson.
            return null;
        }
    }

    /**
     * Set page index
     *
     * @param index Desired index
     * @return this
     */
    DisplayPage setPageIndex(int index) {
        this.pageIndex = index;
        return this;
    }

    public static DisplayPage fromJson(JSONObject json) {
        DisplayPage target = new DisplayPage();
        // JSON errors inside populateFromJson are logged, not thrown, so they still yield a page,
        // possibly only partly filled.
        target.populateFromJson(json);
        return target;
    }

    public static DisplayPage fromJsonString(String json) {
        // Stays null only when the string cannot be parsed as a JSON object.
        DisplayPage page = null;
        try {
            JSONObject jo = new JSONObject(json);
            page = DisplayPage.fromJson(jo);
        } catch (JSONException ex) {
            LOG.error("fromJson (string) " + ex.getMessage());
            ex.printStackTrace();
        }
        return page;
    }

}
