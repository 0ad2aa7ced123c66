/*
 * Decides what a click on a popup row does. A placeholder row, marked by a non-null
 * "trigger_unassigned" value, goes straight to the page picker for its trigger. An assigned row
 * opens a three-option dialog handled by PopupOptionListener.
 */
package com.ralrevio.display;

import android.view.View;
import android.widget.AdapterView;

import com.ralrevio.display2.DisplayPage;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.SupportResourceIds;

class PopupsItemClickListener implements AdapterView.OnItemClickListener {

    final DisplayCfgPopupsFragment fragment;
    
    PopupsItemClickListener(DisplayCfgPopupsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {                
        DisplayPage item = fragment.adapter.getItem(position);
        
        if (item.getCustom("trigger_unassigned") != null) {
            // Uses the same request code as the select option, so both paths share the new-popup
            // handling.
            DisplayPreCfgPageListActivity.launch(fragment.getActivity(), 
                    fragment.getDisplayType(),
                    item.getCustom("trigger"), 
                    DisplayCfgPopupsFragment.REQUEST_NEW_POPUP);
            
        } else {
            // This order fixes the indexes PopupOptionListener switches on: 0 select, 1 edit, 2
            // unassign; changing one means changing the other.
            DialogItem[] options = new DialogItem[] {    
                    new DialogItem(Drawable2.ic_action_favorite, SupportResourceIds.display_dlg_set_popup_option_select),
                    new DialogItem(Drawable2.ic_action_settings, SupportResourceIds.display_dlg_set_popup_option_edit),
                    new DialogItem(Drawable2.ic_action_remove, SupportResourceIds.display_dlg_set_popup_option_unassign),
            };
            
            DialogHelper.showItemArrayDialogRes(fragment.getActivity(), 
                    Drawable2.rflkt_icon, 
                    SupportResourceIds.display_dlg_set_popup_title, 
                    options, 
                    new PopupOptionListener(this, item));
        }
    }
}
