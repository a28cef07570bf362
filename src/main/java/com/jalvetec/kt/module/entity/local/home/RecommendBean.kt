/*
 * Holds one recommended home entry and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor are a matched pair: eleven scalar fields and then the
 * category array are written and read in the same order. The Any? fields and templates are not
 * written, so they come back null, with ENname set to an empty string.
 */
package com.jalvetec.kt.module.entity.local.home

import android.os.Parcel
import android.os.Parcelable
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData

data class RecommendBean(
        val ENname: Any?,
        var categorys: List<RecommendCategoryData>?,
        val closet: Int,
        val cornerMarkType: Any?,
        val dynamic: Int,
        val fileType: Any?,
        val iconFont: String,
        val iconUrl: String?,
        val id: Int,
        val isCommerical: Int,
        val isPicked: Int,
        val linkUrl: Any?,
        val map: Any?,
        val name: String,
        val originalType: Any?,
        val pid: Int,
        val power: Int,
        val templates: List<TemplateData>?,
        val type: Int) : Parcelable {

    fun isDesign() = type == 1
    fun isDesign2() = type == 2012

    /**
     * Builds a default category and copies only id and name onto it, so all other category fields
     * keep their defaults.
     */
    fun toRecommendCategoryData(): RecommendCategoryData {
        return RecommendCategoryData.createDefault().apply {
            id = this@RecommendBean.id
            name = this@RecommendBean.name
        }
    }

    /**
     * Reads must follow writeToParcel's order exactly. A missing string for iconFont or name
     * becomes empty because those fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        "",
        null,
        parcel.readInt(),
        null,
        parcel.readInt(),
        null,
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        null,
        null,
        parcel.readString() ?: "",
        null,
        parcel.readInt(),
        parcel.readInt(),
        null,
        parcel.readInt()
    ) {
        // categorys is assigned here, after the primary constructor, because the array is written
        // last, after type.
        this.categorys = parcel.readParcelableArray(RecommendCategoryData.CREATOR.javaClass.classLoader)?.map {
            it as RecommendCategoryData
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(closet)
        parcel.writeInt(dynamic)
        parcel.writeString(iconFont)
        parcel.writeString(iconUrl)
        parcel.writeInt(id)
        parcel.writeInt(isCommerical)
        parcel.writeInt(isPicked)
        parcel.writeString(name)
        parcel.writeInt(pid)
        parcel.writeInt(power)
        parcel.writeInt(type)
        parcel.writeParcelableArray(this.categorys?.toTypedArray(), 1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild the object, so the companion must
     * keep this name.
     */
    companion object CREATOR : Parcelable.Creator<RecommendBean> {
        override fun createFromParcel(parcel: Parcel): RecommendBean {
            return RecommendBean(parcel)
        }

        override fun newArray(size: Int): Array<RecommendBean?> {
            return arrayOfNulls(size)
        }
    }

}
