package com.jalvetec.imgselector.widget.photoview;

import android.widget.ImageView;

/**
 * Receives taps that land in the view but outside the drawn photo.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback for when the user taps outside of the photo.
     *
     * @param imageView - ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);

}
