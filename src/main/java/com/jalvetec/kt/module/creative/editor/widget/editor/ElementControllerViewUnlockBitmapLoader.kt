/*
 * Loads the drag icon, square at LOCK_ICON_SIZE, shown on unlocked subtitles; its drawn bounds
 * also serve as the subtitle resize handle. A null result fails at the !!.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.graphics.Bitmap

import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.kt.module.creative.editor.R

internal class ElementControllerViewUnlockBitmapLoader(private val context: Context): () -> Bitmap {
    override fun invoke(): Bitmap = BitmapCacheManager.getBitmap(
        context,
        R.drawable.icon_subtitle_drag,
        ElementControllerView.LOCK_ICON_SIZE,
        ElementControllerView.LOCK_ICON_SIZE
    )!!
}
