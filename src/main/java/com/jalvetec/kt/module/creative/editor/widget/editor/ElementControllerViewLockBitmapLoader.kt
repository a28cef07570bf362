/*
 * Loads the subtitle lock icon through BitmapCacheManager, square at LOCK_ICON_SIZE. The !! turns
 * a null result into a NullPointerException on the first locked-subtitle draw.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.graphics.Bitmap

import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.kt.module.creative.editor.R

internal class ElementControllerViewLockBitmapLoader(private val context: Context): () -> Bitmap {
    override fun invoke(): Bitmap = BitmapCacheManager.getBitmap(
        context,
        R.drawable.ic_subtitle_lock,
        ElementControllerView.LOCK_ICON_SIZE,
        ElementControllerView.LOCK_ICON_SIZE
    )!!
}
