package com.jalvetec.imgselector.widget.photoview;

/**
 * A scale factor below 1 zooms out and one above 1 zooms in, both around the focal point.
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor The scale factor (less than 1 for zoom out, greater than 1 for zoom in)
     * @param focusX      Focal point X position
     * @param focusY      Focal point Y position
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);

}
