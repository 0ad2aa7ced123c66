/*
 * Callback from the data type dialog for one button of one page. It stores the chosen action's
 * toString on that page, or null to drop the page's own action so the configuration-wide one shows
 * again. It then saves and redraws the list.
 */
package com.ralrevio.display;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayPage;

class PageButtonPickHandler implements ConfigSelectCallback {

    final PageActionHandler handler;

    final DisplayPage page;

    final ButtonPosition position;
    
    PageButtonPickHandler(PageActionHandler handler, DisplayPage page, ButtonPosition position) {
        this.handler = handler;
        this.page = page;
        this.position = position;
    }
    
    @Override
    public void onConfigSelected(DisplayAction action) {
        if (action != null) {
            page.getButtons().setAction(position, action.toString());
        } else {
            page.getButtons().setAction(position, null);
        }
        
        handler.fragment.saveConfiguration();
        handler.fragment.adapter.notifyDataSetChanged();
    }
}
