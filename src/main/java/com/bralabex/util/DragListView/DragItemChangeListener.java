package com.bralabex.util.DragListView;

/**
 * Drag item change listener.
 */
public interface DragItemChangeListener {

    /**
     * Source position comes first, drop position second; swapping them reverses the reported move.
     */
    public void onDragItemChange(int dragSrcPosition, int dragPosition);
}
