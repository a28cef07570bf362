/*
 * Moves an id, a file key and an export type across Android Parcels with a hand-written Creator,
 * which reads the fields back in the order writeToParcel writes them. getFrom turns the export
 * type into a string code, and isValidate checks that both strings are present.
 */
package com.jalvetec.kt.module.entity.http.ppt

import android.os.Parcel
import android.os.Parcelable

data class ReturnBenefitsBean(val id: String?, val fileKey: String?, val exportType: Int) :
    Parcelable {

    fun getFrom(): String {
        // Only exportType 0 gives "1"; any other value, such as 1 or 5, gives "2".
        return if (exportType == 0) "1" else "2"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(fileKey)
        out.writeInt(exportType)
    }

    fun isValidate(): Boolean {
        return id != null && fileKey != null
    }

    class Creator : Parcelable.Creator<ReturnBenefitsBean> {
        override fun createFromParcel(parcel: Parcel): ReturnBenefitsBean {
            // The reads must follow writeToParcel's order of string, string, int, or id and
            // fileKey would swap.
            return ReturnBenefitsBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ReturnBenefitsBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReturnBenefitsBean> = Creator()
    }
}
