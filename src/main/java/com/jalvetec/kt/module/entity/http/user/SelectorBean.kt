/*
 * Selectable item with an id and name that Android can pass through a Parcel, keeping its mutable
 * selected flag across the round trip.
 */
package com.jalvetec.kt.module.entity.http.user

import android.os.Parcel
import android.os.Parcelable

data class SelectorBean(
        val id: Int,
        val name: String,
        var isSelected: Boolean = false
) : Parcelable {

    /**
     * The write order must match the reads in createFromParcel, and the flag is stored as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectorBean> {
        override fun createFromParcel(parcel: Parcel): SelectorBean {
            return SelectorBean(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SelectorBean?> {
            return arrayOfNulls(size)
        }
    }
}
