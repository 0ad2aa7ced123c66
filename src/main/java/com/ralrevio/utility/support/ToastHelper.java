/*
 * Shows short fixed-text toasts saying Bluetooth or Bluetooth LE is not supported.
 */
package com.ralrevio.utility.support;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	public static void showBtUnsupported(Context context) {
		Toast.makeText(context, "BT not supported", Toast.LENGTH_SHORT).show();
	}
	
	public static void showBtleUnsupported(Context context) {
		Toast.makeText(context, "BTLE not supported", Toast.LENGTH_SHORT).show();
	}
}
