package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Stand-in for the horizontal list library's AdapterView (it.sephiroth.android.library.widget),
 * which no registry here serves. Plain: only the members that com.ralrevio.widget's
 * ReorderableListView and its listeners call. Children show the adapter's items from
 * getFirstVisiblePosition() on.
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {

    public static final int INVALID_POSITION = -1;

    /** Called when an item is long-pressed; returns whether the press was consumed. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    OnItemLongClickListener onItemLongClickListener;

    int firstPosition;

    public AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    /** Adapter position of a child view, or INVALID_POSITION when it is not a child. */
    public int getPositionForView(View view) {
        // Only direct children are found; the library also takes a view nested in an item by
        // walking up to its child.
        int index = indexOfChild(view);
        return index < 0 ? INVALID_POSITION : firstPosition + index;
    }

    /** Adapter position of the child under the point (in this view's coordinates). */
    public int pointToPosition(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + getScrollX() >= child.getLeft() && x + getScrollX() < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return firstPosition + i;
            }
        }
        return INVALID_POSITION;
    }
}
