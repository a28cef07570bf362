/*
 * Parcelable holder for an image url, a length string and a checked flag that defaults to true.
 */
package com.jalvetec.business.creation.ppt

import android.os.Parcel
import android.os.Parcelable

data class DocXImgBean(
    var url: String?,
    var length: String?,
    var isChecked: Boolean = true
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, so reordering either side would
     * shift the fields; any nonzero byte counts as checked.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(length)
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a companion named CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DocXImgBean> {
        override fun createFromParcel(parcel: Parcel): DocXImgBean {
            return DocXImgBean(parcel)
        }

        override fun newArray(size: Int): Array<DocXImgBean?> {
            return arrayOfNulls(size)
        }
    }
}
