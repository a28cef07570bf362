/*
 * Describes a fill as a solid ARGB color, a gradient or a media path, and check() expects at most
 * one of the three to be set. parseColor turns a color string into a gradient or a solid color.
 * The Parcelable code writes the three fields in a fixed order, and Creator reads them back in
 * that same order to rebuild the instance.
 */
package com.jalvetec.design.matting.bean

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.jalvetec.laihuapublic.ext.isFile
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.GradientColor

data class UiColor(val pureColor: Int? = null,//纯色
                   val gradientColor: GradientColor? = null,//渐变色
                   val imageUrl:String? = null) : Parcelable{

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<UiColor> = Creator()

        val CANVAS_DEFAULT_NONE = UiColor()//透明
        val CANVAS_DEFAULT_BACKGROUND_COLOR = UiColor(Color.WHITE)//白色
        val CANVAS_DEFAULT_TEXT_COLOR = UiColor(Color.BLACK)//黑色
        val CANVAS_DEFAULT_IMAGE = UiColor(Color.BLACK)//黑色

        /**
         * Returns null only when the string is not a gradient and rgba2ArgbInt throws; an
         * exception from the gradient branch is not caught here.
         */
        fun parseColor(colorStr:String):UiColor?{
            return if (ColorAnalysisUtil.isGradientColor(colorStr)){
                UiColor(gradientColor = ColorAnalysisUtil.analysisGradientColor(colorStr))
            }else{
                try {
                    UiColor(pureColor = ColorAnalysisUtil.rgba2ArgbInt(colorStr))
                }catch (e:Exception){
                    null
                }
            }
        }
    }

    /**
     * An all-null instance such as CANVAS_DEFAULT_NONE counts as empty.
     */
    fun isEmpty() = pureColor == null && gradientColor == null && imageUrl == null

    fun isPureColor() = pureColor != null

    fun isGradientColor() = gradientColor != null

    fun isImage() = imageUrl.isFile("png","jpeg","jpg","gif","webp")

    fun isVideo() = imageUrl.isFile("mp4")

    /**
     * Copies by a Gson round trip through JSON, so the result gets its own newly built gradient
     * object instead of sharing this one's.
     */
    fun deepCopy():UiColor{
        val gson = Gson()
        val json = gson.toJson(this)
        return gson.fromJson(json, UiColor::class.java)
    }

    /**
     * 保证uiColor的唯一性
     */
    fun check() :Boolean {
        // Counts the non-null fields: zero (empty) or one passes, while two, such as a pureColor
        // plus an imageUrl, returns false.
        return listOf<Any?>(pureColor, gradientColor, imageUrl).count {
            it != null
        }.let {
            it == 0 || it == 1
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 先写入是否存在纯色的标记，再写入颜色值
        if (pureColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pureColor)
        }

        parcel.writeParcelable(gradientColor, flags)
        parcel.writeString(imageUrl)
    }

    class Creator : Parcelable.Creator<UiColor> {
        /**
         * Reads must follow writeToParcel's order: flag and optional color, then gradient, then
         * path; reordering either side shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel) =
            UiColor(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(UiColor::class.java.classLoader),
                parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<UiColor?>(size)
    }

}
