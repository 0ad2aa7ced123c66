/*
 * Renders each DialogItem as one text row of a list dialog, showing its label and, when present,
 * an icon to the left of it.
 */
package com.ralrevio.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class ConfigItemAdapter extends ArrayAdapter<DialogItem> {

	/**
	 * Context used to resolve labels and to build bitmap drawables; it may differ from the context
	 * handed to the superclass.
	 */
	final Context context;

	ConfigItemAdapter(Context context, int resource, DialogItem[] items, Context resourceContext) {
		super(context, resource, items);
		this.context = resourceContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the row, so the row layout must contain a TextView
		// with id android.R.id.text1 for the cast below.
		final View view = super.getView(position, convertView, parent);
		final TextView textView = (TextView) view.findViewById(android.R.id.text1);
		final DialogItem item = getItem(position);
		textView.setText(item.getLabel(context));
		int iconRes = item.getIconRes();
		Bitmap bitmap = item.getBitmap();
		// A positive resource id takes precedence over a bitmap; 20 is the pixel gap between icon
		// and label.
		if (iconRes > 0) {
			textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
			textView.setCompoundDrawablePadding(20);
		} else if (bitmap != null) {
			Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			textView.setCompoundDrawablePadding(20);
		}
		return view;
	}
}
