/*
 * Frame source for previews: size, duration in ms, frame lookup by time or index, and recycling;
 * takeIfNotRecycled turns a null or recycled preview into null.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.preview

import android.graphics.Bitmap

interface IPreview {
    val width: Int
    val height: Int
    val duration: Int //ms
    val isRecycled: Boolean

    fun seekToTime(timeMs: Long): Bitmap?

    fun seekToFrame(index: Int): Bitmap?

    fun isFrameCached(index: Int): Boolean {
        return false
    }

    fun isFrameCached(timeMs: Long): Boolean {
        return false
    }

    fun recycle()
}

fun IPreview?.takeIfNotRecycled(): IPreview? {
    return if (this == null || this.isRecycled) null else this
}
