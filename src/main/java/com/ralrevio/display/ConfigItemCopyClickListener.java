/*
 * Passes a click on a row's copy button to the row's callback as a copy request for that
 * configuration.
 */
package com.ralrevio.display;

import android.view.View;

class ConfigItemCopyClickListener implements View.OnClickListener {

    final ConfigListItem item;
    
    ConfigItemCopyClickListener(ConfigListItem item) {
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        item.callback.onCopy(item);
    }
}
