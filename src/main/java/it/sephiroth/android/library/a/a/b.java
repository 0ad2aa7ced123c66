package it.sephiroth.android.library.a.a;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * Forwards action mode events to the callback set with a(a); that callback must be set before any
 * event, since it is not null-checked.
 */
public class b implements a {

    private a a;
    private AbsHListView b;

    public b(AbsHListView listView) {
        this.b = listView;
    }

    public void a(a callback) {
        this.a = callback;
    }

    public boolean a() {
        return a != null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (a.onCreateActionMode(mode, menu)) {
            // Long clicks stay off while the action mode is active and are restored when it is
            // destroyed.
            b.setLongClickable(false);
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return a.onPrepareActionMode(mode, menu);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return a.onActionItemClicked(mode, item);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The callback runs first; the list then clears its action mode state and lays out again.
        a.onDestroyActionMode(mode);

        b.mChoiceActionMode = null;
        b.clearChoices();
        b.mDataChanged = true;
        b.rememberSyncState();
        b.requestLayout();

        b.setLongClickable(true);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void a(ActionMode mode, int position, long id, boolean checked) {
        a.a(mode, position, id, checked);

        // finish the action mode once nothing is checked anymore
        if (b.getCheckedItemCount() == 0) {
            mode.finish();
        }
    }
}
