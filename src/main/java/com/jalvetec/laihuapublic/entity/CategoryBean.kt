/*
 * Holds a category node that can nest child categories in items, and lets it be passed through an
 * Android Parcel. The companion builds two marker entries whose ids, "-1" and "-2", are what
 * isAllCategory and isMoreFilterCategory check for. The parcel stores no field names, so
 * writeToParcel and CREATOR must keep the exact same field order.
 */
package com.jalvetec.laihuapublic.entity

import android.os.Parcel
import android.os.Parcelable

data class CategoryBean constructor(
        var id: String? = null,
        var pid: String? = null,
        var name: String?,
        var ENname: String? = null,
        var type:Int = 0,
        var linkUrl: String? = null,
        var hotSearch:Int = 0,
        var closet:Int = 0,
        var iconUrl: String? = null,
        var isCommerical:Int = 0,
        var direction:Int= 0,
        var description:String? = null,
        var items: MutableList<CategoryBean>? = null,
        var canvasType:Int = 1,
        var realName:String? = null,
        var isSelected:Boolean? = null
) : Parcelable {

    fun isAllCategory() = id == All_CATEGORY_ID
    fun isMoreFilterCategory() = id == MORE_FILTER_CATEGORY_ID

    companion object {
        const val All_CATEGORY_ID = "-1"
        private const val MORE_FILTER_CATEGORY_ID = "-2"

        fun newAllCategoryBean(): CategoryBean {
            return CategoryBean(id = All_CATEGORY_ID, name = "全部")
        }

        fun moreFilterCategoryBean(): CategoryBean {
            return CategoryBean(id = MORE_FILTER_CATEGORY_ID, name = "更多筛选")
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryBean> = object : Parcelable.Creator<CategoryBean> {
            // Reads the fields in the order writeToParcel wrote them. For items it reads a
            // presence flag, then a count, then that many children, each decoded recursively with
            // this same creator. For isSelected it reads a presence flag followed by 0 or 1.
            override fun createFromParcel(source: Parcel): CategoryBean =  CategoryBean(source.readString(), source.readString(), source.readString(), source.readString(), source.readInt(), source.readString(), source.readInt(), source.readInt(), source.readString(), source.readInt(), source.readInt(), source.readString(), source.run {if(readInt()==0)null else mutableListOf<CategoryBean>().apply {repeat(readInt()){add(createFromParcel(this@run))}} }, source.readInt(), source.readString(), source.run {if(readInt()==0)null else readInt()!=0})
            override fun newArray(size: Int): Array<CategoryBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(id)
        writeString(pid)
        writeString(name)
        writeString(ENname)
        writeInt(type)
        writeString(linkUrl)
        writeInt(hotSearch)
        writeInt(closet)
        writeString(iconUrl)
        writeInt(isCommerical)
        writeInt(direction)
        writeString(description)
        // A leading 0 or 1 marks whether items is null, so an empty list (flag 1, count 0) comes
        // back as an empty list rather than null.
        if(items==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(items!!.size)
            items?.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        writeInt(canvasType)
        writeString(realName)
        // The nullable Boolean uses the same flag scheme: null writes 0, true writes 1 then 1, and
        // false writes 1 then 0.
        if(isSelected==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(if(isSelected!=null&&isSelected!!)1 else 0)
        }
    }
}
