/*
 * Models a bitmap display element whose image is held as a Base64 string, together with the name
 * of its transparent colour. JSON loading and saving read and write both fields. toBytes appends
 * three parts to the superclass bytes: one colour byte, a length from UuidUtils.intToBytes, and
 * the decoded image bytes. An element with no image text is serialized as hidden, and its own
 * hidden flag is put back once the bytes are built.
 */
package com.ralrevio.display2;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralrevio.codec.UuidUtils;
import com.ralrevio.logging.Logger;

public class DisplayElementBitmap extends DisplayElement {

	private static final Logger LOG = new Logger("DisplayElementBitmap");
	
	private static final String TYPE_NAME = "DisplayElementBitmap";
	private static final String TYPE = "bitmap";
	
	private String transparentColor;
	private String value;

	// INTERNAL
	
	public byte[] getDecodedValue() {
		// Base64 text comes in groups of four characters, so a value of length 10 returns null
		// here instead of being decoded; toBytes turns that null into an empty payload.
		if (value.length() % 4 != 0) {
			return null;
		} else {
			return Base64.decode(value, Base64.DEFAULT);
		}
	}

	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#toBytes(int)
	 */
	@Override
	public byte[] toBytes(int version) throws IOException {
		
		// The current flag is kept so it can be restored once the bytes are built; the forced hide
		// below only affects the superclass bytes written during this call.
		boolean originalIsHidden = isHidden();
		
		// With no image text the element is marked hidden before the superclass writes its part,
		// so the output never describes a visible empty bitmap.
		if (value == null || value.isEmpty()) {
			setHidden(true);
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		baos.write(super.toBytes(version));

		byte[] decodedValue;
		
		// shouldIncludeData tests the same null/empty condition as above, so getDecodedValue is
		// never reached with a null value from here.
		if (shouldIncludeData())
			decodedValue = getDecodedValue();
		else
			decodedValue = new byte[]{};

		// A value rejected by the length check becomes an empty array, so the length field below
		// is written as zero and no payload follows.
		if (decodedValue == null)
			decodedValue = new byte[]{};

		// getTransparentColor substitutes "none" for a null name. Bytes go out in a fixed order:
		// colour, length, then data; three decoded bytes give a length of 3 followed by those 3
		// bytes.
		baos.write(DisplayColor.fromName(getTransparentColor()).getValue());
		baos.write(UuidUtils.intToBytes(decodedValue.length));
		baos.write(decodedValue);
		
		setHidden(originalIsHidden);
		
		return baos.toByteArray();
	}

	@Override
	public String getType() {
		return TYPE;
	}
	
	@Override
	protected DisplayElementType getTypeCode() {
		return DisplayElementType.WF_DISPLAY_ELEMENT_BITMAP;
	}
	
	// WRAPPERS
	
	public String getValue() {
		return value;
	}

	public String getTransparentColor() {
		// populateFromJson stores an empty string rather than null, so this fallback only applies
		// to an element that was never populated.
		return transparentColor != null ? transparentColor : "none";
	}
	
	public DisplayColor getTransparentColorEnum() {
		return DisplayColor.fromName(transparentColor);
	}
	
	// BUILDERS
	
	public void setValue(String value) {
		this.value = value;
	}

	// JSON
	
	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#populateFromJson(org.json.JSONObject)
	 */
	@Override
	public void populateFromJson(JSONObject jsonObject) {
		super.populateFromJson(jsonObject);
		
		try {
			// Missing keys become empty strings, so after loading the value is never null, and an
			// empty value makes toBytes emit a hidden element.
			transparentColor = DisplayJsonHelper.optString(jsonObject, "transparentColor", "");
			value = DisplayJsonHelper.optString(jsonObject, "value", "");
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

			jsonObject.put("transparentColor", transparentColor);
			jsonObject.put("value", value);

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
		builder.append("DisplayElementBitmap [type=");
		builder.append(TYPE);
		builder.append(", key=");
		builder.append(getKey());
		builder.append(", value=");
		builder.append(value);
		builder.append(", transparentColor=");
		builder.append(transparentColor);
		builder.append("]");
		return builder.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// INTERNAL

	private int computeFrameCount() {
		byte[] bytes = getRawBytes();

		DisplayFrame frame = getFrame();
		long spaceSize = frame.getHeight() * frame.getWidth();
		long paddedSpaceSize = spaceSize + (spaceSize % 8);
		long dataSize = bytes.length * 8L;
		if (dataSize > 0 && dataSize % paddedSpaceSize == 0) {
			return (int) (dataSize / paddedSpaceSize);
		}

		return 0;
	}

	private byte[] getRawBytes() {
		return decodeValue(value);
	}

	private static byte[] decodeValue(String value) {

		byte[] bytes = null;
		
		if (value.length() % 4 != 0) {
			return null;
		}

		String template = "" 
				+ "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" 
				+ "<plist version=\"1.0\">" 
				+ "<data>" 
				+ "%s" 
				+ "</data>" 
				+ "</plist>";

		String xml = String.format(template, value);

		bytes = Base64.decode(xml, Base64.DEFAULT);

		return bytes;
	}

	/**
	 * True only for non-null, non-empty text, the same test toBytes uses to decide whether to hide
	 * the element.
	 */
	private boolean shouldIncludeData() {
		return value != null && !value.isEmpty();
	}
	
}
