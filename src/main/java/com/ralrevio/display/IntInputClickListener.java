/*
 * When OK is pressed, parses the field's text as a decimal int and passes it to the callback.
 */
package com.ralrevio.display;

import android.content.DialogInterface;
import android.widget.EditText;

final class IntInputClickListener implements DialogInterface.OnClickListener {

	final IntResultCallback callback;
	final EditText input;

	IntInputClickListener(IntResultCallback callback, EditText input) {
		this.callback = callback;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Empty text, non-digits and values outside int range make parseInt throw, so the
			// callback is skipped.
			int result = Integer.parseInt(input.getText().toString());
			callback.onIntEntered(result);
		} catch (Exception e) {
			// input that is not a number is ignored
		}
	}
}
