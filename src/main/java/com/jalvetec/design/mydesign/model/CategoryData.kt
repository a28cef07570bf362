/*
 * Pairs a name with an optional numeric category id and carries both through an Android Parcel.
 * The writer and the CREATOR reader agree on a fixed order of the name string, a presence flag,
 * and then the id only when it is present.
 */
package com.jalvetec.design.mydesign.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryData(
    var name: String? = "",
    var pCategoryId: Int? = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // a presence flag precedes the id so that null survives the round trip
        val categoryId = pCategoryId
        if (categoryId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(categoryId)
        }
    }

    companion object CREATOR : Parcelable.Creator<CategoryData> {
        override fun createFromParcel(parcel: Parcel): CategoryData {
            // With a null id the parcel holds the name then 0, so the third read is skipped and
            // null comes back.
            return CategoryData(parcel.readString(),if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<CategoryData?> {
            return arrayOfNulls(size)
        }
    }
}
