/*
 * Describes a crop as an offset and size inside an origin view box, plus an optional url and ratio
 * that pick the crop mode. The rect helpers turn these values into RectF bounds, and the three
 * predicates place each crop in exactly one mode.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import android.graphics.RectF

/**
 * 裁剪图片所用数据结构
 */
data class CropData(
    var url: String?,
    var deltaX: Float,
    var deltaY: Float,
    var width: Float,
    var height: Float,
    var originX: Float,
    var originY: Float,
    var originWidth: Float,
    var originHeight: Float,
    var ratioWidth: Float = 0f,
    var ratioHeight: Float = 0f
) {
    var isAdapterWebDeltaXY = false

    fun deepCopy(): CropData {
        // copy() skips this body property, so it is set by hand.
        return copy().also {
            it.isAdapterWebDeltaXY = this.isAdapterWebDeltaXY
        }
    }

    fun cropRect(): RectF {
        // For example, origin (100,50), delta (20,10) and size 40x30 give (80,40,120,70).
        return RectF(
            originX - deltaX,
            originY - deltaY,
            originX - deltaX + width,
            originY - deltaY + height
        )
    }

    fun originViewBoxRect(): RectF {
        return RectF(
            originX,
            originY,
            originX + originWidth,
            originY + originHeight
        )
    }

    /**
     * 是否是自由裁剪
     */
    fun isFreedom(): Boolean {
        return (url.isNullOrEmpty() && ratioWidth == 0f && ratioHeight == 0f)
    }

    /**
     * 是否是比例裁剪
     */
    fun isAspectRatio(): Boolean {
        return !isFreedom() && ratioWidth != 0f && ratioHeight != 0f
    }

    /**
     * 是否是svg裁剪
     */
    fun isSvgMask(): Boolean {
        return !isFreedom() && !isAspectRatio()
    }
}
