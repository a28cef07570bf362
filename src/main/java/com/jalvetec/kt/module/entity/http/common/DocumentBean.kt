/*
 * Describes an uploaded document, its conversion status and its page pictures, and turns it into a
 * MediaMaterial or a FileItem. It is Parcelable: the Parcel constructor reads fields back by
 * position, so it must follow writeToParcel's exact order. transformStatus is written behind a
 * presence flag so that null survives the round trip.
 */
package com.jalvetec.kt.module.entity.http.common

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * 文件上传数据
 */
data class DocumentBean(
    val file: File?=null,
    val uid: String?,
    val id: String,
    val url: String,
    var transformStatus: Int?,//1:转换成功
    val createTime: Long,
    val size: Long,
    var picList: ArrayList<String>?,
    val title: String,
    var isChoose: Boolean = false, var isPollFailure: Boolean = false, val shaInfo:String?=null
):Parcelable {
    //是否转换成功
    val isTransformSuccess: Boolean get() = transformStatus==1

    /**
     * Passes uid (an empty string when null), url, an empty string and title to MediaMaterial.
     */
    fun toMediaMaterial():MediaMaterial{
        return MediaMaterial(uid?:"",url,"",title)
    }
    /**
     * Labels the item 云端PPT whatever the document's type and passes null plus fixed false flags.
     */
    fun toFileItem(): FileItem {
        return FileItem(null,false,"云端PPT",false,false,url,title,size, createTime)
    }

    /**
     * Reads fields in writeToParcel's order; id, url and title are asserted non-null, so a parcel
     * holding null there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as File?,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { if(it==0) null else parcel.readInt() },
        parcel.readLong(),
        parcel.readLong(),
        parcel.createStringArrayList(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(file)
        parcel.writeString(uid)
        parcel.writeString(id)
        parcel.writeString(url)
        // Copied to a local so the smart cast holds; the flag lets the reader tell null from a
        // real status, so status 1 is written as 1 then 1.
        val transformStatus = transformStatus
        if (transformStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(transformStatus)
        }
        parcel.writeLong(createTime)
        parcel.writeLong(size)
        // A null picList is written so that createStringArrayList reads it back as null.
        parcel.writeStringList(picList)
        parcel.writeString(title)
        // Booleans go as ints; the reader takes any nonzero value as true.
        parcel.writeInt(if(isChoose) 1 else 0)
        parcel.writeInt(if(isPollFailure) 1 else 0)
        parcel.writeString(shaInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocumentBean> {
        override fun createFromParcel(parcel: Parcel): DocumentBean {
            return DocumentBean(parcel)
        }

        override fun newArray(size: Int): Array<DocumentBean?> {
            return arrayOfNulls(size)
        }
    }
}
