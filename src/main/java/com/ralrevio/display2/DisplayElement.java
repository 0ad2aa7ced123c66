/*
 * Holds a page element's frame, hidden flag and place in the element tree, and converts it to and
 * from JSON and bytes. fromJson picks the subclass from the "type" string and lets it fill itself.
 * DisplayConfiguration's hydrate then calls attach to set the running index, owning page and
 * parent group, and slot assignment there sets the slot that toBytes and updateDataForProperty
 * write first.
 */
package com.ralrevio.display2;

import com.ralrevio.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Graphical element of a display page.
 */
public abstract class DisplayElement extends DisplayObject {
    private static final Logger     LOG                    = new Logger("DisplayElement");

    private DisplayFrame            frame;
    private boolean                 hidden;
    /**
     * Position in the configuration-wide element numbering set by attach; it is separate from the
     * slot written to bytes.
     */
    private int                     index;
    private DisplayElementGroup     parent                  = null;
    private DisplayPage             page                    = null;

    public int getIndex() {
        return index;
    }

    @Override
    public byte[] toBytes(int version) throws IOException {
        // Layout: type code, slot, hidden flag (1 or 0), then one byte per frame value. For slot
        // 2, visible, frame 10, 20, 100, 40 the bytes are code, 02, 00, 0A, 14, 64, 28.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(getTypeCode().getCode());
        bos.write(getSlot());

        int hiddenByte;
        if (hidden) {
            hiddenByte = 0x01;
        } else {
            hiddenByte = 0x00;
        }
        
        bos.write(hiddenByte);
        
        for(Integer i : this.frame.toList()) {
            // byteValue keeps only the low 8 bits, so a frame value of 300 is written as 44.
            bos.write(i.byteValue());
        }

        return bos.toByteArray();
    }

    public boolean frameContains(int x, int y) {
        return getFrame().contains(x,y);
    }

    public DisplayFrame getFrame() {
        return frame;
    }

    public List<Integer> getFrameValues() {
        return this.frame.toList();
    }

    public DisplayElementGroup getParent() {
        return parent;
    }

    public DisplayPage getPage() {
        return page;
    }

    public String getFullName() {
        String fullName = getKey();

        if (parent != null) {
            // A grouped element reads as group key, a dot and its own key, e.g. "header.title";
            // this relies on attach having set the parent.
            fullName = parent.getKey() + "." + getKey();
        }

        return fullName;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void populateFromJson(JSONObject json) {
        super.populateFromJson(json);

        try {
            // A missing frame leaves any existing frame unchanged, and hidden defaults to false
            // when absent.
            if (json.has("frame")) {
                this.frame = DisplayFrame.fromJson(json.getJSONArray("frame"));
            }

            this.hidden = DisplayJsonHelper.optBoolean(json, "hidden", false);
        } catch (JSONException e) {
            LOG.error("populateFromJson " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void setFrame(List<Integer> frame) {
        this.frame = new DisplayFrame(frame);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * @return JSON representation of this element
     */
    @Override
    public JSONObject toJson() {
        // Adds the frame only when one is set, plus hidden and the subclass's type string; gives
        // null if a put fails.
        JSONObject json = null;
        try {
            json = super.toJson();
            if (this.frame != null) {
                JSONArray frameArray = this.frame.toJsonArray();
                json.put("frame", frameArray);
            }
            json.put("hidden", this.hidden);
            json.put("type", this.getType());
        } catch (JSONException e) {
            LOG.error("fromJson " + e.getMessage());
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public ByteArrayOutputStream updateDataForProperty(ElementAttribute property) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // The slot always comes first; FRAME and HIDDEN then add the attribute code and its value,
        // and any other attribute yields the slot byte alone.
        bos.write(this.getSlot());

        switch (property) {
            case FRAME: {
                LOG.error("updateDataForPropertySuper writing", property);
                bos.write(property.getCode());

                for(Integer i : frame.toList()) {
                    bos.write(i.byteValue());
                }
                break;
            }
            case HIDDEN: {
                LOG.error("updateDataForPropertySuper writing", property);
                bos.write(property.getCode());

                int hiddenByte;

                if (this.hidden) {
                    hiddenByte = 0x01;
                } else {
                    hiddenByte = 0x00;
                }
                bos.write(hiddenByte);
                break;
            }
            default:
                break;
        }

        return bos;
    }

    public abstract String getType();

    protected abstract DisplayElementType getTypeCode();

    /**
     * Invoked by DisplayConfiguration hydrate method in order to attach parents and calculate index.
     */
    protected void attach(int index, DisplayPage page, DisplayElementGroup parent) {
        // Overwrites any earlier placement; top-level elements receive a null parent.
        this.index = index;
        this.page = page;
        this.parent = parent;
    }

    public static DisplayElement fromJson(JSONObject json) {
        DisplayElement element = null;

        try {
            // Accepts only the exact, case-sensitive names bitmap, group, rect and string; a
            // missing or unknown type is logged and gives null. Each subclass's populateFromJson
            // then reads its own fields.
            String type = json.getString("type");

            if (type.equals("bitmap")) {
                element = new DisplayElementBitmap();
            } else if (type.equals("group")) {
                element = new DisplayElementGroup();
            } else if (type.equals("rect")) {
                element = new DisplayElementRect();
            } else if (type.equals("string")) {
                element = new DisplayElementString();
            } else {
                throw new JSONException("fromJson unexpected class " + type);
            }

            element.populateFromJson(json);
        } catch (JSONException e) {
            LOG.error("fromJson " + e.getMessage());
            e.printStackTrace();
            element = null;
        }

        return element;
    }
}
