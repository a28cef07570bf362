/*
 * Parcelable event carrying an edit type code, serialized video and clip data, and insert and
 * frame indices; writeToParcel and CREATOR must keep the same field order.
 */
package com.jalvetec.video.module.entity.creative

import android.os.Parcel
import android.os.Parcelable

class VideoEditEvent(
    var eventType: Int = -1,
    var videoData: String = "",
    var clipData: String = "",
    var addIndex: Int = -1,//指定插入index
    var framePosition: Int = -1 //全区编辑时指定编辑某个字幕的索引位置
) : Parcelable {

    /**
     * Codes for eventType; its default of -1 matches none of them.
     */
    companion object {
        //重制视频数据
        const val ADD_VIDEO_EVENT = 1

        //二次编辑视频
        const val AGAIN_VIDEO_EVENT = 2

        //从草稿箱进入编辑模版
        const val BACK_VIDEO_EVENT = 3

        @JvmField
        val CREATOR: Parcelable.Creator<VideoEditEvent> = object : Parcelable.Creator<VideoEditEvent> {
            override fun createFromParcel(source: Parcel): VideoEditEvent {
                // The !! cannot fail for data written by writeToParcel, since both strings are
                // non-null properties.
                return VideoEditEvent(
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<VideoEditEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(eventType)
        dest.writeString(videoData)
        dest.writeString(clipData)
        dest.writeInt(addIndex)
        dest.writeInt(framePosition)
    }
}
