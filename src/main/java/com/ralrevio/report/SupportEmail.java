/*
 * Builds a support email and hands it to an app the user picks from a chooser. The subject is
 * resource text plus app version and date, the body lists device details, and every log file is
 * attached. getAppVersion feeds both the subject and the body.
 */
package com.ralrevio.report;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.ralrevio.logging.Logger;
import com.ralrevio.support.SupportResourceIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SupportEmail {

    public static void sendSupportEmail(Context context) {
        // ACTION_SEND_MULTIPLE, rather than ACTION_SEND, is what lets EXTRA_STREAM below carry a
        // list of several attachments.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);

        emailIntent.setType("message/rfc822");
        // to: support email
        String emailAddress = (String) context.getResources().getText(SupportResourceIds.support_email);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});

        // Subject
        StringBuilder subject = new StringBuilder();
        subject.append((String) context.getResources().getText(SupportResourceIds.support_email_subject));
        subject.append(" " + getAppVersion(context));
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The subject ends up as the resource text, a space, the versionName (or "N/A"), a space,
        // then the date as yyyy/MM/dd in the default locale.
        subject.append(" " + sdf.format(new Date(System.currentTimeMillis())));
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject.toString());

        // Message
        String textMessage = buildSupportInfo(context);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, textMessage);

        // Attachment
        Logger.flushLogFile();
        File[] logFiles = Logger.getAllLogFiles();
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (File file : logFiles) {
            uris.add(Uri.fromFile(file));
        }
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        // Title of Action Chooser Dialog
        final Intent intent = Intent.createChooser(emailIntent, context.getResources().getText(SupportResourceIds.support_email_chooser_title));
        context.startActivity(intent);
    }

    /**
     * The body has a fixed header, then one line each for package name, version, manufacturer,
     * model and SDK level, and ends with a blank line.
     */
    private static String buildSupportInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("Support Information");
        sb.append("\nProduct: " + context.getPackageName());
        sb.append("\nVersion: " + getAppVersion(context));
        sb.append("\nManufacturer: " + Build.MANUFACTURER);
        sb.append("\nModel: " + Build.MODEL);
        sb.append("\nSDK: " + Build.VERSION.SDK_INT);
        sb.append("\n\n");
        return sb.toString();
    }

    /**
     * Returns versionName from the PackageManager, or "N/A" when the lookup throws
     * NameNotFoundException; flags 0 asks for no extra package data.
     */
    private static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }
}
