/*
 * Carries one scene node from a home response, with its child scenes nested in items, and makes it
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. CREATOR rebuilds each child in the same way, so a whole tree is written and restored
 * together.
 */
package com.jalvetec.kt.module.entity.http.home

import android.os.Parcel
import android.os.Parcelable

data class HomeScenes (
    var id:String?,
    var pid:String?,
    var name:String?,
    var ENname:String?,
    var type:Int,
    var linkUrl:String?,
    var hotSearch:Int,
    var closet:Int,//无用字段
    var iconUrl:String?,
    var isCommerical:Int,//是否商用 1表示可商用
    var direction:Int,

    var description:String?,
    var items:MutableList<HomeScenes>?

):Parcelable{
    /**
     * Reads the fields back in writeToParcel's order, so any change to field order or type must be
     * made in both places, or values land in the wrong fields.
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
        // Each child is written by its own writeToParcel, so the tree can nest to any depth, and a
        // null list reads back as null.
        parcel.writeTypedList(items)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeScenes> {
        override fun createFromParcel(parcel: Parcel): HomeScenes {
            return HomeScenes(parcel)
        }

        override fun newArray(size: Int): Array<HomeScenes?> {
            return arrayOfNulls(size)
        }
    }
}
