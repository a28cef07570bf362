package com.jalvetec.kt.module.creative.editor.activity

import android.widget.ImageView
import com.jalvetec.kt.module.creative.editor.loader.RenderThumbLoader
import com.jalvetec.kt.module.creative.editor.loader.Thumb

/**
 * Applies a loaded thumbnail bitmap only if the view has not since been bound to another time.
 */
internal class PublishActivityThumbnailFrameCallback(private val frameImageView: ImageView) : (Thumb<RenderThumbLoader.GlobalTask>) -> Unit {
    override fun invoke(thumb: Thumb<RenderThumbLoader.GlobalTask>) {
        val (task, bitmap) = thumb
        // Only apply the frame if the view still shows the requested time
        if (frameImageView.tag == task.seekTimeMs) {
            frameImageView.setImageBitmap(bitmap)
        }
    }
}
