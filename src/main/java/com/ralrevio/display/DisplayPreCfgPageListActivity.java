/*
 * Screen that lists predefined display pages for one configuration type and returns the chosen
 * page to its caller. launch starts it for a result, passing the configuration type by its enum
 * name along with an opaque extra string, which the page click handler copies from the hosting
 * activity's intent back into the result. getConfigurationType turns that name back into the enum,
 * so the activity must be started through launch or with an equivalent extra.
 */
package com.ralrevio.display;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ralrevio.logging.Logger;
import com.ralrevio.support.Layout;

/**
 * Allow the user to select a pre-defined page.
 */
public class DisplayPreCfgPageListActivity extends Activity {
	
	private static final String tag = "DisplayPreCfgPageListActivity";
	private final static Logger log = new Logger("DisplayPreCfgPageListActivity");
	
	public final static String selectedPageJsonKey = "SELECTED_PAGE_JSON_KEY";
	
	public DisplayConfigType getConfigurationType() {
		String str = getIntent().getStringExtra("DisplayConfigurationType");
		// Enum.valueOf throws when the extra is missing or is not a constant name.
		return Enum.valueOf(DisplayConfigType.class, str);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.display_pre_cfg_page_list_activity);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	public static void launch(Activity activity, DisplayConfigType displayConfigType, String extra, int requestCode) {
		log.debug("launchActivity", displayConfigType, extra, requestCode);
		
		Intent intent = new Intent(activity, DisplayPreCfgPageListActivity.class);
		intent.putExtra("DisplayConfigurationType", displayConfigType.toString());
		intent.putExtra("extra", extra);
		activity.startActivityForResult(intent, requestCode);
	}
	
}
