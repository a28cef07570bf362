/*
 * Holds a line's stroke width, dash value, fill colour string and optional start and end arrow
 * styles, and copies them through an Android Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, with an int flag before each arrow style that marks
 * whether it is present.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.os.Parcel
import android.os.Parcelable

data class LineStyleDataForJson(
    var strokeWidth: Float,
    var strokeDash:Int,
    var fill:String?=  "#000000",
    var startStyle: ArrowStyle? = ArrowStyle(),
    var endStyle: ArrowStyle? = ArrowStyle()
) : Parcelable {


    /**
     * Reads in write order. A flag of 0 gives a null arrow style and skips its body, so nothing
     * else is consumed from the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readInt(),
        parcel!!.readString(),
        if (parcel.readInt() == 0) null else ArrowStyle.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ArrowStyle.CREATOR.createFromParcel(parcel),
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(strokeWidth)
        parcel.writeInt(strokeDash)
        parcel!!.writeString(fill)
        // The presence flag goes before the body so the reader knows whether to call
        // ArrowStyle.CREATOR or stop.
        parcel.writeInt(if (startStyle == null) 0 else 1)
        startStyle?.writeToParcel(parcel, flags)
        parcel.writeInt(if (endStyle == null) 0 else 1)
        endStyle?.writeToParcel(parcel, flags)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LineStyleDataForJson> {
        override fun createFromParcel(parcel: Parcel): LineStyleDataForJson {
            return LineStyleDataForJson(parcel)
        }

        override fun newArray(size: Int): Array<LineStyleDataForJson?> {
            return arrayOfNulls(size)
        }
    }


}
