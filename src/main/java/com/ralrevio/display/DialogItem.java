package com.ralrevio.display;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Item represents an list item for use in an alert dialog.
 *
 */
public class DialogItem {

	private final int labelRes;
	private final int iconRes;
	private final String label;
	private final Bitmap bitmap;
	private final Object tag;

	/**
	 * A bitmap icon sets iconRes to 0, so the adapter falls back to the bitmap.
	 */
	public DialogItem(Bitmap bitmap, String label) {
		this.iconRes = 0;
		this.bitmap = bitmap;
		this.label = label;
		this.tag = null;
		this.labelRes = 0;
	}

	/**
	 * Construct an item containing a label and an icon.
	 */
	public DialogItem(int iconRes, int labelRes) {
		this.iconRes = iconRes;
		this.bitmap = null;
		this.label = null;
		this.labelRes = labelRes;
		tag = null;
	}

	/**
	 * Construct an item containing a label and an icon.
	 */
	public DialogItem(int iconRes, String label) {
		this.iconRes = iconRes;
		this.bitmap = null;
		this.label = label;
		this.tag = null;
		this.labelRes = 0;
	}

	/**
	 * Construct an item containing a label, an icon and a tag.
	 */
	public DialogItem(int iconRes, String label, Object tag) {
		this.iconRes = iconRes;
		this.bitmap = null;
		this.label = label;
		this.tag = tag;
		this.labelRes = 0;
	}

	public DialogItem(Bitmap bitmap, String label, Object tag) {
		this.iconRes = 0;
		this.bitmap = bitmap;
		this.label = label;
		this.tag = tag;
		this.labelRes = 0;
	}

	/**
	 * Equality ignores bitmap and labelRes, so two items built from different label resources but
	 * the same icon compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DialogItem other = (DialogItem) obj;
		if (iconRes != other.iconRes)
			return false;
		if (tag == null) {
			if (other.tag != null)
				return false;
		} else if (!tag.equals(other.tag))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		return true;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Returns the icon resource for this item.
	 */
	public int getIconRes() {
		return iconRes;
	}

	/**
	 * Returns the tag for this item.
	 */
	public Object getTag() {
		return tag;
	}

	/**
	 * Returns the label for this item, using the context to retrieve the string
	 * resource if necessary.
	 */
	public String getLabel(Context context) {
		// A literal label wins over labelRes. If both are unset, getString(0) is called.
		return label != null ? label : context.getString(labelRes);
	}

	/**
	 * Uses the same fields as equals, so the equals and hashCode contract holds.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + iconRes;
		result = prime * result + ((tag == null) ? 0 : tag.hashCode());
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		return result;
	}

}
