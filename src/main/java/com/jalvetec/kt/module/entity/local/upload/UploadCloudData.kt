/*
 * Describes one cloud upload item and writes its Parcelable form by hand. writeToParcel and
 * CREATOR must handle the same fields in the same order, and each nullable Int carries a leading
 * presence flag.
 */
package com.jalvetec.kt.module.entity.local.upload

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class UploadCloudData(
        val url: String?,
        val duration: Long = 0,
        val direction: Int? = null,//视频方向
        val name: String? = null,//标题
        val musicType: Int? = null,//音乐的type
        val coverUrl: String? = null,//封面
        val author: String? = null,//作者
        val width: Int = 0,//宽度
        val height: Int = 0,//高度
        val uri: Uri?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.apply {
            writeString(url)
            writeLong(duration)
            // A nullable Int is written as 1 followed by its value, or as a lone 0 when it is
            // null. For example, direction 90 becomes [1, 90] and null becomes [0].
            direction?.run {
                writeInt(1)
                writeInt(this)
            } ?: writeInt(0)
            writeString(name)
            musicType?.run {
                writeInt(1)
                writeInt(this)
            } ?: writeInt(0)
            writeString(coverUrl)
            writeString(author)
            writeInt(width)
            writeInt(height)
            // The Uri is written as a Parcelable, so reading it back needs a class loader.
            writeParcelable(uri, flags)
        }
    }



    companion object CREATOR : Parcelable.Creator<UploadCloudData> {
        /**
         * Reads fields in the exact order they were written, so any added or moved property must
         * change on both sides or every later read shifts.
         */
        override fun createFromParcel(parcel: Parcel): UploadCloudData {
            return UploadCloudData(
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt().let {
                        // A flag of 0 means null and no value follows; any other flag means the
                        // next Int is the value.
                        if (it == 0) null else parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readInt().let {
                        if (it == 0) null else parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable(UploadCloudData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UploadCloudData?> {
            return arrayOfNulls(size)
        }
    }

}
