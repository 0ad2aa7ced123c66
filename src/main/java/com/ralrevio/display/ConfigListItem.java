/*
 * Holds the state of one row in the configuration list and writes it into a row view. The row
 * shows the configuration's name, taken from the adapter's data store, in a radio button that is
 * italic when the row is inactive. It also wires a check listener, either an overflow menu or a
 * copy button, and a warning marker for invalid configurations. Each listener gets this item and
 * reaches the shared callback through it.
 */
package com.ralrevio.display;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.ralrevio.support.Drawable2;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;

class ConfigListItem {
    
    final ConfigListAdapter adapter;

    private final String configId;
    
    private final boolean valid;

    final DisplayCfgItemListener callback;
    
    final boolean isActive;
    
    private final boolean checked;
    
    public ConfigListItem(ConfigListAdapter adapter, 
            String configId, 
            boolean isActive, 
            boolean valid, 
            boolean checked,
            DisplayCfgItemListener callback) {
        this.adapter = adapter;
        this.configId = configId;
        this.callback = callback;
        this.valid = valid;
        this.isActive = isActive;
        this.checked = checked;
    }

    /**
     * Create a new view for rendering this item
     * 
     * @return a new view for rendering this item
     */
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(Layout.display_cfg_listview_item, null);

        bindView(view);

        return view;
    }

    /**
     * The configuration id; the shown label comes from the data store.
     */
    public String getConfigId() {
        return configId;
    }

    /**
     * Bind data to an already inflated layout.
     * 
     * @param view View to populate.
     */
    public void bindView(View view) {
        
        final RadioButton radioButton = (RadioButton)view.findViewById(Id.dclvi_checkbox);
        
        // The label is looked up on every bind, so a rename in the data store shows on the next
        // rebind.
        radioButton.setText(adapter.dataStore.getConfigurationName(configId));
        
        if (isActive) {
            radioButton.setTypeface(null, Typeface.NORMAL);
        } else {
            radioButton.setTypeface(null, Typeface.ITALIC);
        }
        
        // Remove the listener so that setting the checked state does not invoke it.
        radioButton.setOnCheckedChangeListener(null);
        radioButton.setChecked(checked);
        // A fresh listener is attached on each bind, so a recycled view acts on this item and not
        // on the one it showed before.
        radioButton.setOnCheckedChangeListener(new ConfigItemCheckListener(this, radioButton));
        
        final ImageButton imageButton = (ImageButton)view.findViewById(Id.dclvi_settings);
        
        // Active rows get the overflow menu; inactive rows get a direct copy button, since copy is
        // the only action their menu would offer.
        if (isActive) {
            imageButton.setImageResource(Drawable2.ic_action_overflow);
            imageButton.setOnClickListener(new ConfigItemMenuClickListener(this));
        } else {
            imageButton.setImageResource(Drawable2.ic_action_copy);
            imageButton.setOnClickListener(new ConfigItemCopyClickListener(this));
        }
        
        // An invalid configuration shows the warning and disables its radio button, so it cannot
        // be checked and activated.
        if (valid) {
            view.findViewById(Id.dclvi_warning).setVisibility(View.GONE);
            radioButton.setEnabled(true);
        } else {
            view.findViewById(Id.dclvi_warning).setVisibility(View.VISIBLE);
            radioButton.setEnabled(false);
        }
    }
}
