/*
 * Maps the backlight-on-press checkbox to a duration in the fragment's shared settings and saves
 * the configuration.
 */
package com.ralrevio.display;

import android.preference.Preference;

class BacklightPressChangeListener implements Preference.OnPreferenceChangeListener {

    final BacklightPrefsFragment fragment;
        
    BacklightPressChangeListener(BacklightPrefsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean backlightOnPress = (Boolean) newValue;
        
        // Checked stores BACKLIGHT_PRESS_SECONDS (5) and unchecked stores 0, matching the
        // fragment's rule that any value above 0 shows as checked.
        if (backlightOnPress) {
            fragment.settings.setBacklightWhenPressed(BacklightPrefsFragment.BACKLIGHT_PRESS_SECONDS);
        } else {
            fragment.settings.setBacklightWhenPressed(0);
        }
        
        fragment.saveConfiguration();
        
        return true;
    }
}
