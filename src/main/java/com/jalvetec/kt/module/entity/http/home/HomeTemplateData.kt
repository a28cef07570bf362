/*
 * Holds one home template section and makes it Parcelable, but only id, name, hotSearch and
 * isShowMore go through the Parcel. The three template lists are never written, so an instance
 * rebuilt by CREATOR always has empty lists.
 */
package com.jalvetec.kt.module.entity.http.home

import android.os.Parcel
import android.os.Parcelable

//id=-5 大家都在看  id=-6搜索  其他id 是 -1 UI写死
// UI 标题 都是固定看文档 空就显示更多不显示 name
data class HomeTemplateData(
    var id: Int,
    var name: String,
    var hotSearch: Int,
    //此字段标识是否显示更多 1 不显示 0 显示
    var isShowMore: Int,
    var acrossTemplates: List<TemplateData>,
    var verticalTemplates: List<TemplateData>,
    var data: List<TemplateData>
) : Parcelable {
    // 模板列表不写入 Parcel，恢复时为空列表
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        emptyList(),
        emptyList(),
        emptyList()
    ) {
    }

    /**
     * Must match the Parcel constructor's read order of int, string, int, int, since the reads
     * have no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(hotSearch)
        parcel.writeInt(isShowMore)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeTemplateData> {
        override fun createFromParcel(parcel: Parcel): HomeTemplateData {
            return HomeTemplateData(parcel)
        }

        override fun newArray(size: Int): Array<HomeTemplateData?> {
            return arrayOfNulls(size)
        }
    }
}
