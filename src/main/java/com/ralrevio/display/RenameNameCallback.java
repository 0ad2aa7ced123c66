/*
 * Takes the name typed into the rename dialog and trims it. An empty or already used name gets an
 * info dialog; any other name is stored for the configuration id captured when the dialog opened,
 * and the list is refreshed.
 */
package com.ralrevio.display;

import android.content.Context;

import com.ralrevio.support.Drawable2;
import com.ralrevio.support.SupportResourceIds;

/**
 * Ask for the new name on rename selection. 
 */
class RenameNameCallback implements TextResultCallback {
	
	final DisplayCfgItemActions owner;
	
	final Context context;
	final String configId;
	
	RenameNameCallback(DisplayCfgItemActions owner, Context context, String configId) {
		this.owner = owner;
		this.context = context;
		this.configId = configId;
	}

	@Override
	public void onTextEntered(String text) {
		// Trimming first means a stored name never carries surrounding spaces and a blank entry
		// counts as empty.
		text = text.trim();
		if (text.isEmpty()) {
			DialogHelper.showInfoDialogRes(context, 
					Drawable2.rflkt_icon,
					SupportResourceIds.display_dlg_err_empty_name_title,
					SupportResourceIds.display_dlg_err_empty_name_desc);
		}
		else if (owner.fragment.configManager.containsName(text)) {
			DialogHelper.showInfoDialogRes(context, 
					Drawable2.rflkt_icon,
					SupportResourceIds.display_dlg_err_name_exists_title,
					SupportResourceIds.display_dlg_err_name_exists_desc);
		}
		else {
			owner.fragment.configManager.setConfigurationName(configId, text);
			owner.fragment.refreshList();
		}
	}
}
