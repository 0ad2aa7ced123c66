package com.ralrevio.utility.ui.firmware;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrevio.utility.R;

/**
 * Hosts FirmwareFragment. Opened by start() to upgrade the first sensor, or with no extras (from
 * the firmware notification) to follow an upgrade already running.
 */
public class FirmwareActivity extends Activity {

    /**
     * The version to install; present but null means the recommended version.
     */
    static final String EXTRA_VERSION = "version";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firmware_activity);

        // After recreation the fragment manager restores the fragment already showing.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.fa_fragment, new FirmwareFragment()).commit();
        }
    }

    /**
     * @param version the firmware version to install, or null for the recommended one
     */
    public static void start(Activity activity, String version) {
        final Intent intent = new Intent(activity, FirmwareActivity.class);
        // The extra is always put, even when version is null, so the fragment sees it and requests
        // the recommended version. The notification's intent has no such extra and only follows.
        intent.putExtra(EXTRA_VERSION, version);
        activity.startActivity(intent);
    }
}
