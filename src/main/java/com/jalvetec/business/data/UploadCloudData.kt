/*
 * Carries an uploaded media item's URL, duration, optional direction and music type, cover, author
 * and size through an Android Parcel. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR rebuilds instances by passing
 * each parcel to that constructor.
 */
package com.jalvetec.business.data

import android.os.Parcel
import android.os.Parcelable

data class UploadCloudData(
        val url:String?,
        val duration:Long = 0,
        val direction:Int? = null,
        val name:String? = null,
        val musicType:Int? = null,
        val coverUrl:String? = null,
        val author:String? = null,
        val width:Int = 0,
        val height:Int = 0
):Parcelable{
    /**
     * Each nullable Int is stored as a flag and then the value, so a present direction uses two
     * ints and a null one uses only the 0 flag.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readLong(),
            if(parcel.readInt() != 0){
                parcel.readInt()
            }else{
                null
            },
            parcel.readString(),
            if(parcel.readInt() != 0){
                parcel.readInt()
            }else{
                null
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeLong(duration)
        // The 1/0 flag lets a null round-trip, and changing this order without matching the
        // constructor shifts every later field.
        if(direction != null){
            parcel.writeInt(1)
            parcel.writeInt(direction)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        if(musicType != null){
            parcel.writeInt(1)
            parcel.writeInt(musicType)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(coverUrl)
        parcel.writeString(author)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadCloudData> {
        override fun createFromParcel(parcel: Parcel): UploadCloudData {
            return UploadCloudData(parcel)
        }

        override fun newArray(size: Int): Array<UploadCloudData?> {
            return arrayOfNulls(size)
        }
    }
}
