/*
 * Holds one published PPT or PDF work record and lets it move between Android components as a
 * Parcelable, writing and reading its fourteen fields in one fixed order.
 */
package com.jalvetec.kt.module.entity.http.common

import android.os.Parcel
import android.os.Parcelable

data class PublishPPTOrPDFBean(
        var id: String? = null, //作品id
        var userId: Int = 0, //用户id
        var url: String? = null, //下载链接
        var title: String? = null, //标题
        var state: Int = 0, //	是否需要提交审核 1 需要提审
        var isPass: Int = 0, //审核状态1-通过,2-不通过
        var isPrivate: Int = 0, //是否需要保存到个人作品列表0.否1.是
        var share: Int = 0,//	是否可以公开展示 1可以
        var platform: Int = 0, //	平台 5 AIdesigner
        var fileType: Int = 0, //	文件类型 1 PDF
        var createTime: Int = 0,
        var shareTime: Int = 0,
        var size: Int = 0,
        var type: Int = 0 //	文件类型 4.pptx 3.pdf
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * sequence. Adding, removing or reordering a field means changing both methods together, or
     * values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(userId)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeInt(state)
        parcel.writeInt(isPass)
        parcel.writeInt(isPrivate)
        parcel.writeInt(share)
        parcel.writeInt(platform)
        parcel.writeInt(fileType)
        parcel.writeInt(createTime)
        parcel.writeInt(shareTime)
        parcel.writeInt(size)
        parcel.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<PublishPPTOrPDFBean> {
        override fun createFromParcel(parcel: Parcel): PublishPPTOrPDFBean {
            // The arguments are positional, so each read must match the write at the same
            // position. The three strings may come back null, which suits the nullable id, url and
            // title.
            return PublishPPTOrPDFBean(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls of the requested length; for example, size 3 gives [null,
         * null, null].
         */
        override fun newArray(size: Int): Array<PublishPPTOrPDFBean?> {
            return arrayOfNulls(size)
        }
    }
}
