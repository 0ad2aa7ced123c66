/*
 * Shows one list row per display trigger: either the hidden popup page assigned to that trigger,
 * or a placeholder when none is assigned. rebuildPages derives the rows from the current display
 * configuration and hands them to PopupsAdapter. PopupsItemClickListener and PopupOptionListener
 * launch the page picker or the page editor with the two request codes here. onActivityResult
 * applies their results to the configuration, rebuilds the rows and saves. A popup page is a
 * hidden page whose "trigger" custom value names its trigger.
 */
package com.ralrevio.display;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.logging.Logger;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;

/**
 * Lists the display triggers and the popup pages assigned to them.
 */
public class DisplayCfgPopupsFragment extends DisplayConfigFragment {

    private static final String TAG = "DisplayCfgEditFragmentPopups";

    private static final Logger LOG = new Logger(TAG);

    /**
     * Request codes that let onActivityResult tell a newly picked popup page from an edited one;
     * the two must differ.
     */
    protected static final int REQUEST_NEW_POPUP = 234;

    protected static final int REQUEST_EDIT_POPUP = 235;

    /**
     * Reused by each rebuild: cleared, refilled, then handed to the adapter, which copies it in
     * through addAll.
     */
    private final List<DisplayPage> pages = new ArrayList<DisplayPage>();

    private final AdapterView.OnItemClickListener itemClickListener = new PopupsItemClickListener(this);

    private ListView listView;
    
    PopupsAdapter adapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layout.display_cfg_edit_fragment_notif, null);

        listView = (ListView) view.findViewById(Id.dcefn_listview);

        // The adapter must exist before rebuildPages, which ends by calling adapter.setPages.
        adapter = new PopupsAdapter(inflater.getContext(), true, getDisplayType());
        
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        
        rebuildPages();

        return view;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        final DisplayConfiguration displayConfig = getDisplayConfig();
        final DisplayCfgDataStore configStore = getConfigStore();
        
        switch (requestCode) {
        case REQUEST_NEW_POPUP:
            if (resultCode == Activity.RESULT_OK) {
                String DISPLAY_NEW_POPUP_EXTRA_TRIGGER_NAME_KEY = "extra";
                String trigger = data.getStringExtra(DISPLAY_NEW_POPUP_EXTRA_TRIGGER_NAME_KEY);

                // Remove any hidden pages already assigned to this trigger
                final List<DisplayPage> pagesToBeRemoved = new ArrayList<DisplayPage>();
                for (DisplayPage page : displayConfig.getPages()) {
                    if (page.isHidden() && trigger.equals(page.getCustom("trigger"))) {
                        pagesToBeRemoved.add(page);
                    }
                }
                // Removal runs in its own loop so the page list is not changed while the scan
                // above iterates it.
                for (DisplayPage toRemove : pagesToBeRemoved) {
                    displayConfig.removePage(toRemove);
                }
                
                String DISPLAY_NEW_POPUP_EXTRA_PAGE_JSON_KEY = "SELECTED_PAGE_JSON_KEY";
                String fullPageJson = data.getStringExtra(DISPLAY_NEW_POPUP_EXTRA_PAGE_JSON_KEY);

                LOG.info("onActivityResult DISPLAY_NEW_POPUP_REQUEST_CODE OK");
                
                DisplayPage newPage = DisplayPage.fromJsonString(fullPageJson);
                
                // Marking the page hidden and tagging it with the trigger is what makes
                // rebuildPages pick it up as that trigger's popup.
                newPage.putCustom("trigger", trigger);
                newPage.setHidden(true);
                
                // Insert the new page
                displayConfig.addPage(newPage);
                
                // The rebuild runs before the save, so any trigger cleanup rebuildPages makes to
                // the configuration is saved as well.
                rebuildPages();

                // Save to persistent storage
                configStore.saveConfiguration(displayConfig);
            } else {
                LOG.info("onActivityResult DISPLAY_NEW_POPUP_REQUEST_CODE CANCELLED");
            }
            break;
            
        case REQUEST_EDIT_POPUP:
            if (resultCode == Activity.RESULT_OK) {
                String DISPLAY_EDIT_POPUP_EXTRA_PAGE_JSON_KEY = "EDITED_PAGE_JSON_KEY";
                String pageJson = data.getStringExtra(DISPLAY_EDIT_POPUP_EXTRA_PAGE_JSON_KEY);
                
                LOG.info("onActivityResult DISPLAY_EDIT_POPUP_REQUEST_CODE OK");

                DisplayPage editedPage = DisplayPage.fromJsonString(pageJson);
                
                // Insert the edited page at the position
                int pageIndex = editedPage.getPageIndex();
                
                displayConfig.removePage(pageIndex);
                displayConfig.insertPage(editedPage, pageIndex);

                rebuildPages();
                
                // Save to persistent storage
                configStore.saveConfiguration(displayConfig);
            } else {
                LOG.info("onActivityResult DISPLAY_EDIT_POPUP_REQUEST_CODE cancelled");
            }
            break;
        }
    }
    
    
    public void rebuildPages() {
        
        final DisplayConfiguration displayConfig = getDisplayConfig();
        
        LOG.debug("rebuildAllPagesAndBitmaps", displayConfig.getPageCount(), "pages");
        
        pages.clear();
        
        // Populate the list of pages so we have an entry for each trigger
        final Resources resources = getActivity().getResources();
        // One placeholder icon is shared by every unassigned row; because these rows already have
        // an image, the adapter never renders them.
        final Bitmap bitmap      = BitmapFactory.decodeResource(resources, Drawable2.ic_action_new);
        
        // Rows follow the order of the DisplayTrigger constants, one row per constant.
        for (DisplayTrigger displayTrigger : DisplayTrigger.values()) {
            
            
            String trigger = displayTrigger.toString();
            
            DisplayPage triggerPage = null;
            
            // Scan list of pages and see if this trigger exists
            for (DisplayPage page : displayConfig.getPages()) {
                
                // For each trigger, the first hidden page tagged with it wins; a visible page with
                // the tag, or any later hidden one, has its tag cleared. For pages hidden A,
                // visible B and hidden C, all tagged X, A becomes the row for X while B and C lose
                // the tag.
                if (trigger.equals(page.getCustom("trigger"))) {
                    if (!page.isHidden()) {
                        
                        LOG.error("rebuildAllPagesAndBitmaps visible page found with trigger", displayTrigger, "Cleaning");
                        
                        page.putCustom("trigger", null);
                        
                    } else if (triggerPage != null) {
                        LOG.error("rebuildAllPagesAndBitmaps multiple pages found with trigger", displayTrigger, "Cleaning");

                        page.putCustom("trigger", null);
                        
                    } else {
                        triggerPage = page;
                        // The comment becomes the trigger's label, and PopupsAdapter shows its
                        // first line in bold.
                        triggerPage.setComment(DisplayValueResourceMapper.getTriggerLabel(getActivity(), displayTrigger));
                    }
                } 
            }
            
            if (triggerPage != null) {
                // There is a page assigned to this trigger - Create a page entry
                triggerPage.putCustom("trigger_unassigned", null);
                pages.add(triggerPage);
                
            } else {
                // This trigger has not yet been assigned
                DisplayPage thisPage = new DisplayPage();
                thisPage.setImage(bitmap);
                thisPage.putCustom("trigger", trigger);    
                thisPage.setComment(DisplayValueResourceMapper.getTriggerLabel(getActivity(), displayTrigger));
                // A non-null marker tells PopupsItemClickListener to go straight to the page
                // picker for this trigger.
                thisPage.putCustom("trigger_unassigned", trigger);
                
                pages.add(thisPage);
            }
        }
        
        adapter.setPages(pages);
    }
}
