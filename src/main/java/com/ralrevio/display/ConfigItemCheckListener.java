/*
 * Reacts to the radio button of one configuration row: checking it asks the row's callback to
 * activate that configuration.
 */
package com.ralrevio.display;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class ConfigItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfigListItem item;
    
    final RadioButton radioButton;
    
    ConfigItemCheckListener(ConfigListItem item, RadioButton radioButton) {
        this.item = item;
        this.radioButton = radioButton;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a change to checked activates the configuration; an uncheck is reverted below.
        if (isChecked) {
            item.callback.onActivate(item);
        } else {
            // Force it back to true
            radioButton.setChecked(true);
        }
    }
}
