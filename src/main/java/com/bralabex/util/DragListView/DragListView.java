package com.bralabex.util.DragListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be moved by dragging their handle, the view with the id given to
 * setDragImageSourceId. While a row is dragged a picture of it follows the finger (drawn
 * translucent over the list), and the list scrolls when the finger nears its top or bottom edge.
 * On release over another row the listener gets onDragItemChange(from, to): the adapter
 * position the row was taken from, then the position it was dropped on. The listener moves the
 * item in the adapter's list (remove at from, insert at to) and notifies the adapter.
 */
public class DragListView extends ListView {

    private int dragImageSourceId;
    private Context dragImageContext;
    private DragItemChangeListener dragItemChangeListener;

    /** Picture of the dragged row, or null when nothing is dragged. */
    private BitmapDrawable dragImage;
    private int dragSrcPosition = INVALID_POSITION;
    private int dragPosition = INVALID_POSITION;
    /** Finger's distance from the top of the dragged row when the drag began. */
    private int dragOffsetY;
    private int dragY;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param dragImageSourceId id of the handle view inside each row; a press on it starts a drag
     * @param context           context whose resources hold the picture of the dragged row
     */
    public void setDragImageSourceId(int dragImageSourceId, Context context) {
        this.dragImageSourceId = dragImageSourceId;
        this.dragImageContext = context;
    }

    public void setDragItemChangeListener(DragItemChangeListener dragItemChangeListener) {
        this.dragItemChangeListener = dragItemChangeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragImage == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveDrag((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                moveDrag((int) ev.getX(), (int) ev.getY());
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragImage != null) {
            int top = dragY - dragOffsetY;
            dragImage.setBounds(0, top, dragImage.getBitmap().getWidth(), top + dragImage.getBitmap().getHeight());
            dragImage.draw(canvas);
        }
    }

    /**
     * Starts a drag when (x, y) is on the handle of a row of the adapter (not a header or
     * footer).
     */
    private boolean startDrag(int x, int y) {
        if (dragImageSourceId == 0) {
            return false;
        }
        int position = pointToPosition(x, y);
        int itemPosition = position - getHeaderViewsCount();
        if (position == INVALID_POSITION || itemPosition < 0 || getAdapter() == null
                || itemPosition >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragImageSourceId);
        if (handle == null || handle.getVisibility() != VISIBLE || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return false;
        }
        Rect hit = new Rect();
        handle.getDrawingRect(hit);
        offsetDescendantRectToMyCoords(handle, hit);
        if (!hit.contains(x, y)) {
            return false;
        }
        Bitmap picture = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(picture));
        Context context = dragImageContext != null ? dragImageContext : getContext();
        dragImage = new BitmapDrawable(context.getResources(), picture);
        dragImage.setAlpha(180);
        dragSrcPosition = itemPosition;
        dragPosition = itemPosition;
        dragOffsetY = y - row.getTop();
        dragY = y;
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    private void moveDrag(int x, int y) {
        dragY = y;
        int itemCount = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        int position = pointToPosition(Math.max(0, Math.min(x, getWidth() - 1)), y) - getHeaderViewsCount();
        if (position >= 0 && position < itemCount) {
            dragPosition = position;
        } else if (y < 0 || (getChildCount() > 0 && y < getChildAt(0).getTop())) {
            dragPosition = Math.max(0, getFirstVisiblePosition() - getHeaderViewsCount());
        } else if (y >= getHeight() || (getChildCount() > 0 && y > getChildAt(getChildCount() - 1).getBottom())) {
            dragPosition = Math.min(itemCount - 1, getLastVisiblePosition() - getHeaderViewsCount());
        }
        // Near an edge the list scrolls, so rows out of sight can be reached.
        int edge = getHeight() / 6;
        if (y < edge) {
            smoothScrollBy(-Math.max(1, (edge - y) / 2), 0);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(Math.max(1, (y - getHeight() + edge) / 2), 0);
        }
        invalidate();
    }

    private void stopDrag(boolean drop) {
        int from = dragSrcPosition;
        int to = dragPosition;
        dragImage.getBitmap().recycle();
        dragImage = null;
        dragSrcPosition = INVALID_POSITION;
        dragPosition = INVALID_POSITION;
        invalidate();
        if (drop && from != to && from >= 0 && to >= 0 && dragItemChangeListener != null) {
            dragItemChangeListener.onDragItemChange(from, to);
        }
    }
}
