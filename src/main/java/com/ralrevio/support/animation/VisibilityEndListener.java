/*
 * Sets every stored view to one visibility when an animation ends; animateAlpha adds it only for a
 * non-null visibility, which is unboxed here per view.
 */
package com.ralrevio.support.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class VisibilityEndListener extends AnimatorListenerAdapter {

	final View[] views;

	final Integer visibility;

	VisibilityEndListener(final View[] views, final Integer visibility) {
		this.views = views;
		this.visibility = visibility;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(visibility);
		}
	}

}
