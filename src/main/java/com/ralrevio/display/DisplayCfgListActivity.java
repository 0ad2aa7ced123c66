/*
 * Shows the configuration list for one display type, taking the type and a workout profile from
 * extras written by start. The type travels as its enum name and is parsed back with Enum.valueOf,
 * so the keys used in start and in the getters must stay equal.
 */
package com.ralrevio.display;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ralrevio.resource.ApiEnumResourceMap;
import com.ralrevio.support.Layout;

/**
 * Displays a list of Display configurations for one display type.
 */
public class DisplayCfgListActivity extends Activity {
        
    public DisplayConfigType getCfgType() {
        // A missing extra makes valueOf throw NullPointerException, and an unknown name makes it
        // throw IllegalArgumentException.
        return Enum.valueOf(DisplayConfigType.class, getIntent().getStringExtra("DisplayCfgType"));
    }
    
    public String getWorkoutProfile() {
        return getIntent().getStringExtra("workoutProfile");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action bar's up arrow closes this screen.
        case android.R.id.home:
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.display_cfg_list_activity);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        // Needs getCfgType, so the activity must be started with the type extra set.
        setTitle(ApiEnumResourceMap.getDisplayCfgTypeString(this, getCfgType()) + " Configurations");
    }
    
    /**
     * Starts the configuration list activity
     * 
     * @param activity
     * @param cfgType
     * @param workoutProfile
     */
    public static void start(Activity activity, 
            DisplayConfigType cfgType,
            String workoutProfile) {
        Intent intent = new Intent(activity, DisplayCfgListActivity.class);

        intent.putExtra("DisplayCfgType", cfgType.toString());
        intent.putExtra("workoutProfile", workoutProfile);

        activity.startActivity(intent);
    }
}
