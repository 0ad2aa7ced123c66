package it.sephiroth.android.library.a.a;

import android.view.ActionMode;

/**
 * Action mode callback of a list in multiple choice mode, told of each item whose checked state
 * changes.
 */
public interface a extends ActionMode.Callback {

    void a(ActionMode mode, int position, long id, boolean checked);
}
