package com.ralrevio.display;

import android.view.View;

import com.ralrevio.display2.DisplayPage;

/**
 * Opens the page options through onPageClicked for the page stored in the image's tag.
 */
class PageClickListener implements View.OnClickListener {

    final PagesAdapter adapter;
    
    PageClickListener(PagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        DisplayPage page =  (DisplayPage) view.getTag();
        adapter.listener.onPageClicked(page);
    }

}
