/*
 * Reads a MediaFormat's rotation in degrees, giving 0 when no rotation key is present.
 */
package com.video.media.utils

import android.media.MediaFormat

fun MediaFormat.getRotate() : Int {
    return if (this.containsKey(MediaFormat.KEY_ROTATION)) {
        this.getInteger(MediaFormat.KEY_ROTATION)
    } else {
        0
    }
}
