package com.ralrevio.support.ant;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Install button of the ANT radio service: opens its store page.
 */
class RadioInstallListener implements View.OnClickListener {

    final AntCheckActivity activity;

    RadioInstallListener(AntCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The store page opens in whichever app handles ACTION_VIEW for RADIO_STORE_URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AntCheckActivity.RADIO_STORE_URL)));
    }
}
