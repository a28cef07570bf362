/*
 * Supplies the editor controller with a fresh add-frame photo drawable each time it is invoked,
 * bound to the context given at construction.
 */
package com.jalvetec.laihuabase.creative.editor.controller

import android.content.Context

import com.android.laihuabase.R
import com.jalvetec.laihuabase.creative.editor.controller.icon.EditPhotoFrameDrawable

/**
 * Builds the add-frame drawable; both states use the same icon.
 */
internal class ElementControllerViewEditDrawableFactory(private val context: Context) : () -> EditPhotoFrameDrawable {
    override fun invoke(): EditPhotoFrameDrawable {
        // Each call builds a new drawable, so callers never share one instance.
        return EditPhotoFrameDrawable(context, R.drawable.ic_photo_frame_add, R.drawable.ic_photo_frame_add)
    }
}
