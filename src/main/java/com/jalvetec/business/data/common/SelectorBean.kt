/*
 * A selectable id and name item that Android can pass between components as a Parcelable. It is
 * written and read back field by field in the same order.
 */
package com.jalvetec.business.data.common

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: 选择器数据类
 */
data class SelectorBean(val id: Int,val name: String,var isSelected : Boolean = false) : Parcelable{
    /**
     * Reads the fields in the order writeToParcel writes them. Any non-zero int comes back as
     * selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt()!=0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(if(isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectorBean> {
        override fun createFromParcel(parcel: Parcel): SelectorBean {
            return SelectorBean(parcel)
        }

        override fun newArray(size: Int): Array<SelectorBean?> {
            return arrayOfNulls(size)
        }
    }
}
