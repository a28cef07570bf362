/*
 * Returns the MediaFormat rotation value, or 0 when the key is absent.
 */
package com.jalvetec.framework.utils.ext

import android.media.MediaFormat

fun MediaFormat.getRotate() = if (containsKey(MediaFormat.KEY_ROTATION)) {
    getInteger(MediaFormat.KEY_ROTATION)
} else {
    0
}
