/*
 * Horizontal list whose items can be dragged sideways to reorder them. init installs the
 * long-click and scroll listeners, and each is given this view. During a drag, onTouchEvent moves
 * a bitmap snapshot of the item (dragDrawable), which dispatchDraw paints above the children.
 * swapIfNeeded reorders items through the adapter, which must implement OnItemMoveListener, and
 * scrollIfNeeded nudges the list at its edges. endDrag slides the snapshot into the item's slot,
 * or defers the drop while scrollState is non-zero. Items are tracked by adapter id, and each
 * lookup maps an id back to a visible child.
 */
package com.ralrevio.widget;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

public class ReorderableListView extends HListView {
    private AdapterView.OnItemLongClickListener dragListener = new DragListener(this);
    private final int scrollMarginDp = 15;
    private final int settleDurationMs = 150;
    private final int scrollStepDp = 15;
    private AbsHListView.OnScrollListener scrollListener = new ScrollListener(this);
    private static final TypeEvaluator<Rect> rectEvaluator = new RectEvaluator();
    /**
     * Non-zero while the list is scrolling; endDrag defers the drop in that case.
     */
    int scrollState = 0;
    /**
     * Set when a drop arrives mid-scroll, so a later endDrag still treats the drag as active and
     * finishes it.
     */
    boolean dropPending = false;
    private final int noId = -1;
    /**
     * Adapter ids of the dragged item and its current neighbours; noId (-1) when no drag is set
     * up.
     */
    long prevItemId = noId;
    long dragItemId = noId;
    long nextItemId = noId;
    private final int noPosition = -1;

    private int activePointerId = -1;
    private int lastX = -1;
    int startY = -1;
    int startX = -1;

    int dragOffset = 0;

    boolean dragging = false;
    boolean autoScrolling = false;
    private int scrollStep = 0;
    private Rect dragBounds;
    private Rect originalBounds;
    BitmapDrawable dragDrawable;

    public ReorderableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ReorderableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReorderableListView(Context context) {
        super(context);
        init(context);
    }
    
    public void init(Context context) {
        setOnItemLongClickListener(dragListener);
        setOnScrollListener(scrollListener);

        float density = context.getResources().getDisplayMetrics().density;
        // Converts the 15 dp step to pixels: at density 2.0, each auto-scroll moves 30 px.
        scrollStep = (int)(scrollStepDp * density);
    }

    /**
     * Records the view's rectangle in list coordinates. originalBounds stays fixed as the
     * reference, while dragBounds is the copy that moves with the finger.
     */
    BitmapDrawable createDragDrawable(View selectedView) {
        int width = selectedView.getWidth();
        int height = selectedView.getHeight();
        int top = selectedView.getTop();
        int left = selectedView.getLeft();
        Bitmap bitmap = createOutlinedBitmap(selectedView);
        BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);

        originalBounds = new Rect(left, top, left + width, top + height);
        dragBounds = new Rect(originalBounds);
        d.setBounds(dragBounds);
        return d;
    }
    
    private Bitmap createOutlinedBitmap(View v) {
        Bitmap bitmap = captureView(v);
        Canvas c = new Canvas(bitmap);
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        
        Paint outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The 15-pixel stroke is centred on the bitmap's edge, so about half of it falls inside
        // the snapshot.
        outlinePaint.setStrokeWidth(15);
        outlinePaint.setColor(Color.BLACK);
        
        c.drawBitmap(bitmap, 0, 0, null);
        c.drawRect(bounds, outlinePaint);
        
        return bitmap;
    }
    
    private Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }

    /**
     * Reads the adapter ids one position on either side of the item. The position comes from
     * visible children, so the item must be on screen.
     */
    void updateNeighbourIds(long itemId) {
        int pos = getPosition(itemId);
        ListAdapter adapter = getAdapter();
        prevItemId = adapter.getItemId(pos-1);
        nextItemId = adapter.getItemId(pos+1);
    }

    public View getViewForId(long itemId) {
        int firstVisiblePosition = getFirstVisiblePosition();
        ListAdapter adapter = getAdapter();
        // Only on-screen children are checked, and child i sits at adapter position
        // firstVisiblePosition + i. A null result means the id is off screen or absent.
        for(int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int position = firstVisiblePosition + i;
            long id = adapter.getItemId(position);
            if (id == itemId) {
                return v;
            }
        }
        return null;
    }

    public int getPosition(long itemId) {
        View v = getViewForId(itemId);
        if (v == null) {
            return noPosition;
        }

        return getPositionForView(v);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painted after the children so the snapshot stays on top.
        if (dragDrawable != null) {
            dragDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                startX = (int) event.getX();
                startY = (int) event.getY();
                // Only the first pointer is tracked, by id, because pointer indexes can change as
                // other fingers go down and up.
                activePointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) {
                    break;
                }
                
                int pointerIndex = event.findPointerIndex(activePointerId);
                lastX = (int) event.getX(pointerIndex);
                int delta = lastX - startX;
                if (dragging) {
                    // Only the horizontal position follows the finger; the snapshot keeps its
                    // original top.
                    dragBounds.offsetTo(originalBounds.left + delta + dragOffset, originalBounds.top);
                    dragDrawable.setBounds(dragBounds);
                    invalidate();
                    swapIfNeeded();
                    autoScrolling = false;
                    updateAutoScrolling();
                    // Returning here keeps the move away from HListView's own touch handling
                    // during a drag.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                cancelDrag();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Extracts which pointer went up; the drag ends only if it was the tracked one.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    endDrag();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                endDrag();
                break;
            }
        }
        return super.onTouchEvent(event);    
    }

    final void swapIfNeeded() {
        // Example: a snapshot whose original left is 100, with dragOffset 0 and a finger moved
        // +60, has dragLeft 160. It swaps with the next item once 160 passes that item's left
        // edge.
        int delta = lastX - startX;
        int dragLeft = originalBounds.left + dragOffset + delta;
        View nextView = getViewForId(nextItemId);
        View dragView = getViewForId(dragItemId);
        View prevView = getViewForId(prevItemId);
        boolean shouldSwapWithNext = nextView != null && dragLeft > nextView.getLeft();
        boolean shouldSwapWithPrev = prevView != null && dragLeft < prevView.getLeft();
        if (shouldSwapWithNext || shouldSwapWithPrev) {
            long swapId = shouldSwapWithNext ? nextItemId : prevItemId;

            View swapView = shouldSwapWithNext ? nextView : prevView;
            int dragPosition = getPositionForView(dragView);
            if (swapView == null) {
                updateNeighbourIds(dragItemId);
            } else {
                int swapPosition = getPositionForView(swapView);
                ((OnItemMoveListener)getAdapter()).onItemMoved(dragPosition, swapPosition);
                // Later deltas count from zero at the swap point; the travel so far goes to
                // SlideBackOnPreDraw instead.
                startX = lastX;
                
                int originalLeft = swapView.getLeft();
                // Visibility is swapped on the two current child views, and the neighbour ids are
                // refreshed for the item's new position.
                dragView.setVisibility(View.VISIBLE);
                swapView.setVisibility(View.INVISIBLE);
                updateNeighbourIds(dragItemId);
                
                final ViewTreeObserver observer = getViewTreeObserver();
                // Runs before the next frame is drawn, and is given the swapped item's id, the
                // finger travel and that view's old left edge.
                observer.addOnPreDrawListener(new SlideBackOnPreDraw(this, observer, swapId, delta, originalLeft));
            }
        }
    }

    final void endDrag() {
        final View downView = getViewForId(dragItemId);
        // dropPending counts as an active drag, so a drop deferred by scrolling is completed here.
        final boolean dragViewStillUnderTouch = dragging  || dropPending;
        if (dragViewStillUnderTouch) {
            dragging = false;
            dropPending = false;
            autoScrolling = false;
            activePointerId = -1;
            // While the list is still scrolling the landing slot is not final, so the drop is
            // deferred with dropPending set.
            if (scrollState != 0) {
                dropPending = true;
                return;
            }
            dragBounds.offsetTo(downView.getLeft(), originalBounds.top);
            // With a single end value, ObjectAnimator reads the start from the drawable's current
            // bounds, so the snapshot slides from where the finger left it to the item's slot.
            ObjectAnimator bounceAnimator = ObjectAnimator.ofObject(dragDrawable, "bounds", rectEvaluator, dragBounds);
            bounceAnimator.addUpdateListener(new AnimationInvalidater(this));
            bounceAnimator.addListener(new DragEndListener(this, downView));
            bounceAnimator.start();
        } else {
            cancelDrag();
        }
    }

    private void cancelDrag() {
        View downView = getViewForId(dragItemId);
        // Ids and the snapshot are cleared only when a drag was in progress; the flags and pointer
        // id are reset either way.
        if (dragging) {
            prevItemId = noId;
            dragItemId = noId;
            nextItemId = noId;
            downView.setVisibility(View.VISIBLE);
            dragDrawable = null;
            invalidate();
        }
        dragging = false;
        autoScrolling = false;
        activePointerId = -1;
    }

    final void updateAutoScrolling() {
        autoScrolling = scrollIfNeeded(dragBounds);
    }

    public boolean scrollIfNeeded(Rect screenRect) {
        boolean needToScroll = false;
        int rangeScrolled = computeHorizontalScrollOffset();
        int rangeOfList = computeHorizontalScrollRange();
        int containerWidth = getWidth();
        int rangeVisible = computeHorizontalScrollExtent();
        int viewLeft = screenRect.left;
        int viewWidth = screenRect.width();
        // Scrolls left when the snapshot touches the left edge and the list is not at its start.
        // Scrolls right when the snapshot's right edge reaches the container width and content
        // remains past the visible extent. The return value says whether a scroll started.
        if ((viewLeft <= 0) && (rangeScrolled > 0)) {
            smoothScrollBy(-scrollStep, 0);
            needToScroll = true;
        } else if (((viewLeft + viewWidth) >= containerWidth) && ((rangeScrolled + rangeVisible) < rangeOfList)) {
            smoothScrollBy(scrollStep, 0);
            needToScroll = true;
        }

        return needToScroll;
    }
}
