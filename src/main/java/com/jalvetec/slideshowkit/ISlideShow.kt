/*
 * Renders each page to a bitmap, reporting its index and count, then signals the end.
 */
package com.jalvetec.slideshowkit

import android.graphics.Bitmap

import java.io.IOException

interface ISlideShow {
    @Throws(IOException::class)
    fun start(listener: (Bitmap, Int, Int) -> Unit, onEnd: () -> Unit)
}
