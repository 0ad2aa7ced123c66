/*
 * Treats a long press on a page image as a tap by reusing the adapter's page click listener,
 * returning true to consume the press.
 */
package com.ralrevio.display;

import android.view.View;

class PageLongClickListener implements View.OnLongClickListener {

    final PagesAdapter adapter;
    
    PageLongClickListener(PagesAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onLongClick(View view) {
        adapter.pageClickListener.onClick(view);
        return true;
    }
}
