/*
 * A one-shot pre-draw listener that, after the layout pass, shifts the dragged item's view back to
 * where it was drawn before and then animates it into its new place.
 */
package com.ralrevio.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 *  This listener slides a moved item's view from its previous horizontal position back
 *  into place before it is drawn.
 */
class SlideBackOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    final ReorderableListView owner;
    final ViewTreeObserver observer;
    final long itemId;
    final int offset;
    final int targetX;

    SlideBackOnPreDraw(ReorderableListView owner, ViewTreeObserver observer, long itemId, int offset, int targetX) {
        this.owner = owner;
        this.observer = observer;
        this.itemId = itemId;
        this.offset = offset;
        this.targetX = targetX;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the slide happens once; later pre-draw passes would otherwise reset the
        // translation again.
        observer.removeOnPreDrawListener(this);

        View view = owner.getViewForId(itemId);
        owner.dragOffset += offset;

        int curX = view.getLeft();
        // The view is looked up by id because the layout may now place the item elsewhere. E.g.
        // targetX 200 with a new left of 300 gives a translation of -100, which shows it at its
        // old place before it animates to 0 over 150 ms.
        view.setTranslationX(targetX - curX);

        ObjectAnimator transAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0);
        transAnim.setDuration(150L);
        transAnim.start();

        return true;
    }
}
