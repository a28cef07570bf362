/*
 * Holds one recommended category record and lets Android pass it between components as a
 * Parcelable. writeToParcel writes thirteen fields in a fixed order, and the Parcel constructor
 * reads them back in that same order, so both must change together. The four Any? fields are never
 * written, so after a round trip they are always null.
 */
package com.jalvetec.kt.module.entity.http.lession_college

import android.os.Parcel
import android.os.Parcelable

data class RecommendCategoryData(
    val ENname: String?,
    val closet: Int,
    val iconUrl: String?,
    var id: Int,
    val linkUrl: String?,
    var name: String,
    val type: Int,
    val cornerMarkType: Any?,
    val dynamic: Int,
    val fileType: Any?,
    val iconFont: String,
    val isCommerical: Int,
    val isPicked: Int,
    val map: Any?,
    val originalType: Any?,
    val pid: Int,
    val power: Int
) : Parcelable {

    /**
     * 只含 id 和名称的分类，其余字段用占位值
     */
    constructor(id: Int, name: String) : this(null, 0, null, id, null, name, 0, Any(), 0,Any(),"",0,0,Any(),Any(),0,0)

    /**
     * Reads values in exactly the order writeToParcel writes them. name and iconFont fall back to
     * an empty string because they are non-null. The Any? slots get null without consuming any
     * parcel data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()?:"",
        parcel.readInt(),
        null,
        parcel.readInt(),
        null,
        parcel.readString()?:"",
        parcel.readInt(),
        parcel.readInt(),
        null,
        null,
        parcel.readInt(),
        parcel.readInt()
    )

    companion object CREATOR : Parcelable.Creator<RecommendCategoryData> {
        override fun createFromParcel(parcel: Parcel): RecommendCategoryData {
            return RecommendCategoryData(parcel)
        }

        override fun newArray(size: Int): Array<RecommendCategoryData?> {
            return arrayOfNulls(size)
        }

        fun createDefault(): RecommendCategoryData {
            // Placeholder built from zeros and empty strings, with empty strings also placed in
            // the four Any? slots.
            return RecommendCategoryData("",0,"",0,"","",0, "",0, "","", 0,0, "","",0,0)
        }
    }

    /**
     * Skips cornerMarkType, fileType, map and originalType, so their values do not survive
     * parcelling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ENname)
        parcel.writeInt(closet)
        parcel.writeString(iconUrl)
        parcel.writeInt(id)
        parcel.writeString(linkUrl)
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeInt(dynamic)
        parcel.writeString(iconFont)
        parcel.writeInt(isCommerical)
        parcel.writeInt(isPicked)
        parcel.writeInt(pid)
        parcel.writeInt(power)

    }

    override fun describeContents(): Int = 0
}
