/*
 * Recycles a bitmap only when the global useRecycle switch is on and it isn't already recycled.
 */
package com.jalvetec.media.libwebp.helper

import android.graphics.Bitmap

object ImageUtils {
    var useRecycle: Boolean = false
    fun recycleSafe(bitmap: Bitmap?) {
        if (useRecycle && bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
}
