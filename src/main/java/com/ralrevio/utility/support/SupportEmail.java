/*
 * Builds a support email and lets the user pick an app to send it. The subject joins a configured
 * subject text with the app version and today's date. The body lists package, version and device
 * details, and every log file the logger reports is attached.
 */
package com.ralrevio.utility.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralrevio.logging.Logger;
import com.ralrevio.utility.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SupportEmail {

	public static void sendSupportEmail(Context context) {
		final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		// message/rfc822 asks for apps that handle email messages, and ACTION_SEND_MULTIPLE allows
		// a list of attachments.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { (String) context.getResources().getText(R.string.support_email) });
		final StringBuilder builder = new StringBuilder();
		builder.append((String) context.getResources().getText(R.string.support_email_subject))
				.append(" ").append(getAppVersion(context));
		final SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
		// The date uses year/month/day order with the default locale.
		builder.append(" ").append(date.format(new Date(System.currentTimeMillis())));
		intent.putExtra(Intent.EXTRA_SUBJECT, builder.toString());
		intent.putExtra(Intent.EXTRA_TEXT, buildSupportInfo(context));
		// The logs are flushed before the file list is read, so the attachments include what the
		// flush writes.
		Logger.flushLogFile();
		final File[] attach = Logger.getAllLogFiles();
		final ArrayList<Uri> files = new ArrayList<Uri>();
		for (File f : attach) {
			files.add(Uri.fromFile(f));
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
		context.startActivity(Intent.createChooser(intent,
				context.getResources().getText(R.string.support_email_chooser_title)));
	}

	private static String buildSupportInfo(Context context) {
		final StringBuilder support = new StringBuilder();
		support.append("Support Information");
		// Product is the package name, not a display name.
		support.append("\nProduct: ").append(context.getPackageName());
		support.append("\nVersion: ").append(getAppVersion(context));
		support.append("\nManufacturer: ").append(android.os.Build.MANUFACTURER);
		support.append("\nModel: ").append(android.os.Build.MODEL);
		support.append("\nSDK: ").append(android.os.Build.VERSION.SDK_INT);
		support.append("\n\n");
		return support.toString();
	}

	private static String getAppVersion(Context context) {
		// Falls back to "N/A" when the package manager cannot find this package.
		String validStringToReturn = "N/A";

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			validStringToReturn = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// the "N/A" default is returned
		}

		return validStringToReturn;
	}

}
