/*
 * Handles a tap on one of the configuration-wide button views. The ButtonPosition in the view's
 * tag names the slot, and that slot's current action is looked up. It then either shows a
 * locked-button notice or opens the data type dialog with a ButtonPickHandler that writes the
 * choice back.
 */
package com.ralrevio.display;

import android.view.View;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.SupportResourceIds;

class ButtonsClickListener implements View.OnClickListener {

    final ButtonsFragment fragment;

    ButtonsClickListener(ButtonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ButtonPosition position = (ButtonPosition) v.getTag();

        DisplayConfiguration displayConfiguration = fragment.getDisplayConfig();

        DisplayAction currentAction = DisplayAction.fromName(displayConfiguration.getButtons().getAction(position));
        DisplayConfigType displayType = fragment.getDisplayType();

        // Hardware-page actions cannot be reassigned here, so the tap only shows why the button is
        // locked.
        if (currentAction != null && currentAction.isHardwarePage()) {
            DialogHelper.showInfoDialogRes(fragment.getActivity(), 
                    Drawable2.ic_action_warning, 
                    SupportResourceIds.display_dlg_locked_button_title, 
                    SupportResourceIds.display_dlg_locked_button_desc);
            return;

        } else {
            // Tells the dialog whether the slot already holds an action.
            boolean currentActionIsSet = currentAction != null;
            DisplayDataDialogs.showDataTypeDialog(v.getContext(), displayType, currentActionIsSet, new ButtonPickHandler(this, displayConfiguration, position));

        }
    }
}
