package com.bralabex.util.DragListView;

/**
 * Drag item change listener.
 */
public interface DragItemChangeListener {

    /**
     * New position comes first, old position second; swapping them reverses the reported move.
     */
    public void onDragItemChange(int newPostion, int oldPosition);
}
