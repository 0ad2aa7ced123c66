/*
 * Callback that stores the action chosen in the data type dialog for one configuration-wide
 * button, then saves the whole configuration through the fragment's store and redraws the
 * fragment's buttons.
 */
package com.ralrevio.display;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;

class ButtonPickHandler implements ConfigSelectCallback {

    final ButtonsClickListener listener;

    final DisplayConfiguration config;

    final ButtonPosition position;

    ButtonPickHandler(ButtonsClickListener listener, DisplayConfiguration config, ButtonPosition position) {
        this.listener = listener;
        this.config = config;
        this.position = position;
    }

    @Override
    public void onConfigSelected(DisplayAction action) {
        // A null action clears the slot; otherwise the action's toString form is stored under this
        // position.
        if (action != null) {
            config.getButtons().setAction(position, action.toString());
        } else {
            config.getButtons().setAction(position, null);
        }
        
        listener.fragment.getConfigStore().saveConfiguration(config);
        listener.fragment.refreshButtons();
    }
}
