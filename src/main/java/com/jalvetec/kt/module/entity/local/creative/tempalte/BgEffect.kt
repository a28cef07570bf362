/*
 * Describes a background zoom by its start and end times and scales. getZoomType compares the two
 * scales to choose a direction, and getMultipleValue returns the scale that matches it. deepCopy
 * and the field-wise equals and hashCode let Background copy and compare effects by value.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

/**
 * 背景缩放特效，type 为 "zoom" 时生效
 */
class BgEffect {

    var type: String? = null
    var zoomStartTime: Float = 0f
    var zoomEndTime: Float = 0f
    var zoomStartScale: Float = 1f
    var zoomEndScale: Float = 1f

    /**
     * FAR returns the larger start scale and NEAR the larger end scale, so the result is the peak
     * scale. For example, start 1.2 and end 1.0 give FAR and 1.2. Equal scales give 1.0 whatever
     * their value.
     */
    fun getMultipleValue(): Float {
        val zoomType = getZoomType()
        return when (zoomType) {
            ZoomType.NONE -> 1.0f
            ZoomType.FAR -> zoomStartScale
            ZoomType.NEAR -> zoomEndScale
        }
    }

    fun getZoomType(): ZoomType {
        return if (type == "zoom") {
            // A NaN scale fails all three comparisons and falls to the else branch, so it gives
            // NONE.
            when {
                zoomStartScale == zoomEndScale -> ZoomType.NONE
                zoomStartScale > zoomEndScale -> ZoomType.FAR
                zoomStartScale < zoomEndScale -> ZoomType.NEAR
                else -> ZoomType.NONE
            }
        } else {
            ZoomType.NONE
        }
    }

    fun deepCopy(): BgEffect {
        return BgEffect().apply {
            zoomStartTime = this@BgEffect.zoomStartTime
            zoomEndTime = this@BgEffect.zoomEndTime
            zoomStartScale = this@BgEffect.zoomStartScale
            zoomEndScale = this@BgEffect.zoomEndScale
            type = this@BgEffect.type
        }
    }

    /**
     * equals and hashCode use the same fields, so equal effects hash alike in sets or maps.
     */
    override fun equals(other: Any?): Boolean {
        // An object of any other type falls back to identity equality from Any.
        return if (other is BgEffect) {
            this.type == other.type &&
                    this.zoomStartTime == other.zoomStartTime &&
                    this.zoomEndTime == other.zoomEndTime &&
                    this.zoomStartScale == other.zoomStartScale &&
                    this.zoomEndScale == other.zoomEndScale
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        // Adding 0f turns -0f into 0f, matching the == comparison used in equals.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (zoomStartTime + 0f).hashCode()
        result = 31 * result + (zoomEndTime + 0f).hashCode()
        result = 31 * result + (zoomStartScale + 0f).hashCode()
        result = 31 * result + (zoomEndScale + 0f).hashCode()
        return result
    }

    enum class ZoomType {
        NONE, FAR, NEAR
    }
}
