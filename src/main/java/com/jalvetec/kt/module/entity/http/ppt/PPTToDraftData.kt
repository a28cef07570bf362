/*
 * Carries a filename, a map from keys to string lists, a duration and a Float pair, sends them
 * through a Parcel, and turns the map into PPTScene and PPTSubtitle objects or one joined string.
 * Parcel reads must follow the write order exactly: filename, entry count, each key with its list,
 * duration, then the serialized pair.
 */
package com.jalvetec.kt.module.entity.http.ppt

import android.os.Parcel
import android.os.Parcelable

data class PPTToDraftData(
    val filename: String,
    val words: Map<String, List<String>>,
    var duration: Float = 0f,
    var resolution: Pair<Float, Float>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        mutableMapOf<String, List<String>>().apply {
            // Reads one key and list per counted entry into an insertion-ordered map; a null list
            // becomes empty.
            repeat(parcel.readInt()) {
                put(
                    parcel.readString() ?: "",
                    parcel.createStringArrayList() ?: listOf()
                )
            }
        },
        parcel.readFloat(),
        parcel.readSerializable() as Pair<Float, Float>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filename)
        parcel.writeInt(words.size)
        for ((key, value) in words) {
            parcel.writeString(key)
            parcel.writeStringList(value)
        }
        parcel.writeFloat(duration)
        parcel.writeSerializable(resolution)
    }

    override fun describeContents(): Int {
        return 0
    }

    val subtitleContext: String
        get() {
            // Joins every string with no separator in map order, e.g. {a=[x, y], b=[z]} gives
            // "xyz".
            val sb = StringBuffer()
            for ((_, value) in words) {
                for (s in value) {
                    sb.append(s)
                }
            }
            return sb.toString()
        }

    /**
     * Each map entry becomes a scene whose id is the key, and each string becomes a subtitle with
     * that text as comment and no url.
     */
    fun toScenes(): ArrayList<PPTScene>{
        val list = arrayListOf<PPTScene>()
        words.forEach {
            val subtitles = arrayListOf<PPTSubtitle>()
            it.value.forEach { sub ->
                subtitles.add(PPTSubtitle(sub))
            }
            list.add(PPTScene(it.key, subtitles))
        }
        return list
    }

    companion object CREATOR : Parcelable.Creator<PPTToDraftData> {
        override fun createFromParcel(parcel: Parcel): PPTToDraftData {
            return PPTToDraftData(parcel)
        }

        override fun newArray(size: Int): Array<PPTToDraftData?> {
            return arrayOfNulls(size)
        }
    }
}
