/*
 * Builds the handle drawable from the rotate thumb's normal and pressed images.
 * ElementControllerView creates it lazily, once, and uses it as the rotation handle.
 */
package com.jalvetec.laihuabase.creative.editor.controller

import android.content.Context

import com.android.laihuabase.R
import com.jalvetec.laihuabase.creative.editor.controller.icon.ResizeDrawable

internal class ElementControllerViewResizeDrawableFactory(private val context: Context) : () -> ResizeDrawable {
    override fun invoke(): ResizeDrawable {
        return  ResizeDrawable(context, R.drawable.ic_rotate_thumb_normal, R.drawable.ic_rotate_thumb_pressed)
    }
}
