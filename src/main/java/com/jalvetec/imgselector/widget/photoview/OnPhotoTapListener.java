package com.jalvetec.imgselector.widget.photoview;

import android.widget.ImageView;

/**
 * The x and y arguments are fractions of the drawable's size, measured from its left and top
 * edges, so a tap at the centre gives 0.5 and 0.5. Taps outside the photo go to
 * OnOutsidePhotoTapListener instead.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the actual bitmap. Remember that you should handle dismissing the view if the user clicks
     * out of bounds if you are using the transition outside photo tap listener.
     *
     * @param imageView - ImageView the user tapped.
     * @param x         - where the user tapped from the left of the Drawable, as percentage of the
     *                  Drawable width.
     * @param y         - where the user tapped from the top of the Drawable, as percentage of the
     *                  Drawable height.
     */
    void onPhotoTap(ImageView imageView, float x, float y);

}
