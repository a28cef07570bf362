/*
 * Groups an id with an ordered PPTSubtitle list, parcelled as the id, a count, then each
 * subtitle's fields.
 */
package com.jalvetec.kt.module.entity.http.ppt

import android.os.Parcel
import android.os.Parcelable

data class PPTScene(
    val id: String,
    val subtitle: ArrayList<PPTSubtitle>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        ArrayList<PPTSubtitle>().apply {
            // The count written by writeToParcel tells how many subtitles follow; zero yields an
            // empty list.
            val size = parcel.readInt()
            repeat(size) {
                add(PPTSubtitle.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(subtitle.size)
        // Subtitles are written inline with no per-item marker, so reading relies on this exact
        // order.
        subtitle.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PPTScene> {
        override fun createFromParcel(parcel: Parcel): PPTScene {
            return PPTScene(parcel)
        }

        override fun newArray(size: Int): Array<PPTScene?> {
            return arrayOfNulls(size)
        }
    }
}
