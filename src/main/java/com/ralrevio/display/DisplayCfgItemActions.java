/*
 * Carries out the per-item menu actions of the configuration list fragment, reading the id from
 * the selected list item in every action. Copy and rename open a text dialog and delete opens a
 * confirmation, each with a callback that receives this object and the id. Those callbacks later
 * change the store and refresh the list through this object's fragment. Edit launches the editor
 * activity, and activate switches the selected configuration at once.
 */
package com.ralrevio.display;

import android.app.Activity;

import com.ralrevio.support.Drawable2;
import com.ralrevio.support.SupportResourceIds;

/**
 * Callback after selecting an action for an item in a list.
 */
class DisplayCfgItemActions implements DisplayCfgItemListener {
	
	final DisplayCfgListFragment fragment;
	
	DisplayCfgItemActions(DisplayCfgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCopy(ConfigListItem selected) {
		Activity act = fragment.getActivity();
		String id = selected.getConfigId();
		// The proposed name is the current name plus " (copy)", e.g. "Road" becomes "Road (copy)";
		// the callback still rejects it if that name already exists.
		String defaultText = fragment.configManager.getConfigurationName(id)+" (copy)";
		DialogHelper.showTextInputDialogRes(act, Drawable2.rflkt_icon,
				SupportResourceIds.display_dlg_copy_title,
				SupportResourceIds.display_dlg_copy_desc,
				defaultText,
				SupportResourceIds.display_dlg_copy_hint,
				new CopyNameCallback(this, act, id));
	}

	@Override
	public void onDelete(ConfigListItem selected) {
		Activity act = fragment.getActivity();
		String id = selected.getConfigId();
		DialogHelper.showAlertResCallback(act, Drawable2.rflkt_icon, 
				SupportResourceIds.display_dlg_delete_title,
				SupportResourceIds.display_dlg_delete_desc,
				SupportResourceIds.display_cfg_yes,
				SupportResourceIds.display_cfg_no,
				new DeleteConfirmCallback(this, id));
	}

	@Override
	public void onEdit(ConfigListItem selected) {
		DisplayCfgEditActivity.launch(fragment.getActivity(), fragment.getCfgType(), selected.getConfigId());
	}

	@Override
	public void onActivate(ConfigListItem selected) {
		// The selection is stored for the workout profile the fragment reports, followed by a
		// refresh so the list shows the new active item.
		fragment.configManager.setSelectedConfigurationId(fragment.getWorkoutProfile(), selected.getConfigId());
		fragment.refreshList();
	}

	@Override
	public void onRename(ConfigListItem selected) {
		Activity act = fragment.getActivity();
		String id = selected.getConfigId();
		String defaultText = fragment.configManager.getConfigurationName(id);
		DialogHelper.showTextInputDialogRes(act, Drawable2.rflkt_icon,
				SupportResourceIds.display_dlg_rename_title,
				SupportResourceIds.display_dlg_rename_desc,
				defaultText,
				SupportResourceIds.display_dlg_rename_hint,
				new RenameNameCallback(this, act, id));
	}

}
