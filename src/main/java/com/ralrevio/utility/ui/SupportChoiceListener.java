package com.ralrevio.utility.ui;

import android.content.DialogInterface;

import com.ralrevio.utility.support.SupportEmail;

/**
 * A choice in the support dialog: a product page or the forums opens in the browser, the last
 * item sends the support email.
 */
class SupportChoiceListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    SupportChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any position past the last URL is the email item the dialog appends. With six URLs,
        // which == 6 sends email.
        if (which < MainActivity.SUPPORT_URLS.length) {
            activity.openLink(MainActivity.SUPPORT_URLS[which]);
        } else {
            SupportEmail.sendSupportEmail(activity);
        }
    }
}
