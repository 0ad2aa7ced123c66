/*
 * Screen that hosts the spindown layout and asks for confirmation before leaving it. Up and back
 * both go through the same confirm dialog, each with its own exit action: Up navigates to the
 * parent and back finishes the activity. Unlike the calibration screen, this dialog is shown every
 * time, whether or not a spindown is running.
 */
package com.ralrevio.utility.ui.spindown;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ralrevio.utility.R;

public class SpindownActivity extends Activity {

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, SpindownActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.spindown_activity);
		
		// Shows the Up arrow, so the home item reaches onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			showExitDialog(new HomeNavigationRunnable(this));
			consumed = true;
			break;
		}

		return consumed ? consumed : super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The default back handling is never called; the screen is left only through the dialog's
		// positive button.
		showExitDialog(new FinishRunnable(this));
	}

	private void showExitDialog(Runnable runnable) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(getResources().getString(R.string.dialog_spindown_confirm_exit_title));
		alertDialogBuilder.setMessage(getResources().getString(R.string.dialog_spindown_confirm_exit_desc));
		alertDialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_spindown_confirm_exit_confirm),
				new ConfirmExitClickListener(this, runnable));
		alertDialogBuilder.setCancelable(true);

		alertDialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_spindown_confirm_exit_cancel),
				new DismissExitListener(this));

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}
}
