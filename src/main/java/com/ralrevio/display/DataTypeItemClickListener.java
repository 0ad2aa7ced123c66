/*
 * Handles a choice from a list of data types for the widget being edited. Plain text opens a
 * text-entry dialog, and a PlainTextEntryListener applies its result. Any other type fills
 * whichever of the widget's value, units and icon fields exist with that type's sample text, its
 * label for the current configuration type and its icon key. In both cases the edit fragment is
 * then told the configuration changed and redraws.
 */
package com.ralrevio.display;

import java.util.List;

class DataTypeItemClickListener implements ItemIndexCallback {
	
	final WidgetPickListener owner;
	final List<DialogItem> items;
	final DialogItem selectedItem;
	
	DataTypeItemClickListener(WidgetPickListener owner, List<DialogItem> items, DialogItem selectedItem) {
		this.owner = owner;
		this.items = items;
		this.selectedItem = selectedItem;
	}
	
	@Override
	public void onIndexSelected(int i) {
		DisplayDataType newDataType = (DisplayDataType) items.get(i).getTag();
		
		if (newDataType == DisplayDataType.PLAIN_TEXT) {
			DialogHelper.showTextInputDialog(owner.owner.fragment.getActivity(),
					selectedItem.getIconRes(),
					selectedItem.getLabel(owner.owner.fragment.getActivity()),
					"Enter plain text", "", "Enter plain text",
					new PlainTextEntryListener(this));
		}
		else {
			DisplayPageEditFragment.LOG.error(newDataType.toString());
			
			if (owner.valueField != null) {
				owner.valueField.setValue(newDataType.getSampleText());
			}
			
			if (owner.unitsField != null) {
				String label = DisplayValueResourceMapper.getDataTypeLabelForConfig(owner.owner.fragment.getActivity(),
						newDataType, owner.owner.fragment.getConfigType());
				owner.unitsField.setValue(label);
			}
			
			if (owner.iconField != null) {
				owner.iconField.setValue(newDataType.getIconKey());
			}
		}
		
		owner.owner.fragment.onConfigChanged();
		owner.owner.fragment.updateViews();
	}

}
