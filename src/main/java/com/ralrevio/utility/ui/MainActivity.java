package com.ralrevio.utility.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ralrevio.support.ant.AntCheckActivity;
import com.ralrevio.utility.R;
import com.ralrevio.utility.WahooSdkInitializer;

/**
 * The launcher: sets up the SDK once and shows the sensors that discovery finds.
 */
public class MainActivity extends Activity {

    /**
     * The support choices with a web page, in the order the support dialog lists them; the last
     * item of the dialog, send email, has no page.
     */
    static final int[] SUPPORT_TYPES = { R.string.str_support_type_bluehr, R.string.str_support_type_bluesc,
            R.string.str_support_type_kickr, R.string.str_support_type_rflkt, R.string.str_support_type_rpm,
            R.string.str_support_type_forums };

    /**
     * Must stay index-aligned with SUPPORT_TYPES. The position picked in the dialog indexes this
     * array, so both need the same length and the same order.
     */
    static final int[] SUPPORT_URLS = { R.string.str_support_url_bluehr, R.string.str_support_url_bluesc,
            R.string.str_support_url_kickr, R.string.str_support_url_rflkt, R.string.str_support_url_rpm,
            R.string.str_support_url_forums };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // A restored activity already has its fragment, and the SDK was set up at the first start.
        if (savedInstanceState == null) {
            // The SDK is set up before the discovery fragment is added, and only on a first start.
            WahooSdkInitializer.initSdk(this);
            if (AntCheckActivity.shouldBeLaunched(this)) {
                AntCheckActivity.launch(this);
            }
            // Added only on a first start; a restored activity would otherwise show two discovery
            // fragments.
            getFragmentManager().beginTransaction().add(R.id.container, new DiscoveryFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_shop:
            openLink(R.string.str_shop_url);
            return true;
        case R.id.action_support:
            showSupportChoice();
            return true;
        }
        // Items not handled here go to the default handling, which may also return false.
        return super.onOptionsItemSelected(item);
    }

    private void showSupportChoice() {
        // One slot more than SUPPORT_TYPES, for the send-email item at index SUPPORT_TYPES.length.
        // With six types, email is item 6.
        final CharSequence[] items = new CharSequence[SUPPORT_TYPES.length + 1];
        for (int i = 0; i < SUPPORT_TYPES.length; i++) {
            items[i] = getText(SUPPORT_TYPES[i]);
        }
        items[SUPPORT_TYPES.length] = getText(R.string.str_support_send_email);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.str_support_title);
        builder.setItems(items, new SupportChoiceListener(this));
        builder.create().show();
    }

    /**
     * Opens the web page whose address is the given string resource.
     */
    final void openLink(int urlRes) {
        // The resource must hold a full address, since it is parsed as a Uri and handed to the app
        // that handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlRes))));
    }
}
