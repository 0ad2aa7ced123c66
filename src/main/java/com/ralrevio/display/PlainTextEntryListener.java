/*
 * Receives the text typed after plain text is chosen, stores it upper-cased in the US locale and
 * trimmed as the widget's value, then refreshes the edit fragment.
 */
package com.ralrevio.display;

import java.util.Locale;

class PlainTextEntryListener implements TextResultCallback {
	
	final DataTypeItemClickListener outerListener;
	
	PlainTextEntryListener(DataTypeItemClickListener outerListener) {
		this.outerListener = outerListener;
	}
	
	@Override
	public void onTextEntered(String str) {
		DisplayPageEditFragment.LOG.error(DisplayDataType.PLAIN_TEXT.toString());
		
		outerListener.owner.valueField.setValue(str.toUpperCase(Locale.US).trim());
		outerListener.owner.owner.fragment.onConfigChanged();
		outerListener.owner.owner.fragment.updateViews();
	}

}
