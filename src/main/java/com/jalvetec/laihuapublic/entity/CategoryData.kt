/*
 * Pairs a category name with a nullable parent category id and passes both through an Android
 * Parcel, reading them back in the order they were written.
 */
package com.jalvetec.laihuapublic.entity

import android.os.Parcel
import android.os.Parcelable

data class CategoryData constructor(
        var name: String? = "",
        var pCategoryId: Int? = 0

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryData> = object : Parcelable.Creator<CategoryData> {
            override fun createFromParcel(source: Parcel): CategoryData = CategoryData(source.readString(), source.run { if (readInt() == 0) null else readInt() })
            override fun newArray(size: Int): Array<CategoryData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        // Writes a 0 flag for null, or 1 followed by the value, so a stored id of 0 stays distinct
        // from null.
        if(pCategoryId==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(pCategoryId!!)
        }
    }
}
