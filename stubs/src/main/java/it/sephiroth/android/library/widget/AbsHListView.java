package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.widget.ListAdapter;

/**
 * Stand-in for the horizontal list library's AbsHListView, which no registry here serves. Plain:
 * only the members that com.ralrevio.widget and the library's own
 * it/sephiroth/android/library/util/v11/MultiChoiceModeWrapper call.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    /** Scroll state and position reports. */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /** The action mode of multiple choice, null when none runs. */
    public ActionMode mChoiceActionMode;

    /** Set when the adapter's data changed since the last layout. */
    public boolean mDataChanged;

    OnScrollListener onScrollListener;

    int checkedItemCount;

    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public int getCheckedItemCount() {
        return checkedItemCount;
    }

    public void clearChoices() {
        // Only the count is reset; the library also clears its checked-state arrays.
        checkedItemCount = 0;
    }

    /** Keeps the first visible position for the next layout. */
    public void rememberSyncState() {
    }

    /** Scrolls by the distance in pixels; the stand-in moves at once. */
    public void smoothScrollBy(int distance, int duration) {
        scrollBy(distance, 0);
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, firstPosition, getChildCount(),
                    getAdapter() == null ? 0 : getAdapter().getCount());
            onScrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
        }
    }
}
