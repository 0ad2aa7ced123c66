/*
 * Pages tab of the configuration editor: lists the configuration's visible pages through
 * PagesAdapter, with PageActionHandler receiving taps. The add menu item and the page options
 * start other activities with NEW_PAGE_REQUEST_CODE or EDIT_PAGE_REQUEST_CODE. onActivityResult
 * reads the returned page from JSON, puts it into the configuration, refreshes the list and saves.
 * The config and adapter fields are package-visible so the handler classes can change pages and
 * refresh the list.
 */
package com.ralrevio.display;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.logging.Logger;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;
import com.ralrevio.support.Menu2;

public class PagesFragment extends DisplayConfigFragment {

    private static final String TAG = "DisplayCfgEditFragmentPages";

    static final Logger LOG = new Logger(TAG);

    /**
     * These codes tell onActivityResult which kind of result came back, so the two must differ.
     */
    public static final int EDIT_PAGE_REQUEST_CODE = 543;

    public static final int NEW_PAGE_REQUEST_CODE = 455;

    private ListView listView;

    DisplayConfiguration config;

    PagesAdapter adapter;

    private final PageActionHandler pageListener = new PageActionHandler(this);

    public PagesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the add-page item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(Menu2.display_cfg_edit_menu_pages, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // config is set here, before the adapter is built with it; the handler classes and
        // onActivityResult all change the page list through this field.
        config = getDisplayConfig();

        View v = inflater.inflate(Layout.display_cfg_edit_fragment_pages, null);
        listView = (ListView) v.findViewById(Id.dcefp_listview);
        listView.setEmptyView(v.findViewById(Id.dcefp_empty));
        adapter = new PagesAdapter(inflater.getContext(), config, getDisplayType(), pageListener);
        listView.setAdapter(adapter);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == Id.display_cfg_edit_menu_pages_action_add) {
            // Passes no page index, unlike the select option in PageOptionsListener, which passes
            // the index of the page to replace.
            DisplayPreCfgPageListActivity.launch(getActivity(), getDisplayType(), null, NEW_PAGE_REQUEST_CODE);
            return true;
        }

        // Returning false lets other handlers process menu items this fragment does not handle.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

        case NEW_PAGE_REQUEST_CODE:
            if (resultCode == Activity.RESULT_OK) {
                final String result = data.getStringExtra("SELECTED_PAGE_JSON_KEY");

                LOG.info("onActivityResult DISPLAY_NEW_PAGE_REQUEST_CODE OK");

                final DisplayPage page = DisplayPage.fromJsonString(result);

                // when set, the new page replaces the page at this index
                final String extra = data.getStringExtra("extra");
                // With an extra of "3", the page at position 3 is removed and the new page is
                // inserted at 3; with no extra, the page is appended with addPage.
                if (extra != null) {
                    final int position = Integer.parseInt(extra);
                    config.removePage(position);
                    config.insertPage(page, position);
                } else {
                    config.addPage(page);
                }

                adapter.notifyDataSetChanged();
                saveConfiguration();

            } else {
                LOG.info("onActivityResult DISPLAY_NEW_PAGE_REQUEST_CODE cancelled");
            }
            break;

        case EDIT_PAGE_REQUEST_CODE:
            if (resultCode == Activity.RESULT_OK) {
                final String result = data.getStringExtra("EDITED_PAGE_JSON_KEY");

                LOG.info("onActivityResult DISPLAY_PAGE_EDIT_REQUEST_CODE OK");

                DisplayPage page = DisplayPage.fromJsonString(result);
                // The edited page carries its own index, so it replaces the page at that same
                // position.
                int position = page.getPageIndex();
                config.removePage(position);
                config.insertPage(page, position);

                adapter.notifyDataSetChanged();
                saveConfiguration();
            } else {
                LOG.info("onActivityResult DISPLAY_PAGE_EDIT_REQUEST_CODE cancelled");
            }
            break;

        default:
            LOG.warn("onActivityResult unexpected result");
            break;
        }
    }
}
