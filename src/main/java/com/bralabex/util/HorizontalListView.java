/*
 * Builds a view for every adapter item at once and keeps them all as children. rebuild() runs on
 * each adapter change and reuses a cached view at the same position when its view type matches.
 * onMeasure sums the children's widths, and onLayout places them side by side, shifted left by
 * scrollOffset. dispatchTouchEvent feeds every event to a GestureDetector. A mostly sideways drag
 * changes scrollOffset and triggers a relayout, and the children's press is cancelled. A tap that
 * no child consumed becomes performItemClick for the item under it.
 */
package com.bralabex.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * AdapterView that lays its items out in one row, left to right, each as wide as it wants to be
 * and as high as the view. When the items are wider than the view, a sideways drag or fling
 * scrolls them. A tap on an item calls the OnItemClickListener with the item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Both a change and an invalidation rebuild every item view.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };
    private final GestureDetector gestureDetector;
    /** Item views by position, made again (reusing the old ones) when the data changes. */
    private final List<View> itemViews = new ArrayList<View>();
    /** View type of each item view in itemViews, by position. */
    private final List<Integer> itemTypes = new ArrayList<Integer>();
    /**
     * How many pixels the row is shifted left. scrollTo and onLayout keep it within 0 to
     * maxScroll().
     */
    private int scrollOffset;
    /**
     * Turns on once a drag moves more sideways than vertically, and is reset on each ACTION_DOWN.
     */
    private boolean scrolling;
    /** A clickable view inside an item took the press, so the tap is its own. */
    private boolean itemHandlesTouch;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down is what lets the detector report the scroll and tap that
                // follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector gives distanceX as the previous X minus the current X. For
                // example, a finger moving 12 px left with 5 px vertical gives 12, which starts
                // scrolling and adds 12 to the offset, so the items move left with the finger. The
                // parent is told not to intercept, so an outer vertical scroller keeps out of the
                // gesture.
                if (!scrolling && Math.abs(distanceX) > Math.abs(distanceY)) {
                    scrolling = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (scrolling) {
                    scrollTo(scrollOffset + (int) distanceX);
                }
                return scrolling;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Skipped when a child consumed the press, so its own click does not also count as
                // an item click.
                if (!itemHandlesTouch) {
                    clickItemAt((int) e.getX(), (int) e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches from the old adapter so its changes no longer trigger a rebuild here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Clears the caches so no view from the previous adapter is reused.
        scrollOffset = 0;
        itemViews.clear();
        itemTypes.clear();
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Items are not selectable.
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scrolling = false;
        }
        // Compared after the detector runs, to find the one event on which scrolling turned on.
        boolean wasScrolling = scrolling;
        gestureDetector.onTouchEvent(ev);
        if (scrolling) {
            if (!wasScrolling) {
                // The items saw the press: cancel it.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            // While scrolling, the children get no further events.
            return true;
        }
        // Returning true afterwards keeps this view receiving the whole gesture, even if no child
        // consumed the press.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            itemHandlesTouch = handled;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With an exact height, every child is measured to that height minus padding. Otherwise
        // children choose their own height.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childrenWidth = 0;
        int childrenHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Example: lp.width 120 gives exactly 120 px. WRAP_CONTENT and MATCH_PARENT are not
            // positive, so the child picks its own width.
            int childWidthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            childrenWidth += child.getMeasuredWidth();
            childrenHeight = Math.max(childrenHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(childrenWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(childrenHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Clamped here because the data or the view's size may have changed since the last scroll.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        int x = getPaddingLeft() - scrollOffset;
        int childTop = getPaddingTop();
        // Every child is stretched to the full inner height, whatever its measured height.
        int childHeight = bottom - top - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + childHeight);
            x += child.getMeasuredWidth();
        }
    }

    /**
     * Example: children measuring 200, 150 and 150 in a 300 px view with no padding give 500 - 300
     * = 200. Children narrower than the view give 0.
     */
    private int maxScroll() {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        return Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private void scrollTo(int offset) {
        int clamped = Math.max(0, Math.min(offset, maxScroll()));
        // Relayout happens only on a real change, so drags at either end cost nothing.
        if (clamped != scrollOffset) {
            scrollOffset = clamped;
            requestLayout();
            invalidate();
        }
    }

    private void rebuild() {
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            // A cached view is offered to getView only when the item at this position has the same
            // view type as before.
            View old = i < itemViews.size() && itemTypes.get(i) == type ? itemViews.get(i) : null;
            View view = adapter.getView(i, old, this);
            if (i < itemViews.size()) {
                itemViews.set(i, view);
                itemTypes.set(i, type);
            } else {
                itemViews.add(view);
                itemTypes.add(type);
            }
            LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                // Items without their own params wrap their width and fill the height.
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Adding without a layout request for each view; the single requestLayout at the end
            // covers them all.
            addViewInLayout(view, -1, lp, true);
        }
        // Drops cached views for positions the adapter no longer has.
        while (itemViews.size() > count) {
            itemViews.remove(itemViews.size() - 1);
            itemTypes.remove(itemTypes.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    private void clickItemAt(int x, int y) {
        Rect frame = new Rect();
        // The child index is the adapter position, because rebuild adds one child per item in
        // order. Hit rects already include the scroll shift that onLayout applied.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(frame);
            if (frame.contains(x, y)) {
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
