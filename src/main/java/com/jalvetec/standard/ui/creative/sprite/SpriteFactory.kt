/*
 * Picks a sprite producer from a URL's suffix, compared case-insensitively in a fixed order. JSON
 * goes to Lottie, then anything ImageUtils.isImage accepts goes to images, then GIF and SVG, and
 * both mp4 and text go to VideoSpriteProduct.
 */
package com.jalvetec.standard.ui.creative.sprite

import com.jalvetec.framework.utils.ImageUtils

class SpriteFactory {
    companion object {
        fun createSprite(url: String): AbstractSprite {

            return when {
                url.toLowerCase().endsWith("json") -> {
                    LottieSpriteProduct()
                }
                ImageUtils.isImage(url) -> {
                    ImageSpriteProduct()
                }
                url.toLowerCase().endsWith("gif") -> {
                    GifSpriteProduct()
                }
                url.toLowerCase().endsWith("svg") -> {
                    SvgSpriteProduct()
                }
                url.toLowerCase().endsWith("mp4") -> {
                    VideoSpriteProduct()
                }
                url.toLowerCase().endsWith("text") -> {
                    VideoSpriteProduct()
                }
                else -> {
                    // Any other suffix throws kotlin.Error rather than an Exception, so catching
                    // Exception alone won't stop it.
                    throw Error("不支持的文件类型")
                }
            }
        }
    }
}
