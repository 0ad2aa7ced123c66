/*
 * TypeEvaluator that interpolates each edge of a Rect linearly and returns a new Rect for every
 * frame, so a drawable's bounds can be animated.
 */
package com.ralrevio.widget;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

final class RectEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Rect) startValue, (Rect) endValue);
    }

    public Rect interpolate(float fraction, Rect begin, Rect end) {
        return new Rect(
                lerp(begin.left, end.left, fraction),
                lerp(begin.top, end.top, fraction),
                lerp(begin.right, end.right, fraction),
                lerp(begin.bottom, end.bottom, fraction));
    }

    public int lerp(int a, int b, float delta) {
        // The int cast truncates toward zero: lerp(10, 20, 0.25f) computes 12.5 and returns 12.
        return (int)(a + (b - a) * delta);
    }
}
