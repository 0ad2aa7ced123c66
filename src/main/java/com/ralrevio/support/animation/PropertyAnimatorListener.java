/*
 * Second half of a two-phase animation: once the first AnimatorSet ends, it runs an optional task
 * and then animates one named float property on every stored view to a single end value, all
 * together.
 */
package com.ralrevio.support.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class PropertyAnimatorListener extends AnimatorListenerAdapter {

	final Runnable endAction;
	final View[] views;
	final String propertyName;
	final float endValue;
	
	PropertyAnimatorListener(Runnable task, View[] views, String propertyName, float endValue) {
		this.endAction = task;
		this.views = views;	
		this.propertyName = propertyName;
		this.endValue = endValue;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// A null task is skipped, so callers may pass null to get only the second phase.
		if (this.endAction!= null) {
			this.endAction.run();
		}
		
		final ObjectAnimator[] animList = new ObjectAnimator[views.length];
		for (int i = 0; i < views.length; i++) {
			final View v = views[i];
			final ObjectAnimator animator = ObjectAnimator.ofFloat(v, this.propertyName, this.endValue);
			animList[i] = animator;
		}

		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animList);
		animatorSet.start();
	}

}
