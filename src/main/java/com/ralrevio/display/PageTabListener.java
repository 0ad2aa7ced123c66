package com.ralrevio.display;

import android.app.ActionBar;
import android.app.FragmentTransaction;

/**
 * Tab listener of the editor's action bar; selecting a tab shows the pager page at the tab's
 * position.
 */
class PageTabListener implements ActionBar.TabListener {

    final DisplayCfgEditActivity activity;

    PageTabListener(DisplayCfgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Tab positions must match pager page indexes one to one, because the position is passed
        // straight through.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselecting and reselecting need no action; only selection moves the pager.
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
