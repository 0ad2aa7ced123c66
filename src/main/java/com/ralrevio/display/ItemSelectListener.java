/*
 * Maps a picked index to the DialogItem at that position and passes its tag, cast to
 * DisplayAction, to the consumer.
 */
package com.ralrevio.display;

import java.util.List;

final class ItemSelectListener implements ItemIndexCallback {

	final List items;
	final ConfigSelectCallback consumer;

	ItemSelectListener(List items, ConfigSelectCallback consumer) {
		this.items = items;
		this.consumer = consumer;
	}

	@Override
	public void onIndexSelected(int which) {
		// The list must be in the same order as the items shown in the dialog.
		final DialogItem item = (DialogItem) items.get(which);
		final DisplayAction action = (DisplayAction) item.getTag();
		consumer.onConfigSelected(action);
	}
}
