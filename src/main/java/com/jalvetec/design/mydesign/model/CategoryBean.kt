/*
 * Category record that Android can pass through a Parcel, with hand-written writing and reading
 * that must handle fields in the same order. Child categories are written recursively after a flag
 * and a count, so a whole category tree travels in one parcel.
 */
package com.jalvetec.design.mydesign.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryBean(
    var id: String? = null,    //分类id
    var pid: String? = null,  //父级id
    var name: String?,  //分类名称
    var ENname: String? = null,  //分类的英文名称
    var type: Int = 0,  //类型 0分类类型 1链接类型
    var linkUrl: String? = null,  //链接url
    var hotSearch: Int = 0,   //是否加入热门搜索 1热门 0非热门
    var closet: Int = 0,   // 是否是放入衣柜的分类标签 1是 0，否
    var iconUrl: String? = null,   //图标url
    var isCommerical: Int = 0,   //是否为商用分类（0为公共，1为商用）
    var direction: Int = 0,     //分类视频设置 ， 0横版，1竖版
    var description: String? = null,
    var items: List<CategoryBean>? = null,
    var realName: String? = null
) :  Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the constructor argument order in createFromParcel, or every
     * later field is read shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(pid)
        out.writeString(name)
        out.writeString(ENname)
        out.writeInt(type)
        out.writeString(linkUrl)
        out.writeInt(hotSearch)
        out.writeInt(closet)
        out.writeString(iconUrl)
        out.writeInt(isCommerical)
        out.writeInt(direction)
        out.writeString(description)
        // A null list writes only 0, while an empty list writes 1 then 0 and reads back as an
        // empty list, not null.
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            items!!.size.let { out.writeInt(it) }
            items!!.forEach { it.writeToParcel(out, flags) }
        }
        // realName comes after the whole subtree, so the reader takes it only once every child has
        // been consumed.
        out.writeString(realName)
    }

    /**
     * The companion is named CREATOR so the class exposes the static CREATOR field that Android
     * looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CategoryBean> {
        override fun createFromParcel(parcel: Parcel): CategoryBean {
            // Arguments are positional and evaluated left to right, so each read lines up with the
            // matching write.
            return CategoryBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if ( parcel.readInt() == 0) null else {
                    // With two children the parcel holds 1, 2, then all of child A's fields, then
                    // child B's, giving a list of two.
                    val size = parcel.readInt()
                    ArrayList<CategoryBean>(size).apply{
                        repeat(size){
                            // Recursion rebuilds each child's own subtree before the next child is
                            // read.
                            add(CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CategoryBean?> {
            return arrayOfNulls(size)
        }
    }
}
