/*
 * Shows the device details layout as its own screen, with an action bar Up button that returns to
 * the parent activity in the same task. Other activities open it through start(), which passes no
 * extras.
 */
package com.ralrevio.utility.ui.devicedetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.ralrevio.utility.R;

public class DeviceDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_details_activity);

        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // This is called when the Home (Up) button is pressed
            // in the Action Bar.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        // Menu items other than Up fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    
    public static void start(Activity act)
    {
        Intent intent = new Intent(act, DeviceDetailsActivity.class);
        act.startActivity(intent);
    }
}
