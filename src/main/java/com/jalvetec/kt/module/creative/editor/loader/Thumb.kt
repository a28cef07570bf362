/*
 * Pairs a thumbnail task with its rendered bitmap, which may be null.
 */
package com.jalvetec.kt.module.creative.editor.loader

import android.graphics.Bitmap

data class Thumb<T : RenderThumbLoader.ThumbTask>(
    val task: T,
    val image: Bitmap?
)
