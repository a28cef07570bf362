/*
 * Icon sprite that fits a source image of any aspect ratio inside the sprite's box, scaling the
 * longer side to fill it and centring along the shorter one.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite

import android.graphics.Rect
import android.graphics.RectF

import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite

/**
 * 显示Icon的Sprite，Icon可能不是正方形，按照较长的边顶格显示
 */
open class IconSpriteDrawable(scene: Scene, sprite: Sprite) : ImageSpriteDrawable(scene, sprite) {

    override fun calRect(rectSrc: Rect, rectDst: RectF) {
        val locationElement = sprite.transform.location
        val sizeElement = sprite.surface.info.size
        val ratio = rectSrc.width().toFloat() / rectSrc.height()
        val width: Float
        val height: Float
        val skipX: Float
        val skipY: Float
        // Example: a 200×100 source (ratio 2) in a 300×300 box gives width 300, height 150 and
        // skipY 75, so the image spans y+75 to y+225.
        if (ratio >= 1f) {
            // 较长的是宽度 按照宽度顶格
            width = sizeElement.width
            height = sizeElement.height / ratio
            skipX = 0f
            skipY = (sizeElement.height - height) / 2
        } else {
            // 较长的是高度 按照高度顶格
            width = sizeElement.width * ratio
            height = sizeElement.height
            skipX = (sizeElement.width - width) / 2
            skipY = 0f
        }
        rectDst.set(locationElement.x + skipX, locationElement.y + skipY,
                locationElement.x + skipX + width, locationElement.y + skipY + height)
    }
}
