/*
 * Links a template to a category and makes that link Parcelable by hand. writeToParcel writes id,
 * categoryId, templateId and category in a fixed order, and Creator reads them back in that same
 * order, so the two must change together.
 */
package com.jalvetec.laihuapublic.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * @Desc: 模板分类
 */
data class TemplateCategory(
        var id: Int? = 0,
        val categoryId: Int? = 0,
        val templateId: Int? = 0,
        var category: CategoryData? = null
) : Parcelable {

    /**
     * Any flag other than 0 counts as present, which matches the 1 that writeToParcel writes.
     */
    class Creator : Parcelable.Creator<TemplateCategory> {
        override fun createFromParcel(parcel: Parcel): TemplateCategory {
            // each nullable field is preceded by a presence flag (0 = null)
            return TemplateCategory(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else CategoryData.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Every slot in the returned array starts as null.
         */
        override fun newArray(size: Int): Array<TemplateCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateCategory> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying the var into a local lets the null check smart-cast it. For example, id = 5
        // writes 1 then 5, while a null id writes only 0.
        val currentId = id
        if (currentId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(currentId)
        }
        val currentCategoryId = categoryId
        if (currentCategoryId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(currentCategoryId)
        }
        val currentTemplateId = templateId
        if (currentTemplateId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(currentTemplateId)
        }
        // The category is written inline by its own writeToParcel and read back by
        // CategoryData.CREATOR, so both sides must use one layout.
        val cat = category
        if (cat == null) out.writeInt(0) else {
            out.writeInt(1)
            cat.writeToParcel(out, flags)
        }
    }
}
