/*
 * Builds the drawable that renders a sprite, chosen by the sprite's type string. Where the
 * drawable needs a concrete sprite class, the model is cast to it, so a type string that disagrees
 * with the object's class fails with a ClassCastException. Image, Svg and Lottie take the sprite
 * as given, and "Gif" and "MODELLING" both map to GifDrawable.
 */
package com.jalvetec.kt.module.creative.render.drawable

import com.jalvetec.kt.module.creative.core.model.sprite.APNGSprite
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.APNGDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.CreativeLottieDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.GifDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.ImageDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.SvgDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.SvgPhotoFrameDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.TextDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.VideoDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.WebPDrawable
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

object DrawableFactory {
    /**
     * The type match is exact and case-sensitive, so "image" or "gif" would reach the error
     * branch.
     */
    fun create(model: Sprite): BaseSpriteDrawable {
        return when (model.type) {
            "Image" -> ImageDrawable(model)
            "WebP" -> WebPDrawable(model as WebPSprite)
            "Svg" -> SvgDrawable(model)
            "ImageFrame" -> SvgPhotoFrameDrawable(model as PhotoFrameSprite)
            "APNG" -> APNGDrawable(model as APNGSprite)
            "Video" -> VideoDrawable(model as VideoSprite)
            "Gif",
            "MODELLING" -> {
                // Both type strings require a GifSprite model.
                GifDrawable(model as GifSprite)
            }
            "Text" -> TextDrawable(model as TextSprite)
            "Lottie" -> CreativeLottieDrawable(model)
            else -> {
                // Any unlisted type throws IllegalArgumentException, with the offending type in
                // the message.
                throw IllegalArgumentException("未知元素类型${model.type}")
            }
        }
    }
}
