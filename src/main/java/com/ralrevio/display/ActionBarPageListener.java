package com.ralrevio.display;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

/**
 * Page listener for the pager; each page change is mirrored onto the action bar's navigation so
 * tabs and pages stay in step.
 */
class ActionBarPageListener extends ViewPager.SimpleOnPageChangeListener {

    final DisplayCfgEditActivity activity;

    final ActionBar actionBar;

    ActionBarPageListener(DisplayCfgEditActivity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }
    
    // keeps the action bar navigation in step with the shown page
    @Override
    public void onPageSelected(int position) {
        actionBar.setSelectedNavigationItem(position);
    }
}
