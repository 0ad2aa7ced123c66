/*
 * Holds a tone sequence as text and turns it into a binary sound element for the display.
 * populateFromJson, or the static fromJson, fills value from the JSON "value" key, defaulting to
 * empty, and toJson puts it back on the parent's JSON. toBytes calls parseTones to turn the text
 * into frequency and duration pairs before framing them. parseTones reads the comma format and
 * hands any string without a comma to parseTonesOld for the space-only format; both resolve note
 * names through Note and fall back to plain numbers.
 */
package com.ralrevio.display2;

import android.util.Pair;

import com.ralrevio.codec.UuidUtils;
import com.ralrevio.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplaySound extends DisplayObject {
	private static final String TAG = "DisplaySound";
	private static final Logger LOG = new Logger(TAG);
	
	/**
	 * A set of comma delimited notes (or space delimited pairs in the old format).<br/>
	 * (e.g.) A4 100, A5 50, C#5 33, C5 15, B5 100
	 */
	private String value;

	@Override
	public byte[] toBytes(int version) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The payload is built in its own stream so its size can be written ahead of it: element
		// type code, payload length, then payload.
		ByteArrayOutputStream tbaos = new ByteArrayOutputStream();
		
		List<Pair<Integer,Integer>> tones = parseTones();
		int numTones = tones.size();
		
		tbaos.write(this.getDataSource().getValue());
		// The version parameter is not used; the slot written is getSlot().
		tbaos.write(this.getSlot());
		// The tone count comes before the pairs, and each pair is written as frequency then
		// length, in list order.
		tbaos.write(UuidUtils.intToBytes(numTones));
		for (Pair<Integer,Integer> note : tones) {
			tbaos.write(UuidUtils.intToBytes(note.first));
			tbaos.write(UuidUtils.intToBytes(note.second));
		}
		
		baos.write(DisplayElementType.WF_DISPLAY_ELEMENT_GLOBAL_SOUND.getCode());
		byte[] elData = tbaos.toByteArray();
		baos.write(UuidUtils.intToBytes(elData.length));
		baos.write(elData);
		return baos.toByteArray();		
	}


	@Override
	public void populateFromJson(JSONObject data) {
		super.populateFromJson(data);
		
		try {
			this.value = DisplayJsonHelper.optString(data,"value","");
		} catch (JSONException e) {
			LOG.error("populateFromJson"+e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject ret = null;
		try {
			ret = super.toJson();

			ret.put("value", this.value);

		} catch (JSONException e) {
			LOG.error("toJson"+e.getMessage());
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	@Override
	public String toString() {
		return "DisplaySound [value=" + value + ", getBinaryKey()="
				+ getSlot() + ", getKey()=" + getKey() + "]";
	}

	/**
     * Internal used method that populates this object with the specific JSON data.
     *
     * @param data
     *            the data
     */
	private void populateWithJson(JSONObject data) {
		super.populateFromJson(data);
		
		try {
			this.value = DisplayJsonHelper.optString(data,"value","");
		} catch (JSONException e) {
			LOG.error("populateWithJson "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	private List<Pair<Integer,Integer>> parseTones() {
		List<Pair<Integer,Integer>> ret = null;
		// Any value without a comma, including an empty one, goes to the old parser; "" splits
		// into one token, an odd count, so it yields no tones.
		if (!value.contains(",")) {
			LOG.debug("tones need to use tonesOld");
			ret = parseTonesOld();
		} else {
			LOG.debug("tones using new method");
			// (e.g.) A4 100, A5 50, C#5 33, C5 15, B5 100
			ret = new ArrayList<Pair<Integer,Integer>>();
			String[] notes = value.replaceAll("/s", "0").trim().split(","); 
			for (String n : notes) {
				String note = n.trim();
				String noteVal[] = note.split(" ");
				// Entries that are not exactly one space-separated pair are dropped; "A4 100, C#5
				// 33" gives (440,100) and (554,33), because the frequency is truncated to int.
				if (noteVal.length==2) {
					int freq = (int) Note.fromName(noteVal[0]).getFrequency();
					// Names that Note doesn't know map to P at 0 Hz, so a plain number such as
					// "300" is tried next; an unparsable name or length stays 0.
					if (freq == 0) {
						try {
							freq = Integer.valueOf(noteVal[0]);
						} catch (Exception e) {
							
						}
					}
					int length = 0;
					try {
						length = Integer.valueOf(noteVal[1]);
					} catch (Exception e) {

					}
					ret.add(new Pair<Integer,Integer>(freq,length));
				}
			}
		}
		return ret;
	}
	
	private List<Pair<Integer,Integer>> parseTonesOld() {
		List<Pair<Integer,Integer>> ret = new ArrayList<Pair<Integer,Integer>>();
		String[] noteVal = value.replaceAll("/s", "0").split(" ");
		// Tokens are read as name-then-length pairs, so an odd count is logged and an empty list
		// is returned.
		if (noteVal.length%2==0) {
			int i = 0;
			while (i<noteVal.length) {
				int freq = (int) Note.fromName(noteVal[i]).getFrequency();
				if (freq == 0) {
					try {
						freq = Integer.valueOf(noteVal[i]);
					} catch (Exception e) {
						
					}
				}
				int length = 0;
				try {
					length = Integer.valueOf(noteVal[i+1]);
				} catch (Exception e) {
					
				}
				
				ret.add(new Pair<Integer,Integer>(freq,length));
				i += 2;
			}
			
		} else {
			LOG.error("tonesOld error decoding tones");
		}
		
		return ret;
	}
	

    /**
     * Creates the from json.
     *
     * @param data
     *            the data
     *
     * @return the display sound
     */
	public static DisplaySound fromJson(JSONObject data) {
		DisplaySound ret = new DisplaySound();
		ret.populateWithJson(data );
		return ret;
	}
}
