/*
 * Carries a category id and its parent id, both nullable, through an Android Parcel, writing each
 * one as a presence flag followed by the value when present.
 */
package com.jalvetec.laihuapublic.entity

import android.os.Parcel
import android.os.Parcelable

data class CategoryIds constructor(
        var categoryId: Int? = 0,
        var pCategoryId: Int? = 0


) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryIds> = object : Parcelable.Creator<CategoryIds> {
            // Any nonzero flag counts as present here, although writeToParcel only ever writes 1.
            // Reads must follow the write order: categoryId first, then pCategoryId.
            override fun createFromParcel(source: Parcel): CategoryIds = CategoryIds(source.run { if (readInt() != 0) readInt() else null }, source.run { if (readInt() != 0) readInt() else null })
            override fun newArray(size: Int): Array<CategoryIds?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (categoryId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(categoryId!!)
        }
        if (pCategoryId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(pCategoryId!!)
        }
    }
}
