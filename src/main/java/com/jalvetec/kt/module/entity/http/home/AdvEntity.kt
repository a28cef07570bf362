/*
 * Carries one advertisement image entry between Android components through a Parcel. writeToParcel
 * writes the fields in constructor order, and the nested Creator reads them back in that same
 * order to rebuild the object. The static CREATOR field exposes that Creator to the framework.
 * isShowed and localPath can be changed after construction, since every field is a var.
 */
package com.jalvetec.kt.module.entity.http.home

import android.os.Parcel
import android.os.Parcelable

class AdvEntity(
    //图片路径
    var androidUrl: String,
    //开始时间
    var startTime: String = "",
    //内容跳转地址
    var linkUrl: String?,
    //结束时间
    var endTime: String = "",
    //图片持续秒数
    var duration: String = "",
    //是否显示过
    var isShowed: Boolean = false,
    //图片路径
    var localPath: String = "",
    //图片名字
    var name: String = "",
    var title: String? = null
) : Parcelable {

    /**
     * Fields are written in exactly the order createFromParcel reads them; adding or reordering a
     * field means changing both, or values shift into the wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(androidUrl)
        parcel.writeString(startTime)
        parcel.writeString(linkUrl)
        parcel.writeString(endTime)
        parcel.writeString(duration)
        // The boolean is stored as 1 or 0 and read back with readInt() != 0.
        parcel.writeInt(if (isShowed) 1 else 0)
        parcel.writeString(localPath)
        parcel.writeString(name)
        parcel.writeString(title)
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AdvEntity> {
        /**
         * Every string except linkUrl and title is asserted non-null, so a parcel holding a null in any
         * other slot throws here.
         */
        override fun createFromParcel(parcel: Parcel): AdvEntity {
            return AdvEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AdvEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvEntity> = Creator()
    }

}
