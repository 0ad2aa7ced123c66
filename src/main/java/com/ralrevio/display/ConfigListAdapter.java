/*
 * Feeds ConfigListItem rows to a list view. Each row builds or rebinds its own view and reads its
 * displayed name from the data store held here.
 */
package com.ralrevio.display;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * List Adapter for the ListView of Display configurations.
 */
class ConfigListAdapter extends ArrayAdapter<ConfigListItem> {

    private final LayoutInflater inflater;

    final DisplayCfgDataStore dataStore;
    
    public ConfigListAdapter(Context context, 
            DisplayCfgDataStore dataStore,
            DisplayCfgItemListener itemListener) {
        // The base class never uses resource id 0 to inflate, because getView creates the rows
        // itself.
        super(context, 0);

        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.dataStore = dataStore;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigListItem item = getItem(position);

        // A recycled view is rebound to the item at this position; a new row is inflated only when
        // none is offered.
        if (convertView != null) {
            item.bindView(convertView);
        } else {
            convertView = item.createView(inflater);
        }

        return convertView;
    }

    /**
     * The item is built as active or inactive according to isActive.
     */
    public void addItem(String configId, boolean valid, boolean isActive, boolean checked, DisplayCfgItemListener itemListener) {
        this.add(new ConfigListItem(this, configId, isActive, valid, checked, itemListener));
    }
    
    /**
     * Like addItem, but places the row at index and shifts later rows down.
     */
    public void insertItem(String configId, boolean valid, boolean isActive, boolean checked, DisplayCfgItemListener itemListener, int index) {
        this.insert(new ConfigListItem(this, configId, isActive, valid, checked, itemListener), index);
    }

}
