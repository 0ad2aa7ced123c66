/*
 * Stores typed text, upper-cased in the US locale and trimmed, as the widget's units label, then
 * refreshes the edit fragment.
 */
package com.ralrevio.display;

import java.util.Locale;

class TextEntryListener implements TextResultCallback {
	
	final WidgetPickListener owner;
	
	TextEntryListener(WidgetPickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTextEntered(String str) {
		owner.unitsField.setValue(str.toUpperCase(Locale.US).trim());
		owner.owner.fragment.onConfigChanged();
		owner.owner.fragment.updateViews();
	}

}
