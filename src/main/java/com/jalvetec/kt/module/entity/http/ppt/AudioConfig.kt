/*
 * Carries an audio on/off flag and an optional AiSpeakerBean through an Android Parcel, writing
 * and reading the fields in the same order.
 */
package com.jalvetec.kt.module.entity.http.ppt

import android.os.Parcel
import android.os.Parcelable
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean

data class AudioConfig(var enable:Boolean, var audio: AiSpeakerBean?): Parcelable{
    /**
     * Fields are read in the order writeToParcel writes them: any nonzero int means enabled, then
     * the nullable speaker.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readParcelable(AudioConfig::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeParcelable(audio, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioConfig> {
        override fun createFromParcel(parcel: Parcel): AudioConfig {
            return AudioConfig(parcel)
        }

        override fun newArray(size: Int): Array<AudioConfig?> {
            return arrayOfNulls(size)
        }
    }
}
