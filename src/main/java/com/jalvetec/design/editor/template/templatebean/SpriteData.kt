/*
 * Serializable element payload whose type and bType codes classify it. Each predicate compares
 * type, or type with bType, against enum constants, so one payload can be sorted into an element
 * kind without other state.
 */
package com.jalvetec.design.editor.template.templatebean

import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.enum_.ElementFileType

import java.io.Serializable

/**
 * The sid field defaults to an empty string, while every other optional field defaults to null.
 */
data class SpriteData(
    var data:String,
    var type:Int? = null,
    var bType:Int? = null,
    var sid:Any? = "",
    var mask:List<Any>? = null,
    var clip:List<Float>? = null,
    var retouch:String? = null,
    var filter:List<Any>? = null,
    var style: Any? = null,
    var wordart: Wordart? = null,
    var colors: HashMap<String, String>? = null,
    var edit: List<String>? = null
):Serializable{

    /**
     * Images are split by business type, so both checks are needed to tell an illustration from a
     * photo.
     */
    fun isIllustrationElement(): Boolean {
        return type == ElementFileType.FILE_TYPE_IMG.value
                && bType == ElementBusinessType.BUSINESS_TYPE_ILLUSTRATION.value
    }

    fun isPhotoElement(): Boolean {
        return type == ElementFileType.FILE_TYPE_IMG.value
                && bType == ElementBusinessType.BUSINESS_TYPE_PHOTO.value
    }

    /**
     * Video, GIF, Lottie, text, chart and line checks look at type alone, so bType is ignored for
     * them.
     */
    fun isVideoElement(): Boolean {
        return type == ElementFileType.FILE_TYPE_VIDEO.value
    }

    fun isGifElement(): Boolean {
        return type == ElementFileType.FILE_TYPE_GIF.value
    }

    /**
     * SVG files are split by bType into shapes and icons, mirroring the image split above.
     */
    fun isShapeElement(): Boolean {
        return type == ElementFileType.FILE_TYPE_SVG.value
                && bType == ElementBusinessType.BUSINESS_TYPE_SHAPE.value
    }

    fun isIconElement(): Boolean {
        return type == ElementFileType.FILE_TYPE_SVG.value
                && bType == ElementBusinessType.BUSINESS_TYPE_ICON.value
    }

    fun isLottieElement(): Boolean {
        return type == ElementFileType.FILE_TYPE_LOTTIE.value
    }

    fun isTextElement(): Boolean {
        return type == ElementFileType.FILE_TYPE_TEXT.value
    }

    fun isChartElement(): Boolean {
        return type == ElementFileType.FILE_TYPE_CHART.value
    }

    fun isLineElement(): Boolean {
        return type == ElementFileType.FILE_TYPE_LINE.value
    }
}
