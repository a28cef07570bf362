/*
 * Describes one work to publish or save as a draft, and lets it travel between Android components
 * as a Parcelable. writeToParcel writes every constructor property in declaration order, and
 * CREATOR rebuilds the object by reading the same sequence into the positional constructor, so
 * both lists must change together. Nullable Ints go behind a 0/1 presence flag and Booleans as 1/0
 * ints. isPass also serves as review state through needExamine and setExamine, and newInstance
 * builds the common case from a local file path.
 */
package com.jalvetec.kt.module.entity.local.creation

import android.os.Parcel
import android.os.Parcelable

class WorksPublishBean(
    var fileUrl: String,
    val filePath: String = "",
    val title: String = "",
    val projectId: String = "",
    val times: Int = 0,
    val size: Long = 0,
    val isTmp: Int = 0,//是否保存草稿箱
    val shareToSquare: Int = 0,
    val type: Int = 0,
    val coverPath: String = "",
    var coverUrl: String = "",
    val direction: Int = 0,
    val isPublishTemplate: Boolean = false,
    val templateType: Int = TEMPLATE_TYPE_ANIM,//模板类型 1：创意视频模板；2：精简模板; 5: 对话模板
    val isLinkDraft: Boolean = false,
    val dbId: String? = "",
    var videoId: String = "",//透传-保存对应关系id 上传视频流之前的ID
    var videoDbId: String? = null,//如果为多场景成片，对应本地数据库ID
    val videoType: Int? = 0,//透传-分辨率
    val templateId: String? = "",
    val renderDuration: Int = 0,
    val styles: String? = null,
    val tags: String? = null,
    val categories: String? = null,
    var isPass: Int? = null
) : Parcelable {
    /**
     * True only when isPass is exactly 2; null or any other value, such as 1, gives false.
     */
    fun needExamine(): Boolean {
        return if (isPass == null){
            false
        } else {
            isPass == 2
        }
    }

    /**
     * Keeps needExamine in step with the flag: true stores 2, while false clears isPass to null
     * instead of storing another number.
     */
    fun setExamine(examine: Boolean){
        isPass = if (examine){
            2
        } else {
            null
        }
    }

    companion object {
        const val TEMPLATE_TYPE_UPDATE = -1
        const val TEMPLATE_TYPE_ANIM = 1
        const val TEMPLATE_TYPE_SIMPLE = 2
        const val TEMPLATE_TYPE_CHAT = 5

        /** A work to publish from its file: the shown cover, the work's id and its database id carried through. */
        fun newInstance(path: String, title: String, projectId: String, times: Int, size: Long, shareType: Int = 0,
                        dataBaseId: Int = 0, cover: String? = null, vid: String? = null) =
            WorksPublishBean(path, path, title, projectId, times, size, shareToSquare = shareType,
                coverPath = cover ?: "", dbId = dataBaseId.toString(), videoId = vid ?: "")
        @JvmField
        val CREATOR: Parcelable.Creator<WorksPublishBean> = object : Parcelable.Creator<WorksPublishBean> {
            // Kotlin evaluates these arguments left to right, so each read consumes the parcel in
            // the order writeToParcel wrote it; the !! reads line up with non-nullable properties.
            override fun createFromParcel(source: Parcel): WorksPublishBean = WorksPublishBean(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readLong(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt() != 0,
                source.readInt(),
                source.readInt() != 0,
                source.readString(),
                source.readString()!!,
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt()
            )

            override fun newArray(size: Int): Array<WorksPublishBean?> = arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileUrl)
        dest.writeString(filePath)
        dest.writeString(title)
        dest.writeString(projectId)
        dest.writeInt(times)
        dest.writeLong(size)
        dest.writeInt(isTmp)
        dest.writeInt(shareToSquare)
        dest.writeInt(type)
        dest.writeString(coverPath)
        dest.writeString(coverUrl)
        dest.writeInt(direction)
        // Booleans go out as 1/0 and come back through a != 0 test.
        dest.writeInt((if (isPublishTemplate) 1 else 0))
        dest.writeInt(templateType)
        dest.writeInt((if (isLinkDraft) 1 else 0))
        dest.writeString(dbId)
        dest.writeString(videoId)
        dest.writeString(videoDbId)
        // Presence flag for a nullable Int: null writes only 0, while 3 writes 1 then 3, and the
        // reader skips the second read when it sees 0.
        if (videoType == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videoType)
        }
        dest.writeString(templateId)
        dest.writeInt(renderDuration)
        dest.writeString(styles)
        dest.writeString(tags)
        dest.writeString(categories)
        if (isPass == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // isPass is a mutable property, so the null check gives no smart cast and !! is
            // needed.
            dest.writeInt(isPass!!)
        }
    }
}
