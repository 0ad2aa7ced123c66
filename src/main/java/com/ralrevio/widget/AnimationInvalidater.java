package com.ralrevio.widget;

import android.animation.ValueAnimator;

/**
 * Simple listener that invalidates the ListView after a value change.
 */
class AnimationInvalidater implements ValueAnimator.AnimatorUpdateListener {
    final ReorderableListView owner;
    AnimationInvalidater(ReorderableListView owner) {
        this.owner = owner;
    }

    /**
     * Redraws the list on every animation frame so animated drawing stays current.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.invalidate();
    }
}
