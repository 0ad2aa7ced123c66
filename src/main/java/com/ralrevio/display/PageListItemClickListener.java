/*
 * Finishes the page list screen with the tapped page. The page is serialized to JSON under the
 * selected-page key, the launching intent's extra string is echoed back unchanged, and the result
 * is RESULT_OK.
 */
package com.ralrevio.display;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrevio.display2.DisplayPage;

class PageListItemClickListener implements AdapterView.OnItemClickListener {
	
	final DisplayPreCfgPageListFragment fragment;
	
	PageListItemClickListener(DisplayPreCfgPageListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DisplayPreCfgPageListFragment.LOG.info("mAdapterListener onClicked");
		
		DisplayPage page = fragment.adapter.getItem(position);
		String json = page.toJson().toString();
		
		Intent intent = new Intent();
		intent.putExtra(DisplayPreCfgPageListActivity.selectedPageJsonKey, json);
		// The extra is null when the launcher passed none, in which case the result carries a null
		// extra too.
		intent.putExtra("extra",
				fragment.getActivity().getIntent().getStringExtra("extra"));

		Activity activity = fragment.getActivity();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
