/*
 * Reacts to taps on a page in the pages list and on that page's own buttons. A button tap either
 * shows the locked-button notice or opens the data type dialog with a PageButtonPickHandler. A
 * page tap builds a list of options and opens it with a PageOptionsListener. The five DialogItem
 * fields are created once and shared, and PageOptionsListener compares the chosen item against
 * them to decide what to do.
 */
package com.ralrevio.display;

import java.util.ArrayList;
import java.util.List;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.SupportResourceIds;

/**
 * Responsible for displaying the page actions. Select, Edit, Move Up/Down, Delete, and Change Field.
 */
class PageActionHandler implements PageChangeListener {

    final PagesFragment fragment;

    final DialogItem deleteOption;

    final DialogItem editOption;

    final DialogItem moveDownOption;

    final DialogItem moveUpOption;
    
    final DialogItem selectOption;
    
    /**
     * The items are made once per handler, so PageOptionsListener can match a chosen item against
     * these same instances.
     */
    PageActionHandler(PagesFragment fragment) {
        this.fragment = fragment;

        deleteOption = new DialogItem(Drawable2.ic_action_discard, SupportResourceIds.display_dlg_set_page_option_delete);
        editOption = new DialogItem(Drawable2.ic_action_settings, SupportResourceIds.display_dlg_set_page_option_edit);
        moveDownOption = new DialogItem(Drawable2.ic_action_expand, SupportResourceIds.display_dlg_set_page_option_down);
        moveUpOption = new DialogItem(Drawable2.ic_action_collapse, SupportResourceIds.display_dlg_set_page_option_up);
        selectOption = new DialogItem(Drawable2.ic_action_favorite, SupportResourceIds.display_dlg_set_page_option_select);
    }

    @Override
    public void onPageButtonClicked(DisplayPage page, ButtonPosition position) {
        
        DisplayConfiguration displayConfiguration = fragment.getDisplayConfig();
        
        // The lock check uses the configuration-wide action for this position, not the page's own
        // action, so a hardware-page button is locked on every page.
        DisplayAction currentAction = DisplayAction.fromName(displayConfiguration.getButtons().getAction(position));
        
        if ( (currentAction != null) && currentAction.isHardwarePage()) {
            
            DialogHelper.showInfoDialogRes(fragment.getActivity(), 
                    Drawable2.ic_action_warning, 
                    SupportResourceIds.display_dlg_locked_button_title, 
                    SupportResourceIds.display_dlg_locked_button_desc);
            return;
            
        } else {
            
            // Only the page's own action counts here; a position that merely inherits the
            // configuration-wide action is passed as unset.
            String pageAction = page.getButtons().getAction(position);
            boolean currentActionIsSet = pageAction != null;
            
            DisplayConfigType displayType = fragment.getDisplayType();
            
            
            DisplayDataDialogs.showDataTypeDialog(fragment.getActivity(), displayType, currentActionIsSet, new PageButtonPickHandler(this, page, position));
            
        }
    }

    @Override
    public void onPageClicked(DisplayPage page) {
        List<DialogItem> options = new ArrayList<DialogItem>();

        options.add(selectOption);
        options.add(editOption);
        options.add(deleteOption);

        // Move options depend on where the page sits among the visible pages. With three pages,
        // index 0 gets only move down, index 2 only move up and index 1 both; a single page gets
        // neither.
        List<DisplayPage> pages = fragment.config.getVisiblePages();
        if (pages.size() > 1) {
            int pageIndex = pages.indexOf(page);
            if (pageIndex >= 0) {
                if (pageIndex > 0) {
                    options.add(moveUpOption);
                }
                if (pageIndex < (pages.size() - 1)) {
                    options.add(moveDownOption);
                }
            } else {
                PagesFragment.LOG.error("onPageClicked page not found in configuration");
            }
        } else {
            PagesFragment.LOG.verbose("onPageClicked not enough pages to warrant adding 'move' options");
        }

        DialogHelper.showItemListDialogRes(fragment.getActivity(), Drawable2.rflkt_icon, SupportResourceIds.display_dlg_set_page_title, options, new PageOptionsListener(this, options, page));
    }
}
