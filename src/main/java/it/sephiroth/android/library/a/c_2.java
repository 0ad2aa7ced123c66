package it.sephiroth.android.library.a;

import android.view.View;

/**
 * Wraps one view, with a subclass chosen per SDK level by b_2.
 */
public abstract class c_2 {

    protected View a;

    protected c_2(View view) {
        this.a = view;
    }

    /**
     * Sets the view's horizontal scroll position.
     */
    public abstract void a(int x);

    public abstract void a(Runnable run);

    /**
     *
     * @return true if the underlying view is hardware accelerated
     */
    public abstract boolean a();
}
