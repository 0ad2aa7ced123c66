/*
 * Builds a preference screen in code with four checkboxes: backlight, backlight on press,
 * autoscroll and inverted colors. Each checkbox shows a value read from a DisplaySettings wrapper
 * around the current display configuration. Each checkbox also has its own listener, which writes
 * the change back into that same wrapper and calls saveConfiguration. The wrapper is created in
 * onCreate, so the listeners rely on onCreate having run before any change arrives.
 */
package com.ralrevio.display;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;

import com.ralrevio.support.SupportResourceIds;

/**
 * Preferences for the backlight, autoscroll and color settings of a display configuration.
 */
public class BacklightPrefsFragment extends DisplayConfigFragment {

    
    /**
     * Seconds written for backlight on press when that checkbox is checked; 0 means off.
     */
    protected static final int BACKLIGHT_PRESS_SECONDS = 5;
    
    /**
     * Seconds of autoscroll delay written when autoscroll is checked; 0 means off.
     */
    protected static final int AUTOSCROLL_SECONDS = 5;
    
    /**
     * Shared with the four listeners, which reach it through their fragment field.
     */
    DisplaySettings settings;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen starts empty; refreshPreferences fills it.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));
        
        // Must be built before refreshPreferences, which reads every checkbox state from it.
        settings = new DisplaySettings(getDisplayConfig());
        
        refreshPreferences();
    }
    
    private void refreshPreferences() {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Clearing first means a repeated call rebuilds the list rather than adding a second set
        // of checkboxes.
        preferenceScreen.removeAll();
        
        Context context = getActivity();

        CheckBoxPreference backlightCheckBoxPreference = new CheckBoxPreference(context);
        backlightCheckBoxPreference.setTitle(SupportResourceIds.display_cfg_settings_backlight_on_title);
        backlightCheckBoxPreference.setSummary(SupportResourceIds.display_cfg_settings_backlight_on_summary);
        backlightCheckBoxPreference.setOnPreferenceChangeListener(new BacklightOnChangeListener(this));
        backlightCheckBoxPreference.setChecked(settings.isBacklightOn());
        preferenceScreen.addPreference(backlightCheckBoxPreference);

        CheckBoxPreference backlightPressCheckBoxPreference = new CheckBoxPreference(context);
        backlightPressCheckBoxPreference.setTitle(SupportResourceIds.display_cfg_settings_backlight_press_title);
        backlightPressCheckBoxPreference.setSummary(SupportResourceIds.display_cfg_settings_backlight_press_summary);
        backlightPressCheckBoxPreference.setOnPreferenceChangeListener(new BacklightPressChangeListener(this));
        // Checked when any press duration above 0 is stored, so 5 shows checked and 0 unchecked.
        backlightPressCheckBoxPreference.setChecked(settings.getBacklightWhenPressed() > 0);
        preferenceScreen.addPreference(backlightPressCheckBoxPreference);
        
        CheckBoxPreference autoScrollCheckBoxPreference = new CheckBoxPreference(context);
        autoScrollCheckBoxPreference.setTitle(SupportResourceIds.display_cfg_settings_autoscroll_title);
        autoScrollCheckBoxPreference.setSummary(SupportResourceIds.display_cfg_settings_autoscroll_summary);
        autoScrollCheckBoxPreference.setOnPreferenceChangeListener(new AutoScrollChangeListener(this));
        autoScrollCheckBoxPreference.setChecked(settings.getAutoscrollDelaySec() > 0);
        preferenceScreen.addPreference(autoScrollCheckBoxPreference);
        
        CheckBoxPreference invertColorsCheckBoxPreference = new CheckBoxPreference(context);
        invertColorsCheckBoxPreference.setTitle(SupportResourceIds.display_cfg_settings_invert_colors_title);
        invertColorsCheckBoxPreference.setSummary(SupportResourceIds.display_cfg_settings_invert_colors_summary);
        invertColorsCheckBoxPreference.setOnPreferenceChangeListener(new InvertColorsChangeListener(this));
        invertColorsCheckBoxPreference.setChecked(settings.isInvertColors());
        preferenceScreen.addPreference(invertColorsCheckBoxPreference);
    }
}
