/*
 * Maps display actions, data types, icons and triggers to user-facing text, and maps actions to
 * icons. Labels are Android string resources whose names are built from a prefix plus enum names;
 * for example, data type X under configuration type Y is looked up as "DisplayDataType_Y_X". A
 * missing resource is logged, and its key name is returned as the label. Null inputs give null
 * labels, except button labels, which use "assign"; a null action gets the new-item icon.
 */
package com.ralrevio.display;

import android.content.Context;

import com.ralrevio.display2.DisplayIcon;
import com.ralrevio.logging.Logger;
import com.ralrevio.support.Drawable2;

public class DisplayValueResourceMapper {
	
	private static final String tag = "DisplayValueResourceMapper";
	private static final Logger log = new Logger("DisplayValueResourceMapper");
	
	public static int getIconResId(DisplayAction action) {
		if (action != null) {
			switch (action) {
			case PAGE_LEFT:
				return Drawable2.ic_action_back;
			case PAGE_RIGHT:
				return Drawable2.ic_action_forward;
			case LAP:
				return Drawable2.ic_action_repeat;
			case START_STOP_WORKOUT:
				return Drawable2.ic_action_play_over_video;
			case PLAY_PAUSE_SONG:
				return Drawable2.ic_action_play;
			case SKIP_SONG:
				return Drawable2.ic_action_next;
			case TOGGLE_BACKLIGHT:
				return Drawable2.ic_action_brightness_medium;
			case hardwarePageLeft:
				return Drawable2.ic_action_back;
			case hardwarePageRight:
				return Drawable2.ic_action_forward;
			default:
				// An action constant with no case here fails at runtime rather than at compile
				// time.
				throw new AssertionError("Unexpected enum constant " + action);
			}
		}
		return Drawable2.ic_action_new;
	}
	
	public static String getButtonFunctionLabel(Context context, DisplayAction action, DisplayConfigType configType) {
		String actionStr = (action != null) ? action.toString() : "assign";
		// Unlike the other labels, this one is built from toString rather than name, so any
		// toString override on these enums would change the resource name.
		String name = "DisplayButtonFunction_" + configType.toString() + "_" + actionStr;
		return lookupString(context, name);
	}
	
	public static String getDataTypeLabel(Context context, DisplayDataType dataType) {
		if (dataType != null) {
			String name = "DisplayDataType_" + dataType.name();
			return lookupString(context, name);
		}
		return null;
	}
	
	public static String getDataTypeLabelForConfig(Context context, DisplayDataType dataType, DisplayConfigType type) {
		if (dataType != null) {
			String name = "DisplayDataType_" + type + "_" + dataType.name();
			return lookupString(context, name);
		}
		return null;
	}
	
	public static String getIconLabel(Context context, DisplayIcon icon) {
		if (icon != null) {
			String name = "DisplayIcon_" + icon.name();
			return lookupString(context, name);
		}
		return null;
	}
	
	public static String getTriggerLabel(Context context, DisplayTrigger trigger) {
		if (trigger != null) {
			String name = "DisplayTrigger_" + trigger.name();
			return lookupString(context, name);
		}
		return null;
	}
	
	private static String lookupString(Context context, String key) {
		// getIdentifier returns 0 when no resource has that name, and the check below treats that
		// as missing.
		int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
		if (resId > 0) {
			return context.getResources().getString(resId);
		} else {
			log.error("Failed to find string resource for key", key);
			return key;
		}
	}
	
}
