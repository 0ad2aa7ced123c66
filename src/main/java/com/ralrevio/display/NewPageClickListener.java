/*
 * Handles OK in the dialog for adding a configuration: it reads the typed name and the radio
 * button's state. An empty or duplicate name gets an info dialog. Otherwise it creates a default
 * configuration, makes it the selected one for the fragment's workout profile, saves it and opens
 * it in the editor.
 */
package com.ralrevio.display;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.SupportResourceIds;

/**
 * A click listener for the OK button of the dialog to add a new page. 
 */
class NewPageClickListener implements DialogInterface.OnClickListener {
	
	final DisplayCfgListFragment fragment;
	final EditText nameField;
	final Context context;
	final RadioButton radio;
	
	NewPageClickListener(DisplayCfgListFragment fragment, 
			EditText nameField, 
			Context context,
			RadioButton radio) {
		this.fragment = fragment;
		this.nameField = nameField;
		this.context = context;
		this.radio = radio;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Spaces are trimmed before validation and use as the name.
		String name = nameField.getText().toString().trim();
		if (name.isEmpty()) {
			DialogHelper.showInfoDialogRes(context, 
					Drawable2.rflkt_icon,
					SupportResourceIds.display_dlg_err_empty_name_title,
					SupportResourceIds.display_dlg_err_empty_name_desc);
		}
		else if (fragment.configManager.containsName(name)) {
			DialogHelper.showInfoDialogRes(context, 
					Drawable2.rflkt_icon,
					SupportResourceIds.display_dlg_err_name_exists_title,
					SupportResourceIds.display_dlg_err_name_exists_desc);
		}
		else {
			// The radio button's checked state is passed straight through as the second creation
			// argument.
			DisplayConfiguration config = fragment.configManager.createDefaultConfiguration(name, radio.isChecked());
			fragment.configManager.setSelectedConfigurationId(fragment.getWorkoutProfile(), config.getId());
			// Saving happens before the editor is launched with the new id, so the configuration
			// is already stored when the editor starts.
			fragment.configManager.saveConfiguration(config);
			DisplayCfgEditActivity.launch(fragment.getActivity(), fragment.configManager.getDisplayType(), config.getId());
		}
	}
}
