/*
 * Describes one subtitle entry: source path, its own start and end times, a separate play range,
 * text and a selection flag. It implements Parcelable by hand, so writeToParcel and CREATOR must
 * handle the fields in the same order.
 */
package com.jalvetec.kt.module.entity.local.subtitle

import android.os.Parcel
import android.os.Parcelable

/**
 * 实体类(持久化)
 */
data class SubtitleData(
    var id: String,
    var path: String,
    var startTime: Long,
    var endTime: Long,
    var playStartTime: Long,
    var playEndTime: Long,
    var text: String,
    @Transient var sel: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(path)
            writeLong(startTime)
            writeLong(endTime)
            writeLong(playStartTime)
            writeLong(playEndTime)
            writeString(text)
            // The Boolean is stored as 1 or 0; createFromParcel maps any nonzero int back to true.
            writeInt(if (sel) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubtitleData> {
        /**
         * Reads fields in write order; each !! throws if a string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): SubtitleData {
            return with(parcel) {
                SubtitleData(
                    readString()!!,
                    readString()!!,
                    readLong(),
                    readLong(),
                    readLong(),
                    readLong(),
                    readString()!!,
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<SubtitleData?> {
            return arrayOfNulls(size)
        }
    }
}
