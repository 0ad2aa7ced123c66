/*
 * Carries out the option chosen in the dialog for an assigned popup row. The index follows the
 * order of options built in PopupsItemClickListener: 0 select, 1 edit, 2 unassign.
 */
package com.ralrevio.display;

import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.display2.DisplayPage;

class PopupOptionListener implements ItemIndexCallback {

    final PopupsItemClickListener listener;
    
    final DisplayPage item;
    
    PopupOptionListener(PopupsItemClickListener listener, DisplayPage item) {
        this.listener = listener;
        this.item = item;
    }
    
    
    @Override
    public void onIndexSelected(int index) {
        final DisplayConfiguration displayConfig = listener.fragment.getDisplayConfig();
        final DisplayCfgDataStore configStore = listener.fragment.getConfigStore();
        
        switch (index) {
        // Opens the page picker for the same trigger; on success, onActivityResult drops this page
        // and adds the picked one.
        case 0:
            DisplayPreCfgPageListActivity.launch(listener.fragment.getActivity(), 
                    listener.fragment.getDisplayType(),
                    item.getCustom("trigger"), 
                    DisplayCfgPopupsFragment.REQUEST_NEW_POPUP);
            break;
            
        case 1:
            // The edited page returns with its page index, which onActivityResult uses to replace
            // this page in place.
            DisplayPageEditorActivity.launch(listener.fragment.getActivity(), 
                    listener.fragment.getDisplayType(),
                    item, 
                    DisplayCfgPopupsFragment.REQUEST_EDIT_POPUP);
            break;
            
        case 2:
            // The page's trigger tag is removed with the page, so the rebuild shows a placeholder
            // row for that trigger again.
            displayConfig.removePage(item.getPageIndex());
            configStore.saveConfiguration(displayConfig);
            listener.fragment.rebuildPages();
            break;
            
        default:
            throw new AssertionError("Unexpected option index " + index);
        } 
    }
}
