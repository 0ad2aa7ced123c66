/*
 * Applies an icon chosen from a dialog list. The item's tag must be a DisplayIcon, whose pixel
 * data goes into the widget's icon field before the edit fragment refreshes.
 */
package com.ralrevio.display;

import com.ralrevio.display2.DisplayIcon;

import java.util.List;

class IconItemClickListener implements ItemIndexCallback {
	
	final WidgetPickListener owner;
	final List<DialogItem> items;
	
	IconItemClickListener(WidgetPickListener owner, List<DialogItem> items) {
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public void onIndexSelected(int i) {
		DisplayIcon newIcon = (DisplayIcon) items.get(i).getTag();
		owner.iconField.setValue(newIcon.pixelData());
		owner.owner.fragment.onConfigChanged();
		owner.owner.fragment.updateViews();
	}

}
