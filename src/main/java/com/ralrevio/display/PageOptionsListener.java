/*
 * Carries out the option picked from the list built by PageActionHandler.onPageClicked. It keeps
 * that list so the chosen index maps back to the shared DialogItem instances. Select and edit
 * launch activities whose results arrive in PagesFragment.onActivityResult, and delete asks for
 * confirmation through PageDeleteConfirmHandler. The move options reorder the pages at once and
 * save.
 */
package com.ralrevio.display;

import java.util.List;

import com.ralrevio.display2.DisplayPage;
import com.ralrevio.support.SupportResourceIds;

class PageOptionsListener implements ItemIndexCallback {

    final PageActionHandler handler;

    final List options;
    
    final DisplayPage page;
    
    PageOptionsListener(PageActionHandler handler, List options, DisplayPage page) {
        
        this.handler = handler;
        this.options = options;
        this.page = page;
    }

    @Override
    public void onIndexSelected(int index) {
        
        // The index points into the list built by PageActionHandler.onPageClicked, and it is the
        // item, not the index, that decides the action.
        DialogItem dialogItem = (DialogItem) options.get(index);
        
        if (dialogItem.equals(handler.selectOption)) {
            // The page index is passed as a string, the same form PagesFragment.onActivityResult
            // parses from its "extra" value to choose the page to replace.
            DisplayPreCfgPageListActivity.launch(handler.fragment.getActivity(), handler.fragment.getDisplayType(), page.getPageIndex() + "", PagesFragment.NEW_PAGE_REQUEST_CODE);
            
        } else if (dialogItem.equals(handler.editOption)) {
            DisplayPageEditorActivity.launch(handler.fragment.getActivity(), handler.fragment.getDisplayType(), page, PagesFragment.EDIT_PAGE_REQUEST_CODE);

        } else if (dialogItem.equals(handler.deleteOption)) {
            DialogHelper.showAlertResCallback(handler.fragment.getActivity(),
                    dialogItem.getIconRes(),
                    SupportResourceIds.display_dlg_del_page_title, 
                    SupportResourceIds.display_dlg_del_page_desc, 
                    SupportResourceIds.display_cfg_yes, 
                    SupportResourceIds.display_cfg_no, 
                    new PageDeleteConfirmHandler(this));

        } else if (dialogItem.equals(handler.moveUpOption)) {
            // up
            handler.fragment.config.removePage(page);
            // The page is removed before it is reinserted, and the target is computed from
            // getPageIndex after that removal: one less to move up, one more to move down. For an
            // index of 2 that gives 1 or 3.
            handler.fragment.config.insertPage(page, page.getPageIndex() - 1);

            handler.fragment.saveConfiguration();
            handler.fragment.adapter.notifyDataSetChanged();

        } else if (dialogItem.equals(handler.moveDownOption)) {
            // down
            handler.fragment.config.removePage(page);
            handler.fragment.config.insertPage(page, page.getPageIndex() + 1);

            handler.fragment.saveConfiguration();
            handler.fragment.adapter.notifyDataSetChanged();

        } else {
            throw new AssertionError("Unexpected option index " + index);
        }
    }
}
