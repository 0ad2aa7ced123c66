/*
 * Tab of the configuration editor that shows the five configuration-wide buttons over the
 * display's background image and lets the user set each one's action. onCreateView inflates the
 * layout, tags each button with its ButtonPosition and sends every click to one
 * ButtonsClickListener, which reads that tag. refreshButtons then reads the actions from the
 * activity's configuration and sets each label and icon. ButtonPickHandler calls refreshButtons
 * again after it saves a change.
 */
package com.ralrevio.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;

/**
 * UI for setting the button actions for all five buttons.
 */
public class ButtonsFragment extends DisplayConfigFragment {

    private Button topLeftButton;

    private Button topRightButton;

    private Button bottomLeftButton;

    private Button bottomRightButton;

    private Button centerButton;

    /**
     * One listener serves all five buttons and tells them apart by the ButtonPosition stored in
     * each view's tag.
     */
    private View.OnClickListener clickListener = new ButtonsClickListener(this);
    
    public ButtonsFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(Layout.display_cfg_edit_fragment_buttons, null);

        topLeftButton = (Button) v.findViewById(Id.dcefb_topleft);
        topRightButton = (Button) v.findViewById(Id.dcefb_topright);
        bottomLeftButton = (Button) v.findViewById(Id.dcefb_bottomleft);
        bottomRightButton = (Button) v.findViewById(Id.dcefb_bottomright);
        centerButton = (Button) v.findViewById(Id.dcefb_center);

        topLeftButton.setOnClickListener(clickListener);
        topRightButton.setOnClickListener(clickListener);
        bottomLeftButton.setOnClickListener(clickListener);
        bottomRightButton.setOnClickListener(clickListener);
        centerButton.setOnClickListener(clickListener);

        // The tags must be set before any click can reach ButtonsClickListener, which casts getTag
        // to ButtonPosition; SCREEN marks the centre button.
        topLeftButton.setTag(ButtonPosition.NORTH_WEST);
        topRightButton.setTag(ButtonPosition.NORTH_EAST);
        bottomLeftButton.setTag(ButtonPosition.SOUTH_WEST);
        bottomRightButton.setTag(ButtonPosition.SOUTH_EAST);
        centerButton.setTag(ButtonPosition.SCREEN);

        ImageView imageView = (ImageView) v.findViewById(Id.dcefb_image);
        imageView.setImageBitmap(getBackgroundBitmap());
        
        // For RFLKT the centre button is hidden, but refreshButtons still binds it.
        if (getDisplayType() == DisplayConfigType.RFLKT) {
            centerButton.setVisibility(View.GONE);
        }

        // Called last, once all five button fields are assigned, because refreshButtons
        // dereferences each of them.
        refreshButtons();

        return v;
    }

    /**
     * Reads each position's action name from the configuration and maps it with
     * DisplayAction.fromName, which may give null. It then sets the label and icon from
     * DisplayValueResourceMapper. It must only run after onCreateView has assigned the five button
     * fields.
     */
    final void refreshButtons() {
        DisplayConfiguration displayConfiguration = getDisplayConfig();
        DisplayConfigType displayType = getDisplayType();
        
        DisplayAction topLeftButtonAction = DisplayAction.fromName(displayConfiguration.getButtons().getAction(ButtonPosition.NORTH_WEST));
        DisplayAction topRightButtonAction = DisplayAction.fromName(displayConfiguration.getButtons().getAction(ButtonPosition.NORTH_EAST));
        DisplayAction bottomLeftButtonAction = DisplayAction.fromName(displayConfiguration.getButtons().getAction(ButtonPosition.SOUTH_WEST));
        DisplayAction bottomRightButtonAction = DisplayAction.fromName(displayConfiguration.getButtons().getAction(ButtonPosition.SOUTH_EAST));
        DisplayAction centerButtonAction = DisplayAction.fromName(displayConfiguration.getButtons().getAction(ButtonPosition.SCREEN));

        // Each icon sits on the side facing the screen edge: left for the left buttons, right for
        // the right buttons and top for the centre; 0 leaves a side empty.
        topLeftButton.setText(DisplayValueResourceMapper.getButtonFunctionLabel(getActivity(), topLeftButtonAction, displayType));
        topLeftButton
                .setCompoundDrawablesWithIntrinsicBounds(DisplayValueResourceMapper.getIconResId(topLeftButtonAction), 0, 0, 0);

        topRightButton.setText(DisplayValueResourceMapper.getButtonFunctionLabel(getActivity(), topRightButtonAction, displayType));
        topRightButton
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, DisplayValueResourceMapper.getIconResId(topRightButtonAction), 0);

        bottomLeftButton.setText(DisplayValueResourceMapper.getButtonFunctionLabel(getActivity(), bottomLeftButtonAction, displayType));
        bottomLeftButton
                .setCompoundDrawablesWithIntrinsicBounds(DisplayValueResourceMapper.getIconResId(bottomLeftButtonAction), 0, 0, 0);

        bottomRightButton.setText(DisplayValueResourceMapper.getButtonFunctionLabel(getActivity(), bottomRightButtonAction, displayType));
        bottomRightButton
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, DisplayValueResourceMapper.getIconResId(bottomRightButtonAction), 0);

        centerButton.setText(DisplayValueResourceMapper.getButtonFunctionLabel(getActivity(), centerButtonAction, displayType));
        centerButton.setCompoundDrawablesWithIntrinsicBounds(0, DisplayValueResourceMapper.getIconResId(centerButtonAction), 0, 0);

    }
}
