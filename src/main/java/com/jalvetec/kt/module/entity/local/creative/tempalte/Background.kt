/*
 * Describes a template background: a resource, display settings and an optional zoom effect. Its
 * accessors turn null settings into neutral defaults, and bgType classifies the background from
 * its file type code.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import com.jalvetec.kt.module.entity.constants.ElementFileType

data class Background(
    val resourceId: String? = null,
    var url: String? = null,
    var opacity: Float? = null,
    var blur: Float? = null,
    val color: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    val fileType: String? = ElementFileType.BACKGROUND_IMG.type.toString(),
    var effect: BgEffect? = null,//图片特效
    var isFlipped: Boolean? = null,
    var isFlippedVertical: Boolean? = null,
    var volume: Int = 100,//背景音量
    var type: String? = null
) {

    fun alpha(): Float = opacity ?: 1.0f
    fun isFlipHorizontal(): Boolean = isFlipped ?: false
    fun isFlipVertical(): Boolean = isFlippedVertical ?: false
    fun isVideoBackGround() = bgType() == Type.VIDEO

    /**
     * copy() alone would share the mutable BgEffect, so the effect is copied too; edits to the
     * copy's effect then leave this one unchanged.
     */
    fun deepCopy(): Background {
        return this.copy(effect = this.effect?.deepCopy())
    }

    /**
     * The color fallback applies only when fileType is null or blank. Because fileType defaults to
     * the image code, a background given only a color still reports IMG. A non-numeric fileType
     * makes toInt() throw NumberFormatException.
     */
    fun bgType(): Type? {
        val type = fileType
        return when {
            type.isNullOrBlank() -> {
                when {
                    color != null -> Type.COLOR
                    else -> null
                }
            }
            else -> {
                when (type.toInt()) {
                    ElementFileType.BACKGROUND_IMG.type -> Type.IMG
                    ElementFileType.BACKGROUND_SVG.type -> Type.SVG
                    ElementFileType.BACKGROUND_VIDEO.type -> Type.VIDEO
                    else -> null
                }
            }
        }
    }

    enum class Type {
        IMG, SVG, VIDEO, COLOR
    }
}
