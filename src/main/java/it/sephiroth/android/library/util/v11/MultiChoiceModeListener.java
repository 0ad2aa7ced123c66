package it.sephiroth.android.library.util.v11;

import android.view.ActionMode;

/**
 * Action mode callback of a list in multiple choice mode, told of each item whose checked state
 * changes.
 */
public interface MultiChoiceModeListener extends ActionMode.Callback {

    /**
     * position and id identify the item, and checked is its new state.
     */
    void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
