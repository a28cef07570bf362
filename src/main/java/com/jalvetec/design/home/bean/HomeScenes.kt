/*
 * Describes a home-screen scene with nested child scenes and implements Parcelable so an instance
 * can be flattened into an Android Parcel and rebuilt from it. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and child scenes round-trip recursively
 * through CREATOR.
 */
package com.jalvetec.design.home.bean

import android.os.Parcel
import android.os.Parcelable

data class HomeScenes(
        var id: String?,
        var pid: String?,
        var name :String?,
        var ENname:String?,
        var type :Int,
        var linkUrl :String?,

        var hotSearch : Int,
        var closet : Int,
        var iconUrl :String?,
        var isCommerical: Int,
        var direction: Int,
        var description: String?,
        var items: List<HomeScenes>?
) : Parcelable  {
    /**
     * Reads values back in exactly the order writeToParcel writes them; adding or reordering a
     * field on only one side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.createTypedArrayList(CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(pid)
        parcel.writeString(name)
        parcel.writeString(ENname)
        parcel.writeInt(type)
        parcel.writeString(linkUrl)
        parcel.writeInt(hotSearch)
        parcel.writeInt(closet)
        parcel.writeString(iconUrl)
        parcel.writeInt(isCommerical)
        parcel.writeInt(direction)
        parcel.writeString(description)
        // A null items list is written as a marker that createTypedArrayList turns back into null,
        // and each child scene is written through its own writeToParcel.
        parcel.writeTypedList(items)
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding instances, so the
     * companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<HomeScenes> {
        override fun createFromParcel(parcel: Parcel): HomeScenes {
            return HomeScenes(parcel)
        }

        override fun newArray(size: Int): Array<HomeScenes?> {
            return arrayOfNulls(size)
        }
    }
}
