/*
 * Hosts the editor for one saved display configuration, opened through launch with the display
 * type name and the configuration id as intent extras. onCreate loads the configuration from a
 * DisplayCfgDataStore for that type and closes at once with a toast if none is stored. Otherwise
 * it builds one action-bar tab per pager page and decodes a background image chosen by type. The
 * getters expose this loaded state, which exists only after onCreate has succeeded.
 * saveConfiguration writes "n of m" page numbers before storing, and leaving by back or up asks
 * for confirmation when no visible pages remain.
 */
package com.ralrevio.display;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.Toast;

import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.display2.DisplayElement;
import com.ralrevio.display2.DisplayElementString;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.logging.Logger;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;
import com.ralrevio.support.Raw;
import com.ralrevio.support.SupportResourceIds;

import java.util.Collection;
import java.util.List;

public class DisplayCfgEditActivity extends FragmentActivity {

	private static final String TAG = "DisplayCfgEditActivity";

	private static final Logger LOG = new Logger(TAG);

	private static final String KEY_DISPLAY_CONFIGURATION_TYPE = "DisplayConfigurationType";
	private static final String KEY_CONFIGURATION_ID = "configurationId";

	ViewPager viewPager;

	/**
	 * Decoded in onCreate from a raw resource that depends on the display type.
	 */
	private Bitmap background;
	private DisplayConfigPagerAdapter pagerAdapter;
	private DisplayCfgDataStore dataStore;
	private DisplayConfigType displayType;
	/**
	 * Set in onCreate and assumed non-null afterwards by confirmExit and saveConfiguration.
	 */
	private DisplayConfiguration config;

	public DisplayCfgEditActivity() {
	}

	// ---------------------------------------------------------------------------
	// Public accessors

	public Bitmap getBackground() {
		return background;
	}

	public DisplayConfiguration getConfig() {
		return config;
	}

	public DisplayCfgDataStore getDataStore() {
		return dataStore;
	}

	public DisplayConfigType getDisplayType() {
		return displayType;
	}

	// ---------------------------------------------------------------------------
	// Overrides

	@Override
	public void onBackPressed() {
		// Back does not finish directly; confirmExit decides whether a confirmation is needed.
		confirmExit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate follows the same exit path as back.
		case android.R.id.home: // Back navigation
			confirmExit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// ---------------------------------------------------------------------------

	/**
	 * Adjust the contents of the pages to match the specific example and then
	 * save the configuration.
	 */
	public void saveConfiguration() {
		// Set each page's page number elements to a constant "n of m" value.
		LOG.info("saveDisplayConfiguration");

		// Numbering counts visible pages only, so hidden pages get no number and are left out of
		// the total.
		final List<DisplayPage> displayPages = config.getVisiblePages();

		for (int i = 0; i < displayPages.size(); i++) {
			final DisplayPage page = displayPages.get(i);

			final Collection<DisplayElement> pageNoElements = page.getElementsByGroup("PageNo.value");
			LOG.info("saveDisplayConfiguration", pageNoElements.size(), "page number elements found");
			for (DisplayElement pageNoElement : pageNoElements) {
				if (pageNoElement instanceof DisplayElementString) {
					final DisplayElementString pageNoString = (DisplayElementString) pageNoElement;
					// For example, with three visible pages the second page's strings read "2 of
					// 3", and each is marked constant.
					pageNoString.setValue((i + 1) + " of " + displayPages.size());
					pageNoString.setConstant(true);
					// The page image is set to null whenever one of its page-number strings is
					// rewritten.
					page.setImage(null);
				}
			}
		}

		// When no visible pages remain, the store marks the configuration invalid and drops any
		// selection of it.
		dataStore.saveConfiguration(config);
	}

	// ---------------------------------------------------------------------------
	// private stuff

	private void confirmExit() {
		// Only an empty configuration needs confirmation: OK finishes through ExitConfirmCallback,
		// while Cancel reaches the inherited onNegative, which does nothing, so the editor stays
		// open.
		if (config.getVisiblePages().isEmpty()) {
			final DialogCallback callback = new ExitConfirmCallback(this);
			DialogHelper.showAlertResCallback(this, Drawable2.ic_action_warning,
					SupportResourceIds.display_cfg_no_pages_title,
					SupportResourceIds.display_cfg_no_pages_desc, SupportResourceIds.display_cfg_ok,
					SupportResourceIds.display_cfg_cancel, callback);
		} else {
			finish();
		}
	}

	// ---------------------------------------------------------------------------
	// Activity lifecycle

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LOG.debug("onActivityResult", requestCode, resultCode);
		// Each result is routed by request code to the fragment that made the request; since these
		// are case labels, the four codes must be distinct constants.
		switch (requestCode) {
		case DisplayCfgPopupsFragment.REQUEST_NEW_POPUP:
		case DisplayCfgPopupsFragment.REQUEST_EDIT_POPUP:
			pagerAdapter.getPopupsFragment().onActivityResult(requestCode, resultCode, data);
			break;
		case PagesFragment.NEW_PAGE_REQUEST_CODE:
		case PagesFragment.EDIT_PAGE_REQUEST_CODE:
			pagerAdapter.getPagesFragment().onActivityResult(requestCode, resultCode, data);
			break;
		default:
			LOG.error("onActivityResult unexpected requestCode", requestCode);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LOG.debug("onCreate");

		super.onCreate(savedInstanceState);
		setContentView(Layout.display_cfg_edit_activity);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		final Intent intent = getIntent();

		final String configTypeName = intent.getStringExtra(KEY_DISPLAY_CONFIGURATION_TYPE);
		final String configId = intent.getStringExtra(KEY_CONFIGURATION_ID);

		// valueOf throws if the extra is missing or is not a constant name; launch writes
		// type.toString(), so the round trip needs toString to return the constant's name.
		displayType = Enum.valueOf(DisplayConfigType.class, configTypeName);
		dataStore = new DisplayCfgDataStore(displayType, this);
		// Returns null when nothing is stored under this id.
		config = dataStore.loadConfiguration(configId);

		if (config == null) {
			Toast.makeText(this, "Failed to retrieve display configuration for editing",
					Toast.LENGTH_SHORT).show();
			// The return keeps all of the setup below from running on a null configuration.
			finish();
			return;
		}

		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		pagerAdapter = new DisplayConfigPagerAdapter(this, this, getFragmentManager());

		viewPager = (ViewPager) findViewById(Id.dcea_viewpager);
		viewPager.setAdapter(pagerAdapter);

		ViewPager.OnPageChangeListener onPageChangeListener = new ActionBarPageListener(this, actionBar);
		viewPager.setOnPageChangeListener(onPageChangeListener);

		// One tab is added per pager page in pager order, so tab index i corresponds to pager
		// position i.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			ActionBar.Tab tab = actionBar.newTab();
			tab.setText(pagerAdapter.getPageTitle(i));
			tab.setTabListener(new PageTabListener(this));
			actionBar.addTab(tab);
		}

		// The name comes from the names store, because loadConfiguration overwrites the name held
		// in the JSON.
		setTitle(getConfig().getName());

		// Any type other than RFLKT or ECHO fails fast with an AssertionError.
		switch (displayType) {
		case RFLKT:
			background = BitmapFactory.decodeStream(getResources().openRawResource(
					Raw.rflkt_background_buttons));
			break;
		case ECHO:
			background = BitmapFactory
					.decodeStream(getResources().openRawResource(Raw.echo_background_buttons));
			break;
		default:
			throw new AssertionError("Unexpected enum constant " + displayType);
		}
	}

	@Override
	protected void onDestroy() {
		LOG.debug("onDestroy");
		super.onDestroy();
	}

	/**
	 * Start the edit activity for the given configuration.
	 * 
	 * @param context
	 *            who could be switching to this activity
	 */
	public static void launch(Activity context, DisplayConfigType type, String configId) {
		LOG.debug("launchActivity", type, configId);
		// Each call starts a new editor that works only from the type and id extras.
		final Intent intent = new Intent(context, DisplayCfgEditActivity.class);
		intent.putExtra(KEY_DISPLAY_CONFIGURATION_TYPE, type.toString());
		intent.putExtra(KEY_CONFIGURATION_ID, configId);
		context.startActivity(intent);
	}
}
