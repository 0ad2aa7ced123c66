/*
 * Runs when the delete confirmation is accepted: removes the page held by the options listener
 * from the configuration, saves, and refreshes the list.
 */
package com.ralrevio.display;

class PageDeleteConfirmHandler extends DialogCallback {

    final PageOptionsListener handler;

    PageDeleteConfirmHandler(PageOptionsListener handler) {
        this.handler = handler;
    }

    @Override
    public void onPositive() {
        handler.handler.fragment.config.removePage(handler.page);

        handler.handler.fragment.saveConfiguration();
        handler.handler.fragment.adapter.notifyDataSetChanged();
    }
}
