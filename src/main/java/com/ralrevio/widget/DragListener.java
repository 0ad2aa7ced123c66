/*
 * A long press starts a drag: it records the pressed item's id and its neighbours, builds a
 * floating drawable from the item's view and hides the real view.
 */
package com.ralrevio.widget;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Listens for long clicks on individual items and starts dragging the pressed item.
 */
class DragListener implements AdapterView.OnItemLongClickListener {
    final ReorderableListView owner;
    DragListener(ReorderableListView owner) {
        this.owner = owner;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int clickedPosition, long itemId) {
        owner.dragOffset = 0;

        // hide the dragged item
        int position = owner.pointToPosition(owner.startX, owner.startY);
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one; e.g. position 7 with first visible 5 gives child 2.
        int itemNum = position - owner.getFirstVisiblePosition();

        View selectedView = owner.getChildAt(itemNum);
        owner.dragItemId = owner.getAdapter().getItemId(position);
        owner.dragDrawable = owner.createDragDrawable(selectedView);
        selectedView.setVisibility(View.INVISIBLE);
        owner.dragging = true;
        owner.updateNeighbourIds(owner.dragItemId);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
