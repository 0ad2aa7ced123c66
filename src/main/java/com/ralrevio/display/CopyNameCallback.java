/*
 * Takes the name typed into the copy dialog and trims it. An empty or already used name gets an
 * info dialog; any other name copies the configuration under it and refreshes the owner's list.
 */
package com.ralrevio.display;

import android.content.Context;

import com.ralrevio.support.Drawable2;
import com.ralrevio.support.SupportResourceIds;

/**
 * Ask name for copy.
 */
class CopyNameCallback implements TextResultCallback {
	
	final DisplayCfgItemActions owner;
	
	final Context context;
	final String configId;
	
	CopyNameCallback(DisplayCfgItemActions owner, Context context, String configId) {
		this.owner = owner;
		this.context = context;
		this.configId = configId;
	}

	@Override
	public void onTextEntered(String text) {
		text = text.trim();
		// Trimming first means an entry of only spaces, such as "   ", becomes empty and is
		// rejected here.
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
			// The configuration id was captured when the dialog was opened, so this copies that
			// configuration.
			owner.fragment.configManager.copyConfiguration(configId, text);
			owner.fragment.refreshList();
		}
	}
}
