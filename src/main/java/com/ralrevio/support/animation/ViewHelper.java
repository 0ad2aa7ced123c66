package com.ralrevio.support.animation;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Helps out with commonly used functions pertaining to views.
 * 
 * This helper allows modifying multiple properties of views with 1 line in a readable way.
 */
public class ViewHelper {

    /**
     * All id lookups search below this view only.
     */
    private final View rootView;

    /**
     * Creates an instance helper based on the current activity. The activity window's decorView is used as the rootView
     * so helper will still work well if the layout changes in the middle of the activity lifecycle.
     * 
     * @param activity
     *            The current activity.
     */
    public ViewHelper(Activity activity) {
        // Using the decor view means lookups still find views after setContentView replaces the
        // layout.
        this.rootView = activity.getWindow().getDecorView();
    }

    /**
     * Creates an instance helper based on a view. When calling methods in this class, all ids will result in a
     * {@link View#findViewById(int)} in the root view.
     * 
     * @param rootView
     *            The root of the view hierarchy that all the methods in this class will operate on.
     */
    public ViewHelper(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Helper method to fade in the views indicated by the array of IDs.
     * 
     * <p>
     * As with {@link #setTextResource(int, int)}, the ids parameter assumes that there are no duplicates.
     * 
     * @param ids
     *            An array of IDs that will be looked up to find views.
     */
    public void fadeInViews(final int... ids) {
        ViewAnimations.fadeIn(findViews(ids));
    }

    /**
     * Helper method to fade out the views indicated by the array of IDs.
     * 
     * <p>
     * As with {@link #setTextResource(int, int)}, the ids parameter assumes that there are no duplicates.
     * 
     * @param ids
     *            An array of IDs that will be looked up to find views.
     */
    public void fadeOutViews(final int... ids) {
        ViewAnimations.fadeOut(findViews(ids));
    }

    /**
     * Helper method to fade out the views indicated by the array of IDs and leave them invisible.
     * 
     * <p>
     * As with {@link #setTextResource(int, int)}, the ids parameter assumes that there are no duplicates.
     * 
     * @param ids
     *            An array of IDs that will be looked up to find views.
     */
    public void fadeOutInvisible(final int... ids) {
        ViewAnimations.fadeOutInvisible(findViews(ids));
    }

    /**
     * Returns null when no view under the root has this id; most helpers below then throw a
     * NullPointerException.
     */
    public View findView(final int id) {
        return rootView.findViewById(id);
    }

    /**
     * Performs a call to {@link View#getTag()} on the view found in the current rootView.
     * 
     * @param id
     *            The view to access
     * @return The tag.
     */
    public Object getTag(final int id) {
        final View item = findView(id);
        return item.getTag();
    }

    public View getRootView() {
        return rootView;
    }
    
    /**
     * The animator is returned unstarted so callers can configure it; the scale helpers start it
     * immediately.
     */
    public ObjectAnimator animateProperty(int id, String property, float... values) {
        final View view = findView(id);
        return ObjectAnimator.ofFloat(view, property, values);
    }
    
    public void animateScaleX(int id, float targetValue) {
        animateProperty(id, View.SCALE_X.getName(), targetValue).start();
    }
    
    public void animateScaleY(int id, float targetValue) {
        animateProperty(id, View.SCALE_Y.getName(), targetValue).start();
    }

    /**
     * Find the view specified by the id and call {@link View#setBackgroundColor(int)} on it.
     * 
     * @param id
     *            The view to operate on.
     * @param colorRes
     *            The desired color to set as a background.
     */
    public void setBackgroundColor(final int id, final int colorRes) {
        final View item = findView(id);
        item.setBackgroundColor(colorRes);
    }

    /**
     * Sets enabled to false for all the views with the id indicated in the ids parameter. Assumes that the ids do not
     * contain duplicates.
     * 
     * @param ids
     *            The list of ids to set as disabled.
     */
    public void disableViews(final int... ids) {
        for (final View view : findViews(ids)) {
            view.setEnabled(false);
        }
    }

    /**
     * Sets enabled to true for all the views with the id indicated in the ids parameter. Assumes that the ids do not
     * contain duplicates.
     * 
     * @param ids
     *            The list of ids to set as enabled.
     */
    public void enableViews(final int... ids) {
        for (final View view : findViews(ids)) {
            view.setEnabled(true);
        }
    }

    /**
     * Helper method to set a list of Views as {@link View#GONE}.
     * 
     * <p>
     * The ids parameter assumes that there are no duplicates.
     * 
     * @param ids
     *            An array of ids to retrieve views from and have their visibility set.
     */
    public void setViewsGone(final int... ids) {
        for (final View view : findViews(ids)) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * To be used when the view specified by the "id" parameter is an image view. Calls {@link ImageView#setImageDrawable(Drawable)}
     * with the resulting view and the provided drawable. The target view must be of type {@link ImageView} or a
     * {@link ClassCastException} will result.
     * 
     * Internally calls findView().
     * 
     * @param id
     *            The view id to search a view with.
     * @param drawable
     *            The drawable to set as its new image.
     */
    public void setImageDrawable(final int id, final Drawable drawable) {
        final View view = findView(id);

        // This check turns a wrong view type into a ClassCastException that names the actual
        // class, rather than a bare cast failure.
        if (!ImageView.class.isAssignableFrom(view.getClass())) {
            throw new ClassCastException("Unexpected class " + view.getClass().getSimpleName());
        }

        ImageView imgView = (ImageView) view;
        imgView.setImageDrawable(drawable);
    }

    /**
     * To be used when the view specified by the "id" parameter is an image view. Calls {@link ImageView#setImageResource(int)} with the
     * resulting view. The target view must be of type {@link ImageView} or a {@link ClassCastException} will result.
     * 
     * Internally calls findView().
     * 
     * @param id
     *            The view id to search a view with.
     * @param drawableRes
     *            The drawable resource ID to set as its new image.
     */
    public void setImageResource(final int id, final int drawableRes) {
        final View view = findView(id);

        if (!ImageView.class.isAssignableFrom(view.getClass())) {
            throw new ClassCastException("Unexpected class " + view.getClass().getSimpleName());
        }

        ImageView imgView = (ImageView) view;
        imgView.setImageResource(drawableRes);
    }

    /**
     * Helper method to set a list of Views as {@link View#INVISIBLE}.
     * 
     * <p>
     * The ids parameter assumes that there are no duplicates.
     * 
     * @param ids
     *            An array of ids to retrieve views from and have their visibility set.
     */
    public void setViewsInvisible(final int... ids) {
        for (final View view : findViews(ids)) {
            view.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Performs a call to {@link View#setOnClickListener(View.OnClickListener)}.
     * 
     * @param id
     *            The view to access
     * @param listener
     *            The OnClickListener
     */
    public void setOnClick(final int id, final View.OnClickListener listener) {
        final View item = findView(id);
        item.setOnClickListener(listener);
    }

    /**
     * Finds a progressbar with the specified id value and sets its state.
     * 
     * @param id
     *            The id of the progressbar to manipulate.
     * @param val
     *            The value to set the progress bar to. Specify "null" to set the progress bar to the indeterminate state.
     */
    public void setProgress(final int id, final Integer val) {
        final View view = findView(id);
        // Unlike the image and text setters, this cast has no explicit type check.
        final ProgressBar pb = (ProgressBar) view;
        // A non-null value switches off indeterminate mode first so the progress value is shown.
        if (val != null) {
            pb.setIndeterminate(false);
            pb.setProgress(val);
        } else {
            pb.setIndeterminate(true);
        }
    }

    /**
     * Performs a call to {@link View#setTag(Object)} on the view found in the current rootView.
     * 
     * @param id
     *            The view to access
     * @param tag
     *            The tag to be set.
     */
    public void setTag(final int id, final Object tag) {
        final View item = findView(id);
        item.setTag(tag);
    }

    /**
     * To be used when the view specified by the "id" parameter is a textview. Calls {@link TextView#setText(CharSequence)}
     * with the resulting view. The target view must be of type {@link TextView} or a {@link ClassCastException} will
     * result.
     * 
     * Internally calls findView().
     * 
     * @param id
     *            The view id to search a view with.
     * @param item
     *            The text char sequence to set as its new text.
     */
    public void setText(final int id, final CharSequence item) {
        final View view = findView(id);

        // Any TextView subclass, such as Button, passes this check.
        if (!TextView.class.isAssignableFrom(view.getClass())) {
            throw new ClassCastException("Unexpected class " + view.getClass().getSimpleName());
        }

        TextView textView = (TextView) view;
        textView.setText(item);
    }

    /**
     * To be used when the view specified by the "id" parameter is a textview. Calls {@link TextView#setText(int)} with the
     * resulting view. The target view must be of type {@link TextView} or a {@link ClassCastException} will result.
     * 
     * Internally calls findView().
     * 
     * @param id
     *            The view id to search a view with.
     * @param textRes
     *            The text resource ID to set as its new text.
     */
    public void setTextResource(final int id, final int textRes) {
        final View view = findView(id);

        if (!TextView.class.isAssignableFrom(view.getClass())) {
            throw new ClassCastException("Unexpected class " + view.getClass().getSimpleName());
        }

        TextView textView = (TextView) view;
        textView.setText(textRes);
    }

    /**
     * Helper method to set a list of Views as {@link View#VISIBLE}.
     * 
     * <p>
     * The ids parameter assumes that there are no duplicates.
     * 
     * @param ids
     *            An array of ids to retrieve views from and have their visibility set.
     */
    public void setViewsVisible(final int... ids) {
        for (final View view : findViews(ids)) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wrapper to search for multiple views by id using {@link #findView(int)}.
     * 
     * @param ids
     *            Arrays of IDs to be used to look up views.
     * @return An array of views corresponding to the IDs provided in the parameters.
     */
    private View[] findViews(final int... ids) {
        // The result keeps the order of ids, with null where an id matches no view.
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = findView(ids[i]);
        }

        return views;
    }

}
