/*
 * Pairs a url with a fileKey and lets the pair travel through an Android Parcel, writing and
 * reading both strings in the same order.
 */
package com.jalvetec.kt.module.entity.http.ppt

import android.os.Parcel
import android.os.Parcelable

data class PPTFileBean(
    val url: String,
    val fileKey: String
) : Parcelable {
    /**
     * A null string read back from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(fileKey)
    }

    companion object CREATOR : Parcelable.Creator<PPTFileBean> {
        override fun createFromParcel(source: Parcel): PPTFileBean {
            return PPTFileBean(source)
        }

        override fun newArray(size: Int): Array<PPTFileBean?> {
            return arrayOfNulls(size)
        }
    }
}
