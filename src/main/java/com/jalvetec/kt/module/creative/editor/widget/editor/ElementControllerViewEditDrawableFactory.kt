/*
 * Creates the edit-icon drawable with the photo-frame add image in both slots. setData later
 * overwrites normalId and pressedId for each selected sprite.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context

import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.EditPhotoFrameDrawable

internal class ElementControllerViewEditDrawableFactory(private val context: Context): () -> EditPhotoFrameDrawable {
    override fun invoke() = EditPhotoFrameDrawable(
        context,
        R.drawable.ic_photo_frame_add,
        R.drawable.ic_photo_frame_add
    )
}
