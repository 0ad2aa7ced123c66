/*
 * Copies the backlight checkbox state straight into the fragment's shared settings and saves the
 * configuration at once.
 */
package com.ralrevio.display;

import android.preference.Preference;

class BacklightOnChangeListener implements Preference.OnPreferenceChangeListener {

    final BacklightPrefsFragment fragment;
        
    BacklightOnChangeListener(BacklightPrefsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enableBacklight = (Boolean) newValue;
        
        fragment.settings.setBacklightOn(enableBacklight);
        
        fragment.saveConfiguration();
        
        // Returning true lets the checkbox keep the new state the user picked.
        return true;
    }
}
