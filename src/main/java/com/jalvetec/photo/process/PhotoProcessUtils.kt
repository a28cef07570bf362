/*
 * Calls a native routine that applies smoothing and whitening levels to a bitmap. Its library
 * loads when the class first initializes.
 */
package com.jalvetec.photo.process

import android.graphics.Bitmap

class PhotoProcessUtils {

    companion object{
        init {
            System.loadLibrary("process")
        }
    }

    external fun handleSmoothAndWhiteSkin(bitmap: Bitmap, smoothValue: Float, whiteValue: Float)
}
