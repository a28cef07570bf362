/*
 * Creates the zoom handle drawable for lazy use by ElementControllerView, passing the same thumb
 * image for both of its resource arguments.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context

import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.ZoomDrawable

internal class ElementControllerViewZoomButtonFactory(private val context: Context): () -> ZoomDrawable {
    override fun invoke() = ZoomDrawable(
        context,
        R.drawable.ic_zoom_thumb_normal,
        R.drawable.ic_zoom_thumb_normal
    )
}
