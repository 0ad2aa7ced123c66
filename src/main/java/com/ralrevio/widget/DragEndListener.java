/*
 * Restores the list once a dragged item's drop animation ends. Input is disabled while the
 * animation runs. Afterwards the hidden item view is shown again, the floating drawable is dropped
 * and the list is redrawn.
 */
package com.ralrevio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * This animation listener is called once the final animation has completed for the drag item.
 */
class DragEndListener extends AnimatorListenerAdapter {
    final ReorderableListView owner;
    final View view;
    DragEndListener(ReorderableListView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // -1 marks "no item"; ScrollListener only reacts to a drag while dragItemId is not -1, so
        // resetting it stops further neighbour updates and swaps.
        owner.prevItemId = -1L;
        owner.dragItemId = -1L;
        owner.nextItemId = -1L;

        view.setVisibility(View.VISIBLE);
        owner.dragDrawable = null;

        owner.setEnabled(true);
        owner.invalidate();
    }
}
