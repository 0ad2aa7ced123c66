/*
 * Turns the autoscroll checkbox into a delay on the fragment's shared settings, then saves the
 * configuration.
 */
package com.ralrevio.display;

import android.preference.Preference;

class AutoScrollChangeListener implements Preference.OnPreferenceChangeListener {

    final BacklightPrefsFragment fragment;
        
    AutoScrollChangeListener(BacklightPrefsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enableAutoScroll = (Boolean) newValue;
        
        // Checked writes AUTOSCROLL_SECONDS (5) and unchecked writes 0; the fragment shows any
        // delay above 0 as checked.
        if (enableAutoScroll) {
            fragment.settings.setAutoscrollDelaySec(BacklightPrefsFragment.AUTOSCROLL_SECONDS);
        } else {
            fragment.settings.setAutoscrollDelaySec(0);
        }
        
        fragment.saveConfiguration();
        
        return true;
    }
}
