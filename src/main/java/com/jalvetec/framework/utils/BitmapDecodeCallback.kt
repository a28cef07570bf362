/*
 * Adapts a Bitmap handler to a nullable-Bitmap callback; a null bitmap throws
 * NullPointerException.
 */
package com.jalvetec.framework.utils

import android.graphics.Bitmap

internal class BitmapDecodeCallback(private val decodeCallBack: (Bitmap) -> Unit): (Bitmap?)->Unit {

    override fun invoke(bitmap: Bitmap?) {
        decodeCallBack(bitmap!!)
    }
}
