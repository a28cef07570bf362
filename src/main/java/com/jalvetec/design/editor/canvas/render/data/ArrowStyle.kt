/*
 * Carries a nullable Int arrow value through an Android Parcel, where writeToParcel and Creator
 * must handle fields in the same order.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.os.Parcel
import android.os.Parcelable

data class ArrowStyle(var arrow: Int? = 0): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // A presence flag, followed by the value only when it is set
    override fun writeToParcel(out: Parcel, flags: Int) {
        val value = this.arrow
        if (value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArrowStyle> = Creator()
    }

    class Creator : Parcelable.Creator<ArrowStyle> {
        override fun createFromParcel(parcel: Parcel): ArrowStyle {
            val hasStyle = parcel.readInt() != 0
            // Mirrors writeToParcel, so a null arrow takes one Int from the parcel and a set arrow
            // takes two.
            return ArrowStyle(arrow = if (hasStyle) parcel.readInt() else null)
        }
        override fun newArray(size: Int): Array<ArrowStyle?> {
            return arrayOfNulls(size)
        }
    }
}
