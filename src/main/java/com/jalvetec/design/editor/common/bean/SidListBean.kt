/*
 * Makes an id and type pair Parcelable by hand. writeToParcel and CREATOR must use the same order:
 * the id string, then an int flag, then the type only when the flag is 1.
 */
package com.jalvetec.design.editor.common.bean

import android.os.Parcel
import android.os.Parcelable

data class SidListBean(var id: String? = null, var type: Int? = 0) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A leading flag marks whether a type value follows
        val type = type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SidListBean> {
            override fun createFromParcel(parcel: Parcel): SidListBean {
                return SidListBean(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SidListBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
