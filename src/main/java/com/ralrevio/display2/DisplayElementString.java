/*
 * Models a text display element with alignment, bold, colour, constant flag, font, text value and
 * maximum length. toBytes picks a byte layout by protocol version: version 1 and 2 share one
 * layout, and version 3 and any unknown version use another. Both layouts write the superclass
 * bytes, then align code, a flags byte (font code plus a bold bit), colour, two version-specific
 * bytes, the text length and the text bytes. For the VALUE property, updateDataForProperty appends
 * the bytes produced by encodeValue. encodeValue picks the shortest form: one unsigned byte, a
 * two-byte decimal, or length-prefixed text. Serializing keyless or constant elements changes
 * their slot, and version 3 also sets their constant flag.
 */
package com.ralrevio.display2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralrevio.logging.Logger;

/**
 * A Model Object representing the DisplayElementString.
 * 
 * Knows how to convert itself into and out of JSON format.
 * 
 */
public class DisplayElementString extends DisplayElement {
	
	private static final Logger LOG = new Logger("DisplayElementString");
	
	private static final String TYPE = "string";
	
	private static final short FLAG_DEFAULT = 0x00;
	/**
	 * The top bit of the flags byte; font codes fill the lower bits, so SYSTEM26 (0x02) in bold
	 * gives 0x82.
	 */
	private static final short FLAG_BOLD = 0x80;
	
	private static final short OPCODE_TEXT = 105;
	
	// PROPERTIES
	
	private boolean bold;
	private DisplayColor color;
	private boolean constant;
	private DisplayFont font;
	private String value;
	private TextAlignment align;
	/**
	 * Stored as a byte, so a JSON value of 200 is kept as -56. write(int) keeps only the low eight
	 * bits, so it still goes out as the byte 0xC8.
	 */
	private byte maxLength = 18;
	
	// INTERNAL
	
	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#toBytes(int)
	 */
	@Override
	public byte[] toBytes(int version) throws IOException {
		// Unknown versions are logged and encoded with the version 3 layout instead of failing.
		switch (version) {
		case 1:
		case 2:
			return binaryForVersion2(version);
		case 3:
			return binaryForVersion3(version);
		default:
			LOG.error("binaryRepresentationForVersion unexpected version", version, "using v3");
			return binaryForVersion3(version);
		}
	}
	
	@Override
	protected DisplayElementType getTypeCode() {
		return DisplayElementType.WF_DISPLAY_ELEMENT_STRING;
	}
	
	// WRAPPERS
	
	public TextAlignment getAlign() {
		return align;
	}

	public DisplayColor getColor() {
		return color;
	}

	public DisplayFont getFont() {
		return font;
	}
	
	public int getMaxLength() {
		return maxLength;
	}
	
	@Override
	public String getType() {
		return TYPE;
	}
	
	public String getValue() {
		return value;
	}

	public boolean isBold() {
		return bold;
	}
	
	public boolean isConstant() {
		String key = getKey();
		// A keyless element has no slot to update, so it counts as constant whatever the stored
		// flag says.
		if (key == null|| key.isEmpty()) {
			// no key so can't be anything but a constant.
			return true;
		}
		
		return constant;
	}

	// BUILDERS
	
	@Override
	public void populateFromJson(JSONObject jsonObject) {
		super.populateFromJson(jsonObject);

		// Each missing key gets a default: empty text for align, colour, font and value, false for
		// the flags, 18 for the maximum length.
		try {
			// align
			align = TextAlignment.fromLabel(DisplayJsonHelper.optString(jsonObject, "align", ""));

			// bold
			bold = DisplayJsonHelper.optBoolean(jsonObject, "bold", false);
			
			// color
			color = DisplayColor.fromName(DisplayJsonHelper.optString(jsonObject, "color", ""));
			
			// constant
			constant = DisplayJsonHelper.optBoolean(jsonObject, "constant", false);
			
			// font
			font = DisplayFont.fromName(DisplayJsonHelper.optString(jsonObject, "font", ""));
			
			// value
			value = DisplayJsonHelper.optString(jsonObject, "value", "");
			
			// max length
			maxLength = (byte)DisplayJsonHelper.optInt(jsonObject, "maxLength", 18);

		} catch (JSONException e) {
			LOG.error("populateFromJson " + e.getMessage());
			e.printStackTrace();
		}
	}

	public DisplayElementString setAlign(TextAlignment align) {
		this.align = align;
		return this;
	}

	public DisplayElementString setBold(boolean bold) {
		this.bold = bold;
		return this;
	}

	public DisplayElementString setConstant(boolean constant) {
		this.constant = constant;
		return this;
	}

	public DisplayElementString setFont(DisplayFont font) {
		this.font = font;
		return this;
	}

	public DisplayElementString setValue(String value) {
		this.value = value;
		return this;
	}

	// JSON
	
	/* (non-Javadoc)
	 * @see com.ralrevio.display2.DisplayElement#updateDataForProperty(com.ralrevio.display2.ElementAttribute)
	 */
	@Override
	public ByteArrayOutputStream updateDataForProperty(ElementAttribute property) throws IOException {
		// The superclass supplies the start of the update stream; only VALUE is supported here,
		// and any other property throws AssertionError.
		ByteArrayOutputStream baos = super.updateDataForProperty(property);
		
		switch (property) {
		case VALUE:
			// The value is encoded compactly where possible (see encodeValue), so the device may
			// receive a number rather than text.
			baos.write(encodeValue(value, maxLength));
			LOG.verbose("updateDataForProperty data=", Arrays.toString(baos.toByteArray()));
			return baos;
		default:
			throw new AssertionError("Unexpected enum constant "+property); 
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = null;
		
		try {
			// The constant field is written through isConstant(), so a keyless element round-trips
			// with constant set to true.
			jsonObject = super.toJson();

			// align
			jsonObject.put("align", align.getLabel());

			// bold
			jsonObject.put("bold", bold);
			
			// color
			jsonObject.put("color", color.getName());

			// constant
			jsonObject.put("constant", isConstant());

			// font
			jsonObject.put("font", font.getName());

			// value
			jsonObject.put("value", value);

			// max length
			jsonObject.put("maxLength", maxLength);

		} catch (JSONException e) {
			LOG.error("toJson " + e.getMessage());
			e.printStackTrace();
			jsonObject = null;
		}

		return jsonObject;
	}

	@Override
	public String toString() {
		return "DisplayElementString [type=" + TYPE + ", key=" + getKey() + ", bold=" + bold + ", constant=" + constant + ", align=" + align + ", font=" + font + ", color=" + color + ", value=" + value + "]";
	}

	// INTERNAL
	
	private byte[] binaryForVersion2(int version) throws IOException {
		String key = getKey();
		// The slot change stays on the element after this call. In this layout the two
		// version-specific bytes are the text opcode and a zero byte.
		if (key == null || key.isEmpty() || isConstant()) {
			setSlot((short)-1); // don't care
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		baos.write(super.toBytes(version));
		
		// getBytes uses the platform default charset, and the resulting byte count, not the
		// character count, is written as the length.
		byte[] stringUTFBytes = value.getBytes();
		
		// #4
		baos.write(getAlign().getCode());

		// #5
		int flags = FLAG_DEFAULT;
		// Font code and bold bit share one byte; a regular SYSTEM48 (0x04) writes 0x04.
		flags |= getFont().getCode();
		if (isBold())
			flags |= FLAG_BOLD;
		baos.write(flags);

		// #6
		baos.write(getColor().getValue());

		// #7
		baos.write(OPCODE_TEXT);

		// #8
		baos.write(FLAG_UNUSED);

		// #9
		baos.write(stringUTFBytes.length);

		// #10
		baos.write(stringUTFBytes);

		return baos.toByteArray();
	}
	
	/**
	 * Written as the zero byte that fills the second version-specific position in the version 1/2
	 * layout.
	 */
	private static final short FLAG_UNUSED = 0x00;
	
	private byte[] binaryForVersion3(int version) throws IOException {
		String key = getKey();
		if (key == null || key.isEmpty() || isConstant()) {
			// Unlike the version 1/2 path, this also sets constant to true permanently and uses
			// slot 255.
			setConstant(true);
			setSlot((short)255); // don't care
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		baos.write(super.toBytes(version));
		
		byte[] stringUTFBytes = value.getBytes();
		
		// #4
		baos.write(getAlign().getCode());

		// #5
		int flags = FLAG_DEFAULT;
		flags |= getFont().getCode();
		if (isBold())
			flags |= FLAG_BOLD;
		baos.write(flags);

		// #6
		baos.write(getColor().getValue());

		// #7 max length, or 0 for a constant
		if (!isConstant()) {
			// Only elements that can change at run time send a maximum length; constants send
			// zero.
			baos.write(maxLength);
		} else {
			baos.write(0); // don't care if constant
		}
		

		// #8
		baos.write(getDataSource().getValue());

		// #9
		baos.write(stringUTFBytes.length);

		// #10
		baos.write(stringUTFBytes);

		return baos.toByteArray();
	}
	
	/**
	 * Parses the text as an int first, then as a float, and normalizes the text to the parsed
	 * form, so "007" becomes "7". The maxLength argument is not read here.
	 */
	public static byte[] encodeValue(String stringValue, byte maxLength) throws IOException{
		Float floatValue = null;
		Integer wholeValue = null;
		
		try {
			wholeValue = Integer.parseInt(stringValue);
			stringValue = "" + wholeValue;
		} catch (NumberFormatException ex) {
		    try {
		    	floatValue = Float.parseFloat(stringValue);
		    	stringValue = "" + floatValue;
		    } catch (NumberFormatException e) {
				// not a float either
		    }
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// "42" encodes as the VALUE_UINT8 code and then 42. "300" and "-5" parse as ints, so no
		// float parse is tried; being out of range, they fall through to the text encoding.
		if (wholeValue != null && wholeValue >= 0 && wholeValue <= 255) {
			// UINT8
			baos.write(ElementAttribute.VALUE_UINT8.getCode());
			baos.write(wholeValue.intValue());
			LOG.verbose("updateDataForString WHOLE", stringValue, wholeValue);
		} else if (floatValue != null) {
			// FLOAT
			int[] splitValues = splitDecimal(floatValue);
			if (splitValues != null) {
				baos.write(ElementAttribute.VALUE_DECIMAL8.getCode());
				baos.write((byte) splitValues[0]);
				baos.write((byte) splitValues[1]);
				LOG.verbose("updateDataForString FRACTIONAL", stringValue, Arrays.toString(splitValues));
			}
		}
		
		// Nothing written means neither numeric form applied. The normalized text is sent as the
		// VALUE code, one length byte and the text bytes, so "1.50" goes as "1.5" if it is not
		// split.
		if (baos.size() == 0) {
			// not a number nor a float. encode as string
			baos.write(ElementAttribute.VALUE.getCode());
			byte[] strData = stringValue.getBytes();
			baos.write(strData.length); 
			baos.write(strData);
			LOG.verbose("updateDataForString STRING", stringValue, Arrays.toString(strData));
		}
		return baos.toByteArray();
	}
	
	private static int[] splitDecimal(float decimal) {
		// Float's text form can be in exponent notation: 1.0E10 splits into "1" and "0E10", the
		// second part fails parseInt, and the result is null.
		String value = "" + decimal;
		String[] values = value.split("\\.");
		
		if (values.length == 2) {
			// a fractional part with a leading zero can't be encoded
			if(values[1].length() > 1 && values[1].startsWith("0")) {
				return null;
			}

			try {
				int[] ints = new int[2];
				ints[0] = Integer.parseInt(values[0]);
				// Each part must fit an unsigned byte; a negative value such as -1.5 fails on its
				// whole part.
				if (ints[0] < 0 || ints[0] > 255) {
					return null; // out of range
				}
				
				ints[1] = Integer.parseInt(values[1]);
				if (ints[1] < 0 || ints[1] > 255) {
					return null; // out of range
				}
				
				return ints; // success!
			} catch (NumberFormatException e) {
				// not an int either
			}
		}
		
	return  null;
	}
	

}
