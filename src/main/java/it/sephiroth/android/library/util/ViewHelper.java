package it.sephiroth.android.library.util;

import android.view.View;

/**
 * Wraps one view, with a subclass chosen per SDK level by ViewHelperFactory.
 */
public abstract class ViewHelper {

    /**
     * Set once by the constructor; every subclass acts on this view.
     */
    protected View view;

    protected ViewHelper(View view) {
        this.view = view;
    }

    /**
     * Sets the view's horizontal scroll position.
     */
    public abstract void setScrollX(int x);

    /**
     * Runs run on the view's thread; how soon depends on the subclass.
     */
    public abstract void postOnAnimation(Runnable run);

    /**
     *
     * @return true if the underlying view is hardware accelerated
     */
    public abstract boolean isHardwareAccelerated();
}
