/*
 * Models a rectangle element with an outline colour name and a fill colour name. Both names are
 * loaded from JSON and written back to it. The binary form is the superclass bytes followed by one
 * outline colour byte and one fill colour byte. An unset outline is encoded as "black" and an
 * unset fill as "none", while JSON keeps them unset.
 */
package com.ralrevio.display2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralrevio.logging.Logger;

/**
 * A Model Object representing the DisplayElementRect.
 * 
 * Knows how to convert itself into and out of JSON format.
 * 
 */
public class DisplayElementRect extends DisplayElement {
	
	private static final Logger LOG = new Logger("DisplayElementRect");
	
	private static final String TYPE_NAME = "DisplayElementRect";
	private static final String TYPE = "rect";
	
	private String color;
	private String fillColor;
	
	// INTERNAL
		
	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#toBytes(int)
	 */
	@Override
	public byte[] toBytes(int version) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		baos.write(super.toBytes(version));

		// The outline byte must come before the fill byte. Each name goes through
		// DisplayColor.fromName, with the getters supplying defaults for null names.
		baos.write(DisplayColor.fromName(getColorName()).getValue());
		baos.write(DisplayColor.fromName(getFillColorName()).getValue());

		return baos.toByteArray();
	}
	
	@Override
	protected DisplayElementType getTypeCode() {
		return DisplayElementType.WF_DISPLAY_ELEMENT_RECT;
	}
	
	// WRAPPERS
	
	public String getColorName() {
		// Only the binary form uses this default; toJson writes the raw field.
		return color != null ? color : "black";
	}

	public DisplayColor getColor() {
		return DisplayColor.fromName(color);
	}
	
	@Override
	public DisplayFrame getFrame() {
		// A new DisplayFrame is built from the current frame values on every call, so nothing is
		// cached between calls.
		return new DisplayFrame(getFrameValues());
	}
	

	public String getFillColorName() {
		return fillColor != null ? fillColor : "none";
	}

	public DisplayColor getFillColor() {
		return DisplayColor.fromName(fillColor);
	}
	
	@Override
	public String getType() {
		return TYPE;
	}
	
	// JSON
	
	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#populateFromJson(org.json.JSONObject)
	 */
	@Override
	public void populateFromJson(JSONObject jsonObject) {
		super.populateFromJson(jsonObject);
		
		try {
			// Null is the default so that missing keys fall through to the "black" and "none"
			// defaults in the getters.
			color = DisplayJsonHelper.optString(jsonObject, "color", null);
			fillColor = DisplayJsonHelper.optString(jsonObject, "fillColor", null);
		} catch (JSONException e) {
			LOG.error("populateFromJson " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#toJson()
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = null;
		
		try {
			jsonObject = super.toJson();

			// org.json's put drops the key when the value is null, so colours that were never set
			// are left out of the JSON and load back as null.
			jsonObject.put("color", color);
			jsonObject.put("fillColor", fillColor);

		} catch (JSONException e) {
			LOG.error("toJson " + e.getMessage());
			e.printStackTrace();
			jsonObject = null;
		}

		return jsonObject;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DisplayElementRect [type=");
		builder.append(TYPE);
		builder.append(", key=");
		builder.append(getKey());
		builder.append(", color=");
		builder.append(color);
		builder.append(", fillColor=");
		builder.append(fillColor);
		builder.append("]");
		return builder.toString();
	}
}
