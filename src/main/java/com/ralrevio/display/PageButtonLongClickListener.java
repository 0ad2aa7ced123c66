/*
 * Runs the adapter's button click listener on a long press, returning true so the press counts as
 * handled.
 */
package com.ralrevio.display;

import android.view.View;

class PageButtonLongClickListener implements View.OnLongClickListener {

    final PagesAdapter adapter;
    
    PageButtonLongClickListener(PagesAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onLongClick(View view) {
        adapter.buttonClickListener.onClick(view);
        return true;
    }
}
