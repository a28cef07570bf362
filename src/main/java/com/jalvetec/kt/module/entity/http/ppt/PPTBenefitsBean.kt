/*
 * Parcelable pair of a remaining count and a uid, read back in the order it is written.
 */
package com.jalvetec.kt.module.entity.http.ppt

import android.os.Parcel
import android.os.Parcelable

data class PPTBenefitsBean(val remain:Int,val uid:String):Parcelable{
    /**
     * The !! throws if the uid read is null; writeToParcel writes the non-null uid, so parcels
     * written by this class read back.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(remain)
        parcel.writeString(uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PPTBenefitsBean> {
        override fun createFromParcel(parcel: Parcel): PPTBenefitsBean {
            return PPTBenefitsBean(parcel)
        }

        override fun newArray(size: Int): Array<PPTBenefitsBean?> {
            return arrayOfNulls(size)
        }
    }
}
