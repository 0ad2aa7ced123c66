package com.ralrevio.display;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.ralrevio.support.SupportResourceIds;

/**
 * Adapter for the four config tabs: pages, popups, buttons and settings. Positions 0 to 3 must
 * match the titles returned by getPageTitle and the count returned by getCount.
 */
public class DisplayConfigPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    
    private final Context context;
    
    final DisplayCfgEditActivity activity;
    
    private PagesFragment pagesFragment;
    
    private DisplayCfgPopupsFragment popupsFragment;
    
    public DisplayConfigPagerAdapter(DisplayCfgEditActivity activity, Context context, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.context = context;
    }

    // creates the fragment for the given tab position
    @Override
    public Fragment getItem(int position) {
        
        // The pages and popups fragments are kept so the activity can reach them later; their
        // getters return null until the pager has created that tab.
        switch (position) {
            case 0:
                pagesFragment = new PagesFragment();
                return pagesFragment;
                
            case 1:
                popupsFragment = new DisplayCfgPopupsFragment();
                return popupsFragment;
                
            case 2:
                return new ButtonsFragment();
                
            case 3:
                return new BacklightPrefsFragment();

            default:
                // Only positions 0 to 3 exist, since getCount returns 4; any other position is a
                // programming error.
                throw new AssertionError("Unexpected enum constant " + position);
        }
        
    }

    public PagesFragment getPagesFragment() {
        return pagesFragment;
    }
    
    // title of the given tab position
    @Override
    public CharSequence getPageTitle(int position) {
        
        switch (position) {
            case 0:
                return context.getString(SupportResourceIds.display_cfg_edit_pages_title);
                
            case 1:
                return context.getString(SupportResourceIds.display_cfg_edit_popups_title);
                
            case 2:
                return context.getString(SupportResourceIds.display_cfg_edit_buttons_title);
                
            case 3:
                return context.getString(SupportResourceIds.display_cfg_edit_settings_title);

            default:
                // Out-of-range positions get no title instead of an exception, unlike getItem.
                return null;
        }
        
    }

    // number of tabs
    @Override
    public int getCount() {
        // Must equal the number of cases handled in getItem and getPageTitle.
        return 4;
    }

    public DisplayCfgPopupsFragment getPopupsFragment() {
        return popupsFragment;
    }
    
}
