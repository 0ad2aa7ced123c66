/*
 * Forwards a tap on a page button to the adapter's listener. It reads the tag that
 * PagesAdapter.bindButton sets: an Object array holding the DisplayPage and then the
 * ButtonPosition.
 */
package com.ralrevio.display;

import android.view.View;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayPage;

class PageButtonClickListener implements View.OnClickListener {

    final PagesAdapter adapter;

    PageButtonClickListener(PagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Object[] objects = (Object[]) view.getTag();

        adapter.listener.onPageButtonClicked((DisplayPage) objects[0], (ButtonPosition) objects[1]);
    }
}
