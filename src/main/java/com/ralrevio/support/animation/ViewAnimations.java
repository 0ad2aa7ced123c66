/*
 * Animates groups of views together, building one ObjectAnimator per view and property and playing
 * them all in a single AnimatorSet. animateAlpha is the common path for fades and attaches a
 * VisibilityEndListener when a final visibility is given; animateProperty runs in two phases, with
 * PropertyAnimatorListener running the task between them.
 */
package com.ralrevio.support.animation;

import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class ViewAnimations {

	/**
	 * A null visibility leaves views as they are after the fade, and a null duration keeps the
	 * AnimatorSet default; each animator starts from the view's current alpha.
	 */
	public static void animateAlpha(final float targetAlpha, final Integer visibility,
			Integer duration, final View... views) {
		final ObjectAnimator[] animList = new ObjectAnimator[views.length];
		for (int i = 0; i < views.length; i++) {
			final View v = views[i];
			final ObjectAnimator alpha = ObjectAnimator.ofFloat(v, View.ALPHA, targetAlpha);
			animList[i] = alpha;
		}

		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animList);

		if (duration != null) {
			animatorSet.setDuration(duration);
		}

		if (visibility != null) {
			final AnimatorListener listener = new VisibilityEndListener(views, visibility);
			animatorSet.addListener(listener);
		}

		animatorSet.start();
	}

	public static void fadeOut(final View... views) {
		animateAlpha(0f, Integer.valueOf(View.GONE), null, views);
	}

	public static void fadeOutInvisible(final View... views) {
		animateAlpha(0f, Integer.valueOf(View.INVISIBLE), null, views);
	}
	
	/**
	 * Visibility is set first so a GONE or INVISIBLE view is shown while its alpha climbs to 1.
	 */
	public static void fadeIn(final View... views) {
		for (View v : views) {
			v.setVisibility(View.VISIBLE);
		}
		animateAlpha(1f, null, null, views);
	}

	/**
	 * Alpha is animated to 0, then the task runs and alpha is animated to 1.
	 */
	public static void fadeInThen(Runnable task, final View... views) {
		animateProperty(task, View.ALPHA.getName(), 0f, 1f, views);
	}
	
	public static void scaleXIn(Runnable task, final View... views) {
		animateProperty(task, View.SCALE_X.getName(), 0f, 1f, views);
	}
	
	public static void fadeInThenRun(Runnable task, final View... views) {
		animateProperty(task, View.ALPHA.getName(), 0f, 1f, views);
	}
	
	public static void scaleIn(TimeInterpolator interpolator, final View... views) {
		// Two slots per view: with 3 views, slots 0 to 5 hold X then Y for each view in order, as
		// i advances twice per pass.
		final ObjectAnimator[] animList = new ObjectAnimator[views.length * 2];
		int i = 0;
		for (int j = 0; j < views.length; j++) {
			final View v = views[j];
			v.setVisibility(View.VISIBLE);
			
			final ObjectAnimator scX = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f);
			animList[i++] = scX;
			
			final ObjectAnimator scY = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f);
			animList[i++] = scY;
		}

		final AnimatorSet animatorSet = new AnimatorSet();
		if (interpolator != null) {
			animatorSet.setInterpolator(interpolator);
		} else {
			// With no interpolator the duration is 0, so the scale jumps to 1 instead of
			// animating.
			animatorSet.setDuration(0);
		}
		animatorSet.playTogether(animList);
		animatorSet.start();
	}
	
	public static void scaleInBounce(boolean shouldAnimate, final View... views) {
		if (shouldAnimate) {
			scaleIn(new BounceInterpolator(), views);
		} else {
			scaleIn(null, views);
		}
	}
	
	// Animates the property to the initial value, then runs the task and animates to the end value.
	private static void animateProperty(Runnable task, String property, float initial, float end, final View... views) {
		// Phase one drives each view from its current value to initial; the listener gets the same
		// views and property, so phase two continues from there to end.
		final ObjectAnimator[] animList = new ObjectAnimator[views.length];
		for (int i = 0; i < views.length; i++) {
			final View v = views[i];
			final ObjectAnimator animator = ObjectAnimator.ofFloat(v, property, initial);
			animList[i] = animator;
		}

		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animList);
		
		final AnimatorListener st = new PropertyAnimatorListener(task, views, property, end);
		animatorSet.addListener(st);
		
		animatorSet.start();
	}
	
}
