/*
 * Tracks the variable text fields of one display page and which of them still need sending. The
 * constructor collects each non-constant string element as an item and queues all of them in page
 * order. setPageValue updates matching items and moves each changed one to the tail of pending.
 * peekItem and pollItem read from the head.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.display2.DisplayElement;
import com.ralrevio.display2.DisplayElementString;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.display2.ElementAttribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class PageQueue {

    private final List<PageQueueItem> items = new ArrayList<>();

    private final Queue<PageQueueItem> pending = new LinkedList<>();

    private final String tag;

    PageQueue(DisplayPage page) {
        this.tag = ("PageQueue-" + page.getPageIndex());
        for (DisplayElement element : page.getFlattenedElements()) {
            if ((element instanceof DisplayElementString)) {
                DisplayElementString str = (DisplayElementString) element;
                if (!str.isConstant()) this.items.add(new PageQueueItem(str, ElementAttribute.VALUE));
            }
        }
        this.pending.addAll(this.items);
    }

    public boolean hasPending() {
        return this.pending.size() > 0;
    }

    /**
     * Returns null when nothing is pending, whereas pollItem throws NoSuchElementException from
     * Queue.remove.
     */
    public PageQueueItem peekItem() {
        return this.pending.peek();
    }

    public PageQueueItem pollItem() {
        PageQueueItem page = this.pending.remove();
        RflktDisplayControl.LOG.debug(new Object[]{this.tag, "pop", page.getName()});
        return page;
    }

    Boolean setPageValue(String name, String value) {
        boolean matched = false;
        boolean changed = false;
        for (PageQueueItem item : this.items) {
            if (item.matches(name, ElementAttribute.VALUE)) {
                matched = true;
                if (item.applyValue(value)) {
                    RflktDisplayControl.LOG.debug(new Object[]{this.tag, "setValue", name, value});
                    // Removing before re-adding keeps the item from being queued twice and puts it
                    // last. The removal matches items by element index, through
                    // PageQueueItem.equals.
                    this.pending.remove(item);
                    this.pending.add(item);
                    changed = true;
                }
            }
        }
        // Three-way result: TRUE if a named item changed, FALSE if the name matched but every
        // value was already equal, and null if no item has that name.
        if ((matched) && (changed)) return Boolean.valueOf(true);
        if ((matched) && (!changed)) return Boolean.valueOf(false);
        return null;
    }
}
