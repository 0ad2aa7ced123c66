/*
 * Copies the invert-colors checkbox state into the fragment's shared settings and saves the
 * configuration right away.
 */
package com.ralrevio.display;

import android.preference.Preference;

class InvertColorsChangeListener implements Preference.OnPreferenceChangeListener {

    final BacklightPrefsFragment fragment;
        
    InvertColorsChangeListener(BacklightPrefsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean invertColors = (Boolean) newValue;
        
        fragment.settings.setInvertColors(invertColors);
        
        fragment.saveConfiguration();
        
        // Returning true lets the checkbox keep the state the user chose.
        return true;
    }
}
