/*
 * Carries a subtitle edit request between Android components as a Parcelable: text, font, style,
 * play window and insert position. A Parcel keeps no field names, so writeToParcel and
 * createFromParcel must handle the eight fields in the same order.
 */
package com.jalvetec.kt.module.creative.core.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font

/**
 * @param id 字幕id
 * @param text 字幕内容
 * @param editType 编辑类型
 * @param font 字体样式
 * @param styleId 字幕样式Id
 * @param playStartTime 字幕开始时间
 * @param playEndTime 字幕结束时间
 * @param addIndex 添加字幕的位置
 */
class SubtitleEditBean(
    var id: String?,
    var text: String?,
    val editType: Int,
    var font: Font? = null,
    var styleId: String? = null,
    val playStartTime: Long = 0L,
    val playEndTime: Long = 0L,
    val addIndex: Int = 0) : Parcelable{
    companion object CREATOR : Parcelable.Creator<SubtitleEditBean> {
        override fun createFromParcel(parcel: Parcel): SubtitleEditBean {
            // The arguments follow the write order of writeToParcel exactly. Reordering either
            // side would shift values into the wrong fields, for example text into id.
            return SubtitleEditBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readSerializable() as Font?,
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt())
        }

        /**
         * The platform calls this to build typed arrays of this Parcelable.
         */
        override fun newArray(size: Int): Array<SubtitleEditBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeInt(editType)
        parcel.writeSerializable(font)
        parcel.writeString(styleId)
        parcel.writeLong(playStartTime)
        parcel.writeLong(playEndTime)
        parcel.writeInt(addIndex)
    }
}
