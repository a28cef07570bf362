/*
 * Describes a video clip by its path, full length, volume, speed and preview range, and records
 * whether it came from the cloud. The clip can be copied and passed between Android components
 * through a Parcel. The parcel constructor reads fields in the same order writeToParcel writes
 * them. createDefault builds an unclipped clip from a file's measured duration.
 */
package com.jalvetec.video.module.creative.core.record

import android.os.Parcel
import android.os.Parcelable
import com.jalvetec.media.video.mediaKit.VideoDemuxer

class VideoInfoModel(
    val isFromCloud: Boolean,
    path: String,
    originalDurationMs: Long,
    volume: Float = 1f,
    speed: Float = 1f,    // 就算是裁剪 预览区间为 playEndTime - playStartTime
    playStartTime: Long = 0,
    playEndTime: Long = 0
) : MediaInfo(path, originalDurationMs, volume, speed, playStartTime, playEndTime), Parcelable {
    //获取一个copy 新的对象
    override fun copy(): VideoInfoModel {
        // Builds a separate object from the current values, so edits to the copy leave this one
        // unchanged.
        return VideoInfoModel(
            isFromCloud, path,
            originalDurationMs, volume,
            speed, playStartTime,
            playEndTime
        )
    }

    /**
     * A nonzero byte decodes as true, and a null path becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Keep this order matched to the parcel constructor, or values land in the wrong fields.
        parcel.writeByte(if (isFromCloud) 1 else 0)
        parcel.writeString(path)
        parcel.writeLong(originalDurationMs)
        parcel.writeFloat(volume)
        parcel.writeFloat(speed)
        parcel.writeLong(playStartTime)
        parcel.writeLong(playEndTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<VideoInfoModel> = object : Parcelable.Creator<VideoInfoModel> {
            override fun createFromParcel(parcel: Parcel): VideoInfoModel {
                return VideoInfoModel(parcel)
            }

            override fun newArray(size: Int): Array<VideoInfoModel?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun createDefault(isFromCloud: Boolean, path: String): VideoInfoModel {
            val duration = VideoDemuxer.getVideoDurationMs(path)
            // Ending the range at the full duration makes hasCut false for a fresh model.
            return VideoInfoModel(isFromCloud, path, duration, 1f,1f, 0, duration)
        }
    }


}
