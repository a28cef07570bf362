package com.jalvetec.imgselector.widget.photoview;

/**
 * Receives per-event coordinate deltas while the photo is dragged.
 */
public interface OnViewDragListener {

    /**
     * Callback for when the photo is experiencing a drag event. This cannot be used to determine
     * the direction the drag is moving.
     *
     * @param dx - The change of the coordinates in the x direction
     * @param dy - The change of the coordinates in the y direction
     */
    void onDrag(float dx, float dy);
}
