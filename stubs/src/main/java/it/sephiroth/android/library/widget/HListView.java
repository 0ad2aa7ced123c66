/*
 * Shows every adapter item in a single left-to-right row, and reports a press held past the
 * long-press timeout to the long-click listener.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * Stand-in for the horizontal list library's HListView, which no registry here serves. Plain: it
 * lays every item of its adapter out in one row, left to right, and reports an item held down for
 * the long-press time to the OnItemLongClickListener.
 */
public class HListView extends AbsHListView {

    private ListAdapter adapter;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            int position = pointToPosition(downX, downY);
            if (position != INVALID_POSITION && onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(HListView.this, getChildAt(position - firstPosition),
                        position, adapter.getItemId(position));
            }
        }
    };

    private int downX, downY;

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context) {
        this(context, null, 0);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDataChanged) {
            removeAllViewsInLayout();
            // Makes a view for every item each time the data changes and reuses none, unlike the
            // library, which builds only the visible items and recycles them.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                addViewInLayout(adapter.getView(i, null, this), i, generateDefaultLayoutParams(), true);
            }
            mDataChanged = false;
        }
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Handles only long presses: touches never scroll the list or click an item, unlike the
     * library's list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(longPress);
                }
                break;
            default:
                removeCallbacks(longPress);
                break;
        }
        return true;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
    }
}
