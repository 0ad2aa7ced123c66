/*
 * Follows scrolling of the horizontal list to keep an active drag correct. Each onScroll compares
 * the first visible position and the end of the visible range with the previous callback. When
 * either changes while an item is dragged, the owner refreshes the neighbour ids and checks for a
 * swap. When scrolling goes idle, the owner finishes a pending drop or continues auto-scrolling.
 */
package com.ralrevio.widget;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * Listens for scroll events to trigger updates on the drag and hover calculations.
 */
class ScrollListener implements AbsHListView.OnScrollListener {
    private int scrollState;
    private int firstVisible;
    private int previousFirst;
    private int visibleCount;
    private int previousCount;
    final ReorderableListView owner;

    ScrollListener(ReorderableListView owner) {
        this.owner = owner;
        previousFirst = -1;
        previousCount = -1;
    }

    @Override
    public void onScroll(AbsHListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;

        // On the first callback the previous values are still -1, so they are taken from the
        // current ones and no change is reported.
        previousFirst = previousFirst == -1 ? firstVisible : previousFirst;
        previousCount = previousCount == -1 ? visibleCount : previousCount;

        onFirstVisibleChanged();
        onVisibleCountChanged();

        // update for next time
        previousFirst = firstVisible;
        // Saved only after both checks, so each check compares against the previous callback.
        previousCount = visibleCount;
    }

    @Override
    public void onScrollStateChanged(AbsHListView view, int scrollState) {
        this.scrollState = scrollState;
        owner.scrollState = scrollState;

        checkScrollEnd();
    }

    /**
     * visibleCount stays 0 until the first onScroll, so idle events that arrive before it are
     * ignored.
     */
    private void checkScrollEnd() {
        // 0 is the idle scroll state
        if (visibleCount > 0 && scrollState == 0) {
            if (owner.dragging && owner.dropPending) { // the drag and drop operation completed.
                owner.endDrag();
            } else if (owner.autoScrolling) {
                owner.updateAutoScrolling();
            }
        }
    }

    public void onFirstVisibleChanged() {
        if (firstVisible != previousFirst && owner.dragging && owner.dragItemId != -1) {
            owner.updateNeighbourIds(owner.dragItemId);
            owner.swapIfNeeded();
        }
    }

    public void onVisibleCountChanged() {
        // first + count is one past the last visible position; e.g. 3+4=7 against 3+5=8 means one
        // more item became visible at the end.
        if ((firstVisible + visibleCount) != (previousFirst + previousCount) && owner.dragging && owner.dragItemId != -1) {
            owner.updateNeighbourIds(owner.dragItemId);
            owner.swapIfNeeded();
        }
    }

}
