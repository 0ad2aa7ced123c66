package com.ralrevio.display;

import com.ralrevio.display2.DataFieldType;
import com.ralrevio.display2.DisplayIcon;
import com.ralrevio.logging.Logger;

/**
 * The data types that can be shown in a page widget.
 * Every value has an icon, the length of its sample text, a sample text used for the preview
 * and the data field group it belongs to.
 */
public enum DisplayDataType {
	
	/**
	 * Arguments are icon, sample length, preview text and field group.
	 */
	BIKE_CAD_CURRENT(DisplayIcon.PEDAL,3,"67", DataFieldType.BIKE_CAD),
	BIKE_CAD_LAP_AV(DisplayIcon.PEDAL,3,"55", DataFieldType.BIKE_CAD),
	BIKE_CAD_LAP_AVMAX(DisplayIcon.PEDAL,7,"55 / 78", DataFieldType.BIKE_CAD),
	BIKE_CAD_LAP_MAX(DisplayIcon.PEDAL,3,"78", DataFieldType.BIKE_CAD),
	BIKE_CAD_PREVLAP_AV(DisplayIcon.PEDAL,3,"55", DataFieldType.BIKE_CAD),
	BIKE_CAD_PREVLAP_AVMAX(DisplayIcon.PEDAL,7,"55 / 78", DataFieldType.BIKE_CAD),
	BIKE_CAD_PREVLAP_MAX(DisplayIcon.PEDAL,3,"78", DataFieldType.BIKE_CAD),
	BIKE_CAD_WORKOUT_AV(DisplayIcon.PEDAL,3,"55", DataFieldType.BIKE_CAD),
	BIKE_CAD_WORKOUT_AVMAX(DisplayIcon.PEDAL,7,"55 / 78", DataFieldType.BIKE_CAD),
	BIKE_CAD_WORKOUT_MAX(DisplayIcon.PEDAL,3,"78", DataFieldType.BIKE_CAD),

	BIKE_POWER_CURRENT(DisplayIcon.LIGHTNING,3,"143", DataFieldType.BIKE_POWER),

	CALORIES(DisplayIcon.HEART,4,"1254", DataFieldType.HR),
	CALORIES_PER_HR(DisplayIcon.HEART,4,"12", DataFieldType.HR),

	DISTANCE_LAP(DisplayIcon.MAP_ARROW,5,"5.1", DataFieldType.DIST),
	DISTANCE_PREVLAP(DisplayIcon.MAP_ARROW,5,"4.4", DataFieldType.DIST),
	DISTANCE_WORKOUT(DisplayIcon.MAP_ARROW,5,"45.1", DataFieldType.DIST),

	HR_CURRENT(DisplayIcon.HEART,3,"125", DataFieldType.HR),
	HR_LAP_AV(DisplayIcon.HEART,3,"114", DataFieldType.HR),
	HR_LAP_AVMAX(DisplayIcon.HEART,7,"123 / 150", DataFieldType.HR),
	HR_LAP_MAX(DisplayIcon.HEART,3,"150", DataFieldType.HR),
	HR_PREVLAP_AV(DisplayIcon.HEART,3,"114", DataFieldType.HR),
	HR_PREVLAP_AVMAX(DisplayIcon.HEART,7,"123 / 150", DataFieldType.HR),
	HR_PREVLAP_MAX(DisplayIcon.HEART,3,"150", DataFieldType.HR),
	HR_WORKOUT_AV(DisplayIcon.HEART,3,"114", DataFieldType.HR),
	HR_WORKOUT_AVMAX(DisplayIcon.HEART,7,"123 / 150", DataFieldType.HR),
	HR_WORKOUT_MAX(DisplayIcon.HEART,3,"150", DataFieldType.HR),

	LAP_NUMBER(DisplayIcon.LAP,3,"67", DataFieldType.LAP),

	SPEED_CURRENT(DisplayIcon.SPEEDO,5,"35.8", DataFieldType.SPEED),
	SPEED_LAP_AV(DisplayIcon.SPEEDO,5,"23.4", DataFieldType.SPEED),
	/**
	 * The length here is 5 even though the sample text "23.4 / 45.3" is 11 characters, so the
	 * length is not always the text length.
	 */
	SPEED_LAP_AVMAX(DisplayIcon.SPEEDO,5,"23.4 / 45.3", DataFieldType.SPEED),
	SPEED_LAP_MAX(DisplayIcon.SPEEDO,5,"45.3", DataFieldType.SPEED),
	SPEED_PREVLAP_AV(DisplayIcon.SPEEDO,5,"23.4", DataFieldType.SPEED),
	SPEED_PREVLAP_AVMAX(DisplayIcon.SPEEDO,5,"23.4 / 45.3", DataFieldType.SPEED),
	SPEED_PREVLAP_MAX(DisplayIcon.SPEEDO,5,"45.3", DataFieldType.SPEED),
	SPEED_WORKOUT_AV(DisplayIcon.SPEEDO,5,"23.4", DataFieldType.SPEED),
	SPEED_WORKOUT_AVMAX(DisplayIcon.SPEEDO,5,"23.4 / 45.3", DataFieldType.SPEED),
	SPEED_WORKOUT_MAX(DisplayIcon.SPEEDO,5,"45.3", DataFieldType.SPEED),
	
	/**
	 * The only value without a group; getGroup returns null for it.
	 */
	TEMPLATE(DisplayIcon.QUESTION_MARK,3,"00", null),

	TIME_CURRENT_12H(DisplayIcon.CLOCK,8,"11:34 PM", DataFieldType.TIME),
	TIME_CURRENT_12H_NOAMPM(DisplayIcon.CLOCK,5,"11:34", DataFieldType.TIME),
	TIME_CURRENT_24H(DisplayIcon.CLOCK,5,"23:34", DataFieldType.TIME),
	TIME_CURRENT_HHMMSS(DisplayIcon.CLOCK,8,"23:34:55", DataFieldType.TIME),
	TIME_LAP(DisplayIcon.CLOCK,8,"11:43", DataFieldType.TIME),
	TIME_PREVLAP(DisplayIcon.CLOCK,8,"12:54", DataFieldType.TIME),
	TIME_WORKOUT(DisplayIcon.CLOCK,8,"1:23:51", DataFieldType.TIME),
	
	WORKOUT_STATE(DisplayIcon.WORKOUT,7,"PAUSED", DataFieldType.OTHER),
	
	PLAIN_TEXT(DisplayIcon.NONE, 7, "TEXT", DataFieldType.OTHER),
	;
	
	/**
	 * Property keys are built as NAME.value, for example "HR_CURRENT.value".
	 */
	public final static String VALUE_KEY = "value"; 
	
	private static final String TYPE_NAME = "DisplayDataType";
	private static final Logger LOG = new Logger(TYPE_NAME);

	
	private final DisplayIcon iconType;
	private final int sampleLength;
	private final String sampleText;
	private final DataFieldType group;
	
	/** 
	 * Create a new DisplayDataType
	 * @param iconType The icon shown with the value.
	 * @param sampleLength Length of the sample text.
	 * @param sampleText The sample text used for the preview of the page.
	 * @param group The data field group, null for the template.
	 */
	private DisplayDataType(DisplayIcon iconType, int sampleLength, String sampleText, DataFieldType group) {
		this.iconType = iconType;
		this.sampleLength = sampleLength;
		this.sampleText = sampleText;
		this.group = group;
	}
	
	/**
	 * The icon type.
	 */
	public DisplayIcon getIconType() {
		return iconType;
	}
	
	/**
	 * The key name of the icon.
	 */
	public String getIconKey() {
		return iconType.pixelData();
	}
	
	public DataFieldType getGroup() {
		return group;
	}

	/**
	 * Length of the sample text.
	 */
	public int getSampleLength() {
		return sampleLength;
	}
	
	/**
	 * A sample text to preview the page.
	 */
	public String getSampleText() {
		return sampleText;
	}
	/**
	 * The property key of the value, the type name followed by ".value".
	 */
	public String getPropertyKey() {
		// Renaming a constant changes its key, and values saved under the old key are then no
		// longer found.
		return toString()+"."+VALUE_KEY;
	}
	
	/**
	 *  Create a data type from a string. Return value should be tested for null.
	 */
	public static DisplayDataType fromString(String src) {
		DisplayDataType result;
		try {
			// valueOf throws on null or an unknown name; both are logged and give null.
			result = Enum.valueOf(DisplayDataType.class, src);
		}
		catch (Exception e) {
			LOG.error(new Object[]{"fromString unrecognized type",src});
			result = null;
		}
		return result;
	}
}
