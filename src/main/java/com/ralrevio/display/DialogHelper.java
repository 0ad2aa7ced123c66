/*
 * Builds and shows AlertDialogs of four kinds: alerts with optional positive and negative buttons,
 * integer or text input prompts, item pick lists and plain info boxes. Each *Res variant turns
 * string resource ids into text and forwards to the matching String variant. Every dialog gets its
 * icon and title from createDialogBuilder, and all but the list take their body from
 * createDialogLayout: a padded vertical layout holding an optional message and any input view.
 * Button presses go to small listener classes that forward to the caller's callback, while cancel
 * buttons get a null listener and only close the dialog.
 */
package com.ralrevio.display;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevio.support.SupportResourceIds;

import java.util.Collection;

public abstract class DialogHelper {

	public static void showAlertRes(Context context, int iconRes, int titleRes, int messageRes,
			int okRes) {
		// An id of zero or less means absent: the text becomes null, so no title is set, no
		// message view is added and no button is created.
		final String title = titleRes > 0 ? context.getString(titleRes) : null;
		final String message = messageRes > 0 ? context.getString(messageRes) : null;
		final String ok = okRes > 0 ? context.getString(okRes) : null;
		showAlert(context, iconRes, title, message, ok);
	}

	public static void showAlert(Context context, int iconRes, String title, String message,
			String negativeText) {
		// The one button is a negative button with no callback, so pressing it only closes the
		// dialog.
		showAlertCallback(context, iconRes, title, message, null, negativeText, null);
	}

	public static void showAlertResCallback(Context context, int iconRes, int titleRes,
			int messageRes, int positiveRes, int negativeRes, DialogCallback callback) {
		final String title = titleRes > 0 ? context.getString(titleRes) : null;
		final String message = messageRes > 0 ? context.getString(messageRes) : null;
		final String positive = positiveRes > 0 ? context.getString(positiveRes) : null;
		final String negative = negativeRes > 0 ? context.getString(negativeRes) : null;
		showAlertCallback(context, iconRes, title, message, positive, negative, callback);
	}

	/**
	 * Each button is added only when its text is non-null, and a null callback is allowed because
	 * both listeners check for it.
	 */
	public static void showAlertCallback(Context context, int iconRes, String title, String message,
			String positiveText, String negativeText, DialogCallback callback) {
		final AlertDialog.Builder builder = createDialogBuilder(context, iconRes, title);
		// An empty view array gives a body holding only the message.
		builder.setView(createDialogLayout(context, message, new View[0]));
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, new NegativeClickListener(callback));
		}
		if (positiveText != null) {
			builder.setPositiveButton(positiveText, new PositiveClickListener(callback));
		}
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static void showIntegerInputDialog(Context context, int iconRes, String title,
			String message, Integer initialValue, String hint, IntResultCallback callback) {
		final AlertDialog.Builder builder = createDialogBuilder(context, iconRes, title);
		final EditText input = new EditText(context);
		// A null initial value leaves the field empty so that the hint shows.
		if (initialValue != null) {
			input.setText(initialValue.toString());
		}
		input.setHint(hint);
		// Preselecting the text lets typing replace the initial value at once.
		input.selectAll();
		input.requestFocus();
		// Without the signed flag the keyboard offers unsigned whole numbers only.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		builder.setView(createDialogLayout(context, message, input));
		builder.setNegativeButton(context.getString(SupportResourceIds.display_cfg_cancel), null);
		// The text is parsed only when OK is pressed; Cancel has a null listener and never reaches
		// the callback.
		builder.setPositiveButton(context.getString(SupportResourceIds.display_cfg_ok),
				new IntInputClickListener(callback, input));
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Runs after show() and opens the soft keyboard immediately rather than waiting for a tap
		// in the field.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	public static void showItemListDialogRes(Context context, int iconRes, int titleRes,
			Collection<DialogItem> list, ItemIndexCallback callback) {
		// Unlike the alert variants, the title id is always resolved, so it must be a valid string
		// resource.
		final String titleText = context.getString(titleRes);
		showItemListDialog(context, iconRes, titleText, list, callback);
	}

	public static void showItemArrayDialogRes(Context context, int iconRes, int titleRes,
			DialogItem[] items, ItemIndexCallback callback) {
		final String titleText = context.getString(titleRes);
		showItemArrayDialog(context, iconRes, titleText, items, callback);
	}

	public static void showItemListDialog(Context context, int iconRes, String title,
			Collection<DialogItem> list, ItemIndexCallback callback) {
		// The array keeps the collection's iteration order, and that order fixes the indices
		// reported to the callback.
		DialogItem[] items = list.toArray(new DialogItem[list.size()]);
		showItemArrayDialog(context, iconRes, title, items, callback);
	}

	public static void showItemArrayDialog(Context context, int iconRes, String title,
			DialogItem[] items, ItemIndexCallback callback) {
		final AlertDialog.Builder builder = createDialogBuilder(context, iconRes, title);
		// One context both inflates the rows and resolves the labels; a tap reports the row's
		// position and then closes the dialog.
		builder.setAdapter(new ConfigItemAdapter(context, android.R.layout.simple_list_item_1,
				items, context), new ListItemClickListener(callback));
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static void showTextInputDialogRes(Context context, int iconRes, int titleRes,
			int messageRes, String initialValue, int hintRes, TextResultCallback callback) {
		// Only the message id may be zero; the title and hint ids are always resolved.
		final String message = messageRes > 0 ? context.getString(messageRes) : null;
		final String title = context.getString(titleRes);
		final String hint = context.getString(hintRes);
		showTextInputDialog(context, iconRes, title, message, initialValue, hint, callback);
	}

	public static void showTextInputDialog(Context context, int iconRes, String title,
			String message, String initialValue, String hint, TextResultCallback callback) {
		// Input type 0 keeps the EditText's default input type.
		showTextInputDialogWithType(context, iconRes, title, message, initialValue, hint, 0,
				callback);
	}

	public static void showTextInputDialogWithType(Context context, int iconRes, String title,
			String message, String initialValue, String hint, int inputType,
			TextResultCallback callback) {
		final AlertDialog.Builder builder = createDialogBuilder(context, iconRes, title);
		final EditText input = new EditText(context);
		input.setText(initialValue);
		input.setHint(hint);
		input.selectAll();
		input.requestFocus();
		// Only a positive type replaces the default, so 0 means no change.
		if (inputType > 0) {
			input.setInputType(inputType);
		}
		builder.setView(createDialogLayout(context, message, input));
		builder.setNegativeButton(context.getString(SupportResourceIds.display_cfg_cancel), null);
		builder.setPositiveButton(context.getString(SupportResourceIds.display_cfg_ok),
				new TextInputClickListener(callback, input));
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * Both ids are always resolved, so each must be a valid string resource.
	 */
	public static void showInfoDialogRes(Context context, int iconRes, int titleRes, int messageRes) {
		final String title = context.getString(titleRes);
		final String message = context.getString(messageRes);
		showInfoDialog(context, iconRes, title, message);
	}

	public static void showInfoDialog(Context context, int iconRes, String title, String message) {
		final AlertDialog.Builder builder = createDialogBuilder(context, iconRes, title);
		builder.setView(createDialogLayout(context, message));
		// The lone OK button is wired as a negative button with no listener, so it only dismisses
		// the dialog.
		builder.setNegativeButton(context.getString(SupportResourceIds.display_cfg_ok), null);
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * An icon id of zero or less, or a null title, leaves the builder's default.
	 */
	static AlertDialog.Builder createDialogBuilder(Context context, int iconRes, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (iconRes > 0) {
			builder.setIcon(iconRes);
		}
		if (title != null) {
			builder.setTitle(title);
		}
		return builder;
	}

	static TextView createTextView(Context context, CharSequence message) {
		TextView tv = new TextView(context);
		tv.setText(message);
		tv.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		return tv;
	}

	/**
	 * Pads the body by 40 pixels on each side and stacks the message, when non-null, above the
	 * given views; a null varargs array adds nothing.
	 */
	static LinearLayout createDialogLayout(Context context, String message, View... views) {
		final LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(40, 40, 40, 40);
		if (message != null) {
			final TextView tv = createTextView(context, message);
			root.addView(tv);
		}
		if (views != null) {
			for (View view : views) {
				root.addView(view);
				// Set after adding, these params replace the defaults from addView and stretch
				// each view to the full width and height.
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}
		return root;
	}
}
