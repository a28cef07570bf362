package com.jalvetec.design.puzzle.entity

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

/**
 * One picture of the album (a row of MediaStore's images, as the album's media collection queries them),
 * with its size, so that the album can show the pictures of one shape only.
 */
data class PItem(val id: Long, val mimeType: String?, val uri: Uri?, val size: Long, val width: Int, val height: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(mimeType)
        dest.writeParcelable(uri, flags)
        dest.writeLong(size)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PItem> {
            override fun createFromParcel(source: Parcel) = PItem(source.readLong(), source.readString(),
                source.readParcelable(Uri::class.java.classLoader), source.readLong(), source.readInt(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<PItem>(size)
        }

        /** The picture at the cursor's row. */
        fun valueOf(cursor: Cursor): PItem {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
            fun int(column: String) = cursor.getColumnIndex(column).let { if (it < 0) 0 else cursor.getInt(it) }
            return PItem(id, cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                int(MediaStore.MediaColumns.WIDTH), int(MediaStore.MediaColumns.HEIGHT))
        }

        /** The picture at the cursor's row if it is wider than high, else null. */
        fun valueLandscapeOf(cursor: Cursor): PItem? = valueOf(cursor).takeIf { it.width > it.height }

        /** The picture at the cursor's row if it is higher than wide, else null. */
        fun valuePortraitOf(cursor: Cursor): PItem? = valueOf(cursor).takeIf { it.width < it.height }

        /** The picture at the cursor's row if it is square, else null. */
        fun valueSquareOf(cursor: Cursor): PItem? = valueOf(cursor).takeIf { it.width == it.height }
    }
}
