/*
 * Models a global string object with a constant flag, a text value and a maximum length. toBytes
 * writes the global-string type code, the body size from UuidUtils.intToBytes, then a body of data
 * source, slot, length limit or zero, text length and text bytes. toPropertyStream builds the
 * update payload: data source, slot and the compact value encoding shared with
 * DisplayElementString. fromJson creates an instance and loads it through populateWithJson.
 */
package com.ralrevio.display2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralrevio.codec.UuidUtils;
import com.ralrevio.logging.Logger;

/**
 * A Model Object representing the DisplayGlobalString.
 * 
 * Knows how to convert itself into and out of JSON format.
 * 
 */
public class DisplayGlobalString extends DisplayObject {

	private static final Logger LOG = new Logger("DisplayGlobalString");

	private static final String TYPE_NAME = "DisplayGlobalString";

	private boolean constant;
	private String value;
	/**
	 * Neither JSON loading nor any setter changes this, so it stays at 18.
	 */
	private byte maxLength = 18;

	// INTERNAL

	@Override
	public byte[] toBytes(int version) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// The body is built separately so its size is known before the length prefix is written in
		// front of it.
		ByteArrayOutputStream body = new ByteArrayOutputStream();

		body.write(getDataSource().getValue());
		// write(int) keeps the low eight bits of the slot.
		body.write(getSlot());

		// A constant string sends zero in place of a length limit, the same rule as the version 3
		// element layout.
		if (constant) {
			body.write(0);
		} else {
			body.write(maxLength);
		}

		// getBytes uses the platform default charset; the length byte counts bytes, not
		// characters.
		byte[] stringUTFBytes = value.getBytes();
		body.write(stringUTFBytes.length);
		body.write(stringUTFBytes);

		baos.write(DisplayElementType.WF_DISPLAY_ELEMENT_GLOBAL_STRING.getCode());
		int count = body.size();
		byte[] countBytes = UuidUtils.intToBytes(count);
		baos.write(countBytes);
		baos.write(body.toByteArray());

		return baos.toByteArray();
	}

	// JSON

	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayObject#toJson()
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = null;

		try {
			jsonObject = super.toJson();

			// maxLength is not written, matching loading, which never reads it.
			jsonObject.put("constant", constant);

			jsonObject.put("value", value);

		} catch (JSONException e) {
			LOG.error("toJson " + e.getMessage());
			e.printStackTrace();
			jsonObject = null;
		}

		return jsonObject;
	}

	public ByteArrayOutputStream toPropertyStream() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(getDataSource().getValue());
		baos.write(getSlot());
		// The same encoding as an element value update, so "42" goes as one unsigned byte rather
		// than text.
		baos.write(DisplayElementString.encodeValue(value, maxLength));
		return baos;
	}
	
	private void populateWithJson(JSONObject jsonObject) {
		// The superclass fills its shared fields before the two fields of this class are read.
		super.populateFromJson(jsonObject);

		try {
			constant = DisplayJsonHelper.optBoolean(jsonObject, "constant", false);
			// A missing value becomes an empty string, so toBytes and toPropertyStream never see
			// it as null after loading.
			value = DisplayJsonHelper.optString(jsonObject, "value", "");
		} catch (JSONException e) {
			LOG.error("populateWithJson " + e.getMessage());
			e.printStackTrace();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// CREATORS

	public static DisplayGlobalString fromJson(JSONObject jsonObject) {
		DisplayGlobalString displayGlobalString = new DisplayGlobalString();
		displayGlobalString.populateWithJson(jsonObject);
		return displayGlobalString;
	}


}
