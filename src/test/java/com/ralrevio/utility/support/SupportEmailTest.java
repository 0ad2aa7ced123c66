/*
 * Writes a log line to file through the SDK's Logger, then has SupportEmail build its mail from an
 * activity and reads the intent it starts. The mail goes through a chooser as ACTION_SEND_MULTIPLE
 * with the address, a subject that starts with the subject string, and one log file as the only
 * stream.
 */
package com.ralrevio.utility.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ralrevio.logging.Logger;
import com.ralrevio.utility.R;
import com.ralrevio.utility.WahooSdkInitializer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The support mail goes to the support address, with the app's version and its log files. */
@RunWith(RobolectricTestRunner.class)
public class SupportEmailTest {

    @After
    public void stopLogging() {
        // File logging is stopped after the test so that it does not carry into the next one.
        Logger.stopLoggingToFile();
    }

    @Test
    public void theMailCarriesTheAddressSubjectAndLogFiles() throws Exception {
        // External storage is marked as mounted before the SDK and the logger start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final Activity activity = Robolectric.setupActivity(Activity.class);
        WahooSdkInitializer.initSdk(activity);
        new Logger("SupportEmailTest").warn("a line for the log file");
        Logger.flushLogFile();
        // Waits up to 100 × 10 ms for a log file to be listed, and stops as soon as one is.
        for (int i = 0; i < 100 && Logger.getAllLogFiles().length == 0; i++) {
            Thread.sleep(10);
        }

        SupportEmail.sendSupportEmail(activity);
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[] { activity.getString(R.string.support_email) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Only the subject string and the space after it are compared; the rest of the subject is
        // not.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(activity.getString(R.string.support_email_subject) + " "));
        assertEquals(Arrays.asList(Uri.fromFile(Logger.getAllLogFiles()[0])), mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }
}
