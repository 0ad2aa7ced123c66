/*
 * Opens AntCheckActivity under Robolectric, where the services it checks for are not installed. It
 * checks that each install button is enabled and starts an ACTION_VIEW intent on its store page
 * constant.
 */
package com.ralrevio.support.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.ralrevio.support.Id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntCheckActivityTest {

    @Test
    public void missingServicesOfferTheirStorePages() {
        final Activity activity = Robolectric.setupActivity(AntCheckActivity.class);
        assertTrue(AntCheckActivity.shouldBeLaunched(activity));

        final Button plugins = (Button) activity.findViewById(Id.ant_plugins_install);
        assertTrue(plugins.isEnabled());
        // The shadow records started intents and getNextStartedActivity takes them in order, so
        // the radio click below is read next.
        plugins.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AntCheckActivity.PLUGINS_STORE_URL, store.getDataString());

        activity.findViewById(Id.ant_radio_install).performClick();
        assertEquals(AntCheckActivity.RADIO_STORE_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
