package com.ralrevio.support.ant;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Install button of the ANT plugins service: opens its store page.
 */
class PluginsInstallListener implements View.OnClickListener {

    final AntCheckActivity activity;

    PluginsInstallListener(AntCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The store page opens in whichever app handles ACTION_VIEW for PLUGINS_STORE_URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AntCheckActivity.PLUGINS_STORE_URL)));
    }
}
