/*
 * Holds one colour choice as a solid ARGB int, a gradient or a media path, and carries it between
 * screens as a Parcelable. Writing and reading the parcel must keep the same order: a presence
 * flag with an optional int for the solid colour, then the gradient parcelable, then the path
 * string. parseColor tries the gradient text form first, then the solid rgba form, and returns
 * null when the solid parse throws.
 */
package com.jalvetec.design.puzzle.colorpicker.bean

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.jalvetec.laihuapublic.ext.isFile
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.GradientColor

data class UiColor(
    val pureColor: Int? = null, // 当前色值为纯色的时候值
    val gradientColor: GradientColor? = null,  // 当前颜色为渐变色的时候值
    val imageUrl: String? = null // 当前为图片的时候值
) : Parcelable {

    fun isEmpty(): Boolean {
        return pureColor == null && gradientColor == null && imageUrl == null
    }

    fun isPureColor(): Boolean {
        return pureColor != null
    }

    fun isGradientColor(): Boolean {
        return gradientColor != null
    }

    fun isImage(): Boolean {
        return imageUrl.isFile("png", "jpeg", "jpg", "gif", "webp")
    }

    fun isVideo(): Boolean {
        return imageUrl.isFile("mp4")
    }

    /**
     * Copies by a Gson JSON round trip, so the gradient comes back as a new object instead of a
     * shared reference.
     */
    fun deepCopy(): UiColor {
        val gson = Gson()
        val dataStr = gson.toJson(this)
        return gson.fromJson(dataStr, UiColor::class.java)
    }

    /**
     * Passes when at most one field is set: an empty value (count 0) is valid, and two or more set
     * fields fail.
     */
    fun check(): Boolean {
        var count = 0
        if (pureColor != null) count++
        if (gradientColor != null) count++
        if (imageUrl != null) count++
        return count == 0 || count == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // 纯色为空时只写入标记 0，否则写入标记 1 和色值
            if (pureColor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pureColor)
            }
            writeParcelable(gradientColor, flags)
            writeString(imageUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UiColor> {
            override fun createFromParcel(parcel: Parcel): UiColor {
                return parcel.run {
                    // Reads in the order writeToParcel wrote: the flag first, then the colour int
                    // only when the flag is non-zero.
                    UiColor(
                        if (readInt() == 0) null else readInt(),
                        readParcelable(UiColor::class.java.classLoader),
                        readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<UiColor?> {
                return arrayOfNulls(size)
            }
        }

        fun parseColor(colorStr: String): UiColor? {
            if (ColorAnalysisUtil.isGradientColor(colorStr)) {
                return UiColor(gradientColor = ColorAnalysisUtil.analysisGradientColor(colorStr))
            } else {
                try {
                    return UiColor(pureColor = ColorAnalysisUtil.rgba2ArgbInt(colorStr))
                } catch (e: Exception) {
                }
                return null
            }
        }

        val CANVAS_DEFAULT_NONE = UiColor()
        val CANVAS_DEFAULT_BACKGROUND_COLOR = UiColor(pureColor = Color.WHITE)
        val CANVAS_DEFAULT_TEXT_COLOR = UiColor(pureColor = Color.BLACK)
        val CANVAS_DEFAULT_IMAGE = UiColor(pureColor = Color.BLACK)
    }

}
