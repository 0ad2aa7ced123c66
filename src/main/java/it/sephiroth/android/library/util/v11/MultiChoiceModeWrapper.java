/*
 * Sits between an AbsHListView and the caller's multiple choice callback: each action mode event
 * goes to the wrapped callback first, and then the list's own state is adjusted. Creating the mode
 * turns the list's long clicks off, and destroying it turns them back on after clearing the
 * choices and asking for a new layout. An item change that leaves no item checked finishes the
 * mode, which brings the flow back to onDestroyActionMode.
 */
package it.sephiroth.android.library.util.v11;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * Forwards action mode events to the callback set with setWrapped; that callback must be set
 * before any event, since it is not null-checked.
 */
public class MultiChoiceModeWrapper implements MultiChoiceModeListener {

    /**
     * Stays null until setWrapped is called, and hasWrappedCallback reports whether it has been
     * set.
     */
    private MultiChoiceModeListener mWrapped;
    private AbsHListView mView;

    public MultiChoiceModeWrapper(AbsHListView listView) {
        this.mView = listView;
    }

    public void setWrapped(MultiChoiceModeListener callback) {
        this.mWrapped = callback;
    }

    public boolean hasWrappedCallback() {
        return mWrapped != null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (mWrapped.onCreateActionMode(mode, menu)) {
            // Long clicks are turned off only when the wrapped callback accepts the mode, so a
            // refused mode leaves the list as it was.
            mView.setLongClickable(false);
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return mWrapped.onPrepareActionMode(mode, menu);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return mWrapped.onActionItemClicked(mode, item);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mWrapped.onDestroyActionMode(mode);

        // Drops the list's reference to the ended mode, then clears every choice. mDataChanged,
        // rememberSyncState and requestLayout together make the next layout pass rebuild the rows
        // so that none still shows as checked.
        mView.mChoiceActionMode = null;
        mView.clearChoices();
        mView.mDataChanged = true;
        mView.rememberSyncState();
        mView.requestLayout();

        mView.setLongClickable(true);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        mWrapped.onItemCheckedStateChanged(mode, position, id, checked);

        // finish the action mode once nothing is checked anymore
        if (mView.getCheckedItemCount() == 0) {
            // The wrapped callback has already heard of this change, and the finish then runs
            // onDestroyActionMode above.
            mode.finish();
        }
    }
}
