/*
 * Describes an image or video material that Android can pass as a Parcelable; writeToParcel and
 * Creator must handle the same fields in the same order.
 */
package com.jalvetec.laihuabase.model

import android.os.Parcel
import android.os.Parcelable

data class MediaMaterial(
    val id: String,
    var url: String, //图片或视频文件下载地址
    val thumbnailUrl: String?, //缩略图下载地址
    val title: String = "",
    val duration: Float = 0f, //视频秒数 图片不存在值
    val during: Float = 0f,
    var mIsChoose: Boolean = false,
    val author: String? = null,
    val payType: Int = 0
) : Parcelable {

    /**
     * The field order here must match the constructor argument order in createFromParcel, or
     * values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(title)
        parcel.writeFloat(duration)
        parcel.writeFloat(during)
        // The boolean is stored as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (mIsChoose) 1 else 0)
        parcel.writeString(author)
        parcel.writeInt(payType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MediaMaterial> {
        override fun createFromParcel(parcel: Parcel): MediaMaterial {
            // The id, url and title strings are asserted non-null, so a null value in any of them
            // throws when read.
            return MediaMaterial(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MediaMaterial?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaMaterial> = Creator()
    }

}
