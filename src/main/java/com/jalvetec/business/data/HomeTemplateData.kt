/*
 * Template group with ids, counts, flags and three template lists, made Parcelable by hand through
 * the CREATOR companion, which rebuilds it with the secondary constructor.
 */
package com.jalvetec.business.data

import android.os.Parcel
import android.os.Parcelable

data class HomeTemplateData(var id: Int, var name: String, var hotSearch: Int, var isShowMore: Int,
                            var acrossTemplates:List<TemplateData>, var verticalTemplates:List<TemplateData>,
                            var data:List<TemplateData>)
    :Parcelable {
    /**
     * Reads in the order writeToParcel writes: id, name, hotSearch, isShowMore; the three lists
     * are never written, so they always come back empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        emptyList(),
        emptyList(),
        emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(hotSearch)
        parcel.writeInt(isShowMore)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeTemplateData> {
        override fun createFromParcel(parcel: Parcel): HomeTemplateData {
            return HomeTemplateData(parcel)
        }

        override fun newArray(size: Int): Array<HomeTemplateData?> {
            return arrayOfNulls(size)
        }
    }
}
