/*
 * Groups child display elements. It builds them one by one from the entries of a JSON "elements"
 * array and writes them back as an array in the same order. A group has no binary form: toBytes
 * and updateDataForProperty both return null, and it reports the invalid type code. Any code that
 * serializes a tree of elements has to handle those null results. findElementByKey searches only
 * the direct children.
 */
package com.ralrevio.display2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralrevio.logging.Logger;

/**
 * A Model Object representing the DisplayElementGroup.
 * 
 * Knows how to convert itself into and out of JSON format.
 * 
 */
public class DisplayElementGroup extends DisplayElement {
	
	private static final Logger LOG = new Logger("DisplayElementGroup");
	
	private static final String TYPE_NAME = "DisplayElementGroup";
	private static final String TYPE = "group";

	/**
	 * getElements hands out this list itself rather than a copy, so changes a caller makes to it
	 * change the group.
	 */
	private List<DisplayElement> elements = new ArrayList<>();

	// INTERNAL
	
	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#toBytes(int)
	 */
	@Override
	public byte[] toBytes(int version) {
		// a group has no binary form of its own
		return null;
	}

	@Override
	public String getType() {
		return TYPE;
	}
	
	@Override
	protected DisplayElementType getTypeCode() {
		// No real type code is needed because a group never produces its own bytes.
		return DisplayElementType.WF_DISPLAY_ELEMENT_INVALID;
	}
	
	// WRAPPERS
	
	public DisplayElement findElementByKey(String key) {
		for (DisplayElement e : elements) {
			// Children without a key are skipped; the first match wins when keys
			// repeat.
			if (e.getKey() != null && e.getKey().equals(key)) {
				return e;
			}
		}
		return null;
	}

	public List<DisplayElement> getElements() {
		return elements;
	}
	
	// JSON
	
	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#populateFromJson(org.json.JSONObject)
	 */
	@Override
	public void populateFromJson(JSONObject jsonObject) {
		super.populateFromJson(jsonObject);
		
		try {
			// A missing key leaves the list untouched. Entries are appended to whatever is already
			// there, so populating the same group twice adds every child again.
			if (jsonObject.has("elements")) {
				JSONArray jsonArray = jsonObject.getJSONArray("elements");
				for (int i = 0; i < jsonArray.length(); i++) {
					// If any entry is not an object, the JSONException ends the loop; children
					// added before that point are kept.
					JSONObject jo = jsonArray.getJSONObject(i);
					DisplayElement element = DisplayElement.fromJson(jo);
					elements.add(element);
				}
			}
		} catch (JSONException e) {
			LOG.error("populateFromJson " + e.getMessage());
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#updateDataForProperty(com.ralrevio.display2.ElementAttribute)
	 */
	@Override
	public ByteArrayOutputStream updateDataForProperty(ElementAttribute property) {
		LOG.warn("updateDataForProperty nothing to do");
		// Property updates do not apply to a group, so callers get null instead of a stream.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#toJson()
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = null;
		
		try {
			jsonObject = super.toJson();

			JSONArray jsonArray = new JSONArray();
			for (DisplayElement element : elements) {
				// Each child's toJson result is appended as it is returned, keeping the children
				// in list order.
				jsonArray.put(element.toJson());
			}
			jsonObject.put("elements", jsonArray);

		} catch (JSONException e) {
			LOG.error("toJson " + e.getMessage());
			e.printStackTrace();
			// A failure anywhere returns null for the whole group rather than a partially filled
			// object.
			jsonObject = null;
		}

		return jsonObject;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("DisplayElementGroup [");
		builder.append("type=");
		builder.append(TYPE);
		builder.append(", elements=");
		builder.append(elements);
		builder.append(", key=");
		builder.append(getKey());
		builder.append(", frame=");
		builder.append(getFrameValues());
		builder.append("]");
		
		return builder.toString();
	}
}
