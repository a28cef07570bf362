/*
 * Shows a decoded thumbnail bitmap in the given image view through Glide, with the request tied to
 * the list view's lifecycle.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.Glide

internal class TalkRecyclerViewWebPThumbSetter(private val view: TalkRecyclerView, private val imageView: ImageView) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        Glide.with(view).load(bitmap).into(imageView)
    }
}
