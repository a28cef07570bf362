/*
 * Bundles a presentation draft's template, title, outline, file, previews, audio and subtitle
 * settings, creation type and benefits id for passing through a Parcel. PPTFileBean and
 * AudioConfig are written inline and read back by their CREATORs, so every field must be read in
 * exactly the order it is written.
 */
package com.jalvetec.kt.module.entity.http.ppt

import android.os.Parcel
import android.os.Parcelable

data class PPTDraftWrapper(
    var templateId:String?,
    var title:String,
    val outline:String? ,
    val pptFile:PPTFileBean,
    val previews:ArrayList<String>,
    var audioConfig: AudioConfig,
    var enableSubtitle:Boolean,
    val createType:Int,
    val benefitsId:String?): Parcelable{

    /**
     * Builds the benefits return from the benefits id, the file's fileKey and the creation type.
     */
    fun toBenefitsReturn():ReturnBenefitsBean{
        return ReturnBenefitsBean(benefitsId,pptFile.fileKey,createType)
    }

    /**
     * The nested objects carry no null flag, so they are always rebuilt; title and previews throw
     * if read as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        PPTFileBean.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList()!! ,
        AudioConfig.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(templateId)
        parcel.writeString(title)
        parcel.writeString(outline)
        // Written inline without a class marker, matching the direct CREATOR call in the parcel
        // constructor.
        pptFile.writeToParcel(parcel, flags)
        parcel.writeStringList(previews)
        audioConfig.writeToParcel(parcel, flags)
        parcel.writeInt(if (enableSubtitle) 1 else 0)
        parcel.writeInt(createType)
        parcel.writeString(benefitsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PPTDraftWrapper> {
        override fun createFromParcel(parcel: Parcel): PPTDraftWrapper {
            return PPTDraftWrapper(parcel)
        }

        override fun newArray(size: Int): Array<PPTDraftWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
