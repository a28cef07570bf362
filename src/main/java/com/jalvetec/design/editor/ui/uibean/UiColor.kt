/*
 * Wraps one colour source: a packed ARGB int, a gradient or an image URL. It passes between
 * components through Parcel and is copied through a Gson JSON round trip. parseColor builds
 * instances from strings, check reports whether at most one source is set, and the type checks
 * read whichever field is filled.
 */
package com.jalvetec.design.editor.ui.uibean

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.jalvetec.laihuapublic.ext.isFile
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.GradientColor

/**
 * desc   : 封装颜色结构，支持纯色、渐变色、图片
 */
data class UiColor(
    val pureColor: Int? = null,
    val gradientColor: GradientColor? = null,
    val imageUrl: String? = null
) : Parcelable {
    fun isEmpty() = pureColor == null && gradientColor == null && imageUrl == null
    fun isPureColor() = pureColor != null
    fun isGradientColor() = gradientColor != null
    fun isImage() = imageUrl.isFile("png", "jpeg", "jpg", "gif", "webp")
    fun isVideo() = imageUrl.isFile("mp4")

    companion object {

        val CANVAS_DEFAULT_NONE = UiColor()

        val CANVAS_DEFAULT_BACKGROUND_COLOR = UiColor(Color.WHITE)

        val CANVAS_DEFAULT_TEXT_COLOR = UiColor(Color.BLACK)

        //用黑色代表默认的图片
        val CANVAS_DEFAULT_IMAGE = UiColor(Color.BLACK)

        // Gradient syntax is tested first. Any other string goes to the RGBA parser, and a parse
        // exception yields null instead of propagating.
        fun parseColor(colorStr: String): UiColor? {
            if (ColorAnalysisUtil.isGradientColor(colorStr)) {
                return UiColor(gradientColor = ColorAnalysisUtil.analysisGradientColor(colorStr))
            }
            return try {
                UiColor(pureColor = ColorAnalysisUtil.rgba2ArgbInt(colorStr))
            } catch (e: Exception) {
                null
            }
        }

        // @JvmField exposes CREATOR as the static field Android looks up when unparcelling.
        @JvmField
        val CREATOR: Parcelable.Creator<UiColor> = Creator()
    }

    class Creator : Parcelable.Creator<UiColor> {
        /**
         * Fields are read in the order writeToParcel writes them: a 0/1 presence flag, then the
         * int only when the flag is 1, then the gradient and the URL.
         */
        override fun createFromParcel(source: Parcel): UiColor = UiColor(
            pureColor = if (source.readInt() == 0) null else source.readInt(),
            gradientColor = source.readParcelable<GradientColor>(UiColor::class.java.classLoader),
            imageUrl = source.readString()
        )
        override fun newArray(size: Int): Array<UiColor?> = arrayOfNulls(size)
    }

    fun deepCopy(): UiColor {
        val gson = Gson()
        val json = gson.toJson(this)
        return gson.fromJson(json, UiColor::class.java)
    }

    //颜色、图片互斥
    fun check() : Boolean {
        // Counts the set sources; for example, a pure colour plus an image gives 2 and fails.
        var count = 0
        if (pureColor != null) {
            count++
        }
        if (gradientColor != null) {
            count++
        }
        if (imageUrl != null) {
            count++
        }
        return count == 0 || count == 1
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        pureColor?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeParcelable(gradientColor, flags)
        writeString(imageUrl)
    }
}
