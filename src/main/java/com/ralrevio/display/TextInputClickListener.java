/*
 * When OK is pressed, delivers the field's text to the callback exactly as typed, including empty
 * text.
 */
package com.ralrevio.display;

import android.content.DialogInterface;
import android.widget.EditText;

final class TextInputClickListener implements DialogInterface.OnClickListener {

	final TextResultCallback callback;
	final EditText input;

	TextInputClickListener(TextResultCallback callback, EditText input) {
		this.callback = callback;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onTextEntered(input.getText().toString());
	}
}
