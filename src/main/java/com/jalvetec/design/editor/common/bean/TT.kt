/*
 * Parcelable wrapper for a single optional endTime, written as an Int flag followed by the Long
 * only when it is present.
 */
package com.jalvetec.design.editor.common.bean

import android.os.Parcel
import android.os.Parcelable

data class TT(
    val endTime: Long?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether endTime is present
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TT> {
        override fun createFromParcel(parcel: Parcel): TT {
            return TT(
                parcel.readInt().let {
                    // A 0 flag yields null without reading a Long, and any other flag reads one;
                    // this must match the order writeToParcel uses.
                    if (it == 0) null else parcel.readLong()
                },
            )
        }

        override fun newArray(size: Int): Array<TT?> {
            return arrayOfNulls(size)
        }
    }
}
