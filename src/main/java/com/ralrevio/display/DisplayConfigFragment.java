/*
 * Base for the editor's tabs: each getter casts the hosting activity to DisplayCfgEditActivity and
 * forwards the call, so all tabs share the configuration, data store, display type and background
 * held there. Every call needs the fragment to be attached, since getActivity is used without a
 * check.
 */
package com.ralrevio.display;

import android.graphics.Bitmap;
import android.preference.PreferenceFragment;

import com.ralrevio.display2.DisplayConfiguration;

abstract class DisplayConfigFragment extends PreferenceFragment {
    
    public DisplayConfiguration getDisplayConfig() {
        return ((DisplayCfgEditActivity) getActivity()).getConfig();
    }
    
    public DisplayCfgDataStore getConfigStore() {
        return ((DisplayCfgEditActivity) getActivity()).getDataStore();
    }
    
    public DisplayConfigType getDisplayType() {
        return ((DisplayCfgEditActivity) getActivity()).getDisplayType();
    }
    
    /**
     * Persists the configuration through the activity.
     */
    public void saveConfiguration() {
        ((DisplayCfgEditActivity) getActivity()).saveConfiguration();
    }
    
    public Bitmap getBackgroundBitmap() {
        return((DisplayCfgEditActivity) getActivity()).getBackground();
    }
}
