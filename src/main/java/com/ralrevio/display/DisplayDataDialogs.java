package com.ralrevio.display;

import android.content.Context;
import android.os.Build;

import com.ralrevio.support.Drawable2;
import com.ralrevio.support.SupportResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods  for selecting which data type to display on a widget.
 */
class DisplayDataDialogs {
	
	/**
	 * Show a dialog to select a data type.
	 * If withUnassign is true unassign is an option as well.
	 */
	public static void showDataTypeDialog(Context context, DisplayConfigType configType, 
			boolean withUnassign, ConfigSelectCallback callback) {
		List<DialogItem> items = new ArrayList<DialogItem>();
		
		for (DisplayAction action : DisplayAction.values()) {
			// Hardware pages never appear in this list.
			if (action.isHardwarePage())
				continue;
			if (action == DisplayAction.PLAY_PAUSE_SONG || action == DisplayAction.SKIP_SONG) {
				// These actions are available only on api version 19 and up
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
					continue;
			}
			items.add(new DialogItem(
					DisplayValueResourceMapper.getIconResId(action), 
					DisplayValueResourceMapper.getButtonFunctionLabel(context, action, configType), 
					action));
		}
		if (withUnassign) {
			// The unassign entry carries a null action, so the callback must handle null; it is
			// always added last.
			items.add(new DialogItem(
					Drawable2.ic_action_remove, 
					context.getString(SupportResourceIds.display_dlg_select_button_unassign), 
					null));
		}
		DialogHelper.showItemListDialogRes(context, 
				Drawable2.rflkt_icon,
				SupportResourceIds.display_dlg_select_button_title,
				items,
				new ItemSelectListener(items, callback));
	}

}
