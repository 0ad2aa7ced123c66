/*
 * Handles the option chosen from a touched widget's edit menu by opening a second dialog. That
 * dialog is a list of every data type except the template, a list of each icon whose bitmap could
 * be made, or a text input prefilled with the current units. Each second dialog's callback gets
 * this object, so it can reach the stored value, units and icon elements and, through the owner,
 * the fragment.
 */
package com.ralrevio.display;

import android.graphics.Bitmap;

import com.ralrevio.display2.DisplayElementBitmap;
import com.ralrevio.display2.DisplayElementString;
import com.ralrevio.display2.DisplayIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog result callback to handle the selection during widget touch.
 * - the value of the widget
 * - the units
 * - the icon of the widget 
 */
class WidgetPickListener implements ItemIndexCallback {
	
	final PageTouchListener owner;
	final List items;
	final DisplayElementString valueField;
	final DisplayElementString unitsField;
	final DisplayElementBitmap iconField;

	/**
	 * Create a new pick listener
	 */
	WidgetPickListener(PageTouchListener owner,
			List items, DisplayElementString valueField,
			DisplayElementString unitsField, DisplayElementBitmap iconField) {
		this.owner = owner;
		this.items = items;
		this.valueField = valueField;
		this.unitsField = unitsField;
		this.iconField = iconField;
	}
	
    @Override
	public void onIndexSelected(int index) {
		// The index refers to the list built by the touch listener, and equality with the
		// fragment's shared option items picks the branch.
		DialogItem item = (DialogItem) items.get(index);
		if (item.equals(DisplayPageEditFragment.VALUE_ITEM)) {
			// value
			List<DialogItem> items = new ArrayList<DialogItem>();
			for (DisplayDataType type : DisplayDataType.values()) {
				if (type == DisplayDataType.TEMPLATE)
					continue;
				items.add(new DialogItem(
						owner.getIconBitmap(type.getIconType()),
						DisplayValueResourceMapper.getDataTypeLabel(owner.fragment.getActivity(), type),
						type));
			}
			DialogHelper.showItemListDialog(owner.fragment.getActivity(), 
					item.getIconRes(),
					item.getLabel(owner.fragment.getActivity()),
					items, new DataTypeItemClickListener(this, items, item));
		}
		else if (item.equals(DisplayPageEditFragment.ICON_ITEM)) {
			// icon of the widget
			List<DialogItem> items = new ArrayList<DialogItem>();
			for (DisplayIcon iconType : DisplayIcon.values()) {
				// Icons whose bitmap cannot be created are left out of the list.
				Bitmap icon = owner.getIconBitmap(iconType);
				if (icon!=null) {
					items.add(new DialogItem(
							icon,
							DisplayValueResourceMapper.getIconLabel(owner.fragment.getActivity(), iconType),
							iconType));
				}
			}
			DialogHelper.showItemListDialog(owner.fragment.getActivity(), 
					item.getIconRes(),
					item.getLabel(owner.fragment.getActivity()),
					items, new IconItemClickListener(this, items));
		}
		else if (item.equals(DisplayPageEditFragment.UNITS_ITEM)) {
			// units of the widget
			DialogHelper.showTextInputDialog(owner.fragment.getActivity(), 
					item.getIconRes(), 
					item.getLabel(owner.fragment.getActivity()),
					"Change title", 
					unitsField.getValue(),
					"Enter title", 
					new TextEntryListener(this));
		}
	}
	
}
