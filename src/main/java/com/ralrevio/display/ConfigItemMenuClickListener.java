/*
 * Opens the menu dialog for one configuration row when its overflow button is clicked. Four
 * DialogItems are built fresh on each click, and a subset is chosen by whether the row is active.
 * The same objects go both to the dialog and to ConfigItemMenuCallback, which matches the
 * selection against them.
 */
package com.ralrevio.display;

import android.content.Context;
import android.view.View;

import com.ralrevio.support.Drawable2;
import com.ralrevio.support.SupportResourceIds;

class ConfigItemMenuClickListener implements View.OnClickListener {

    final ConfigListItem item;
    
    ConfigItemMenuClickListener(ConfigListItem item) {
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        final Context context        = v.getContext();

        final DialogItem rename      = new DialogItem(Drawable2.ic_action_edit, context.getString(SupportResourceIds.display_dlg_menu_cfg_list_rename));
        final DialogItem edit        = new DialogItem(Drawable2.ic_action_settings, context.getString(SupportResourceIds.display_dlg_menu_cfg_list_edit));
        final DialogItem delete      = new DialogItem(Drawable2.ic_action_discard, context.getString(SupportResourceIds.display_dlg_menu_cfg_list_delete));
        final DialogItem copy        = new DialogItem(Drawable2.ic_action_copy, context.getString(SupportResourceIds.display_dlg_menu_cfg_list_copy));
        
        DialogItem[] items;
        
        // Active rows get all four actions; inactive rows can only be copied.
        if (item.isActive) {
            items = new DialogItem[] { rename, edit, copy, delete };
        } else {
            items = new DialogItem[] { copy };
        }

        // The callback receives the shown array plus each named item so it can map an index back
        // to an action.
        DialogHelper.showItemArrayDialog(v.getContext(), 
                Drawable2.rflkt_icon, 
                context.getString(SupportResourceIds.display_dlg_menu_cfg_list_title), 
                items,
                new ConfigItemMenuCallback(this, items, rename, delete, edit, copy));
    }
}
