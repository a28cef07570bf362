/*
 * Defines a Parcelable action record so it can travel through Bundles and Intents. The Parcel
 * constructor and writeToParcel must keep the same field order. actionUrl is not parcelled, so it
 * is worked out again after unparcelling.
 */
package com.jalvetec.design.editor.common.bean

import android.os.Parcel
import android.os.Parcelable
import com.jalvetec.laihuabase.constants.ValueOf

data class Action(
        @Deprecated("建议使用actionUrl")
        var appDataUrl:String?,
        val chartletId: Int,
        val createTime: String,
        val fileType: Int,
        val id: String,
        val sort: Int,
        val state: Int,
        val thumbnailUrl: String,
        val title: String,
        val type: Int,
        val url: String,
        val actionType: Int = 0
) : Parcelable {
        // resolved lazily from appDataUrl or url on first read
        var actionUrl: String? = null
                get() {
                        // The URL is resolved only while the field is null. A non-null value,
                        // whether computed or assigned, is cached, and assigning null forces it to
                        // be resolved again.
                        if (field == null) {
                                val source = appDataUrl ?: url
                                // Storing the raw source before converting means that if convert
                                // throws, the unconverted URL stays as the result.
                                field = source
                                try {
                                        field = ValueOf.WebpCompat.convert(source)
                                } catch (e: Throwable) {
                                }
                        }
                        return field
                }

        /**
         * The reads follow writeToParcel order exactly: twelve values, with ints and strings in
         * matching slots. The !! assumes the non-null strings were written as non-null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(appDataUrl)
                parcel.writeInt(chartletId)
                parcel.writeString(createTime)
                parcel.writeInt(fileType)
                parcel.writeString(id)
                parcel.writeInt(sort)
                parcel.writeInt(state)
                parcel.writeString(thumbnailUrl)
                parcel.writeString(title)
                parcel.writeInt(type)
                parcel.writeString(url)
                parcel.writeInt(actionType)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The Parcelable mechanism looks this object up by the name CREATOR.
         */
        companion object CREATOR : Parcelable.Creator<Action> {
                override fun createFromParcel(parcel: Parcel): Action {
                        return Action(parcel)
                }

                override fun newArray(size: Int): Array<Action?> {
                        return arrayOfNulls(size)
                }
        }
}
