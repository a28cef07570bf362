package com.jalvetec.design.editor.canvas.media.player

import android.graphics.Bitmap

/** Hands a frame processor the bitmap to draw the next video frame into, and takes it back. */
interface OnProcessImageListener {
    fun acquireUpdateBitmap(width: Int, height: Int): Bitmap
    fun updateBitmapComplete(bitmap: Bitmap)
}
