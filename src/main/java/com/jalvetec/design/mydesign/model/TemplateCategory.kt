/*
 * Parcelable link between a category and a template, with an optional nested CategoryData. Each
 * nullable field is written as an int marker, 0 for null and 1 otherwise, then its value; CREATOR
 * reads them back in the same order, so both sides must change together.
 */
package com.jalvetec.design.mydesign.model

import android.os.Parcel
import android.os.Parcelable

data class TemplateCategory(var id: Int? = 0, val categoryId: Int? = 0,
                            val templateId: Int? = 0, var category: CategoryData? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, id = 5 writes 1 then 5, while a null category writes only 0 and no nested data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(id!!.toInt())
        }

        if (categoryId == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(categoryId!!.toInt())
        }

        if (templateId == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(templateId!!.toInt())
        }

        if (category == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            category!!.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TemplateCategory> {
            override fun createFromParcel(source: Parcel): TemplateCategory {
                // Arguments are evaluated left to right, so each marker-and-value read lines up
                // with the write order.
                return TemplateCategory(if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }, if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }, if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }, if (source.readInt() == 0) {
                    null
                } else {
                    CategoryData.CREATOR.createFromParcel(source)
                })
            }

            override fun newArray(size: Int): Array<TemplateCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
