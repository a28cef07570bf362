/*
 * Creates the delete handle drawable for lazy use by ElementControllerView, passing the same thumb
 * image for both of its resource arguments.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context

import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.DeleteDrawable

internal class ElementControllerViewDeleteButtonFactory(private val context: Context): () -> DeleteDrawable {
    override fun invoke() =  DeleteDrawable(
        context,
        R.drawable.ic_delete_thumb_normal,
        R.drawable.ic_delete_thumb_normal
    )
}
