/*
 * Each call returns a new ImageOptions with frameRate 25; all other options keep their defaults.
 */
package com.jalvetec.standard.ui.modelling.render

import com.jalvetec.laihuabase.render.gif.gifencoder.ImageOptions

internal object GifRender2DefaultImageOptions : ()->ImageOptions {
    override fun invoke(): ImageOptions {
        return ImageOptions().apply {
            frameRate = 25f
        }
    }
}
