/*
 * Glide request listener for SVG pictures shown in an ImageView: a ready PictureDrawable switches
 * the view to a software layer, and a failed load sets its layer type back to none.
 */
package com.jalvetec.video.module.creative.editor.listener

import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

class SvgSoftwareLayerListener : RequestListener<PictureDrawable> {
    /**
     * The target must be an ImageViewTarget, otherwise the cast throws.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>, isFirstResource: Boolean): Boolean {
        (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_NONE, null)
        // Returning false leaves Glide to deliver the error or resource to the target as usual.
        return false
    }

    override fun onResourceReady(resource: PictureDrawable, model: Any, target: Target<PictureDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
