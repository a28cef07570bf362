/*
 * Carries a user's sex code, avatar URL, nickname and signature as a Parcelable, so writeToParcel
 * and CREATOR must handle the fields in the same order.
 */
package com.jalvetec.laihuapublic.entity

import android.os.Parcel
import android.os.Parcelable

data class UserInfoData(
    var sex: Int? = 0,
    var headImgUrl: String? = null,
    var nickname: String? = null,
    var sign: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoData> = object : Parcelable.Creator<UserInfoData> {
            // sex is preceded by a presence flag: 0 means null
            override fun createFromParcel(parcel: Parcel): UserInfoData = UserInfoData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int): Array<UserInfoData?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val sex = this.sex
        // Parcel ints cannot be null, so a leading 0 or 1 flag lets a null sex survive the round
        // trip.
        if (sex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sex)
        }
        // This order must match the three readString calls in createFromParcel.
        parcel.writeString(headImgUrl)
        parcel.writeString(nickname)
        parcel.writeString(sign)
    }

    override fun describeContents(): Int {
        return 0
    }
}
