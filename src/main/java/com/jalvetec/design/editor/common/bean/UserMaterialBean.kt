/*
 * Holds one user material record (ids, URLs, review and privacy flags, timestamps, optional
 * uploader info and local upload state) so it can be passed through an Android Parcel.
 * writeToParcel writes the fields in declaration order, and createFromParcel reads them back in
 * that same order, so the two must always change together. The nested UserInfo is written inline,
 * after a 0/1 marker that says whether it is present.
 */
package com.jalvetec.design.editor.common.bean

import android.os.Parcel
import android.os.Parcelable

data class UserMaterialBean(
    var id: String? = null,
    var uid: String? = null,
    var userId: String? = null,
    var url: String? = null,
    var state: Int = 0,
    var isPass: Int = 0,
    var isPrivate: Int = 0,
    var share: Int = 0,
    var fileType: Int = 0,
    var createTime: Long = 0,
    var shareTime: Long = 0,
    var thumbnailUrl: String? = null,
    var size: Int = 0,
    var userInfo: UserInfo? = null,
    var localPath: String? = null,
    var duration: Int = 0,
    var isUploading: Boolean = false,
    var isEmptyItem: Boolean = false //是否为需要隐藏的item
) : Parcelable {
    /**
     * The companion is named CREATOR so Java sees the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<UserMaterialBean> {
        override fun createFromParcel(parcel: Parcel): UserMaterialBean {
            // The arguments are positional and must follow writeToParcel's order exactly; a
            // mismatch shifts every read that comes after it.
            return UserMaterialBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let {
                    // This is reached only when the marker is nonzero; the nested sex, nickname
                    // and headImgUrl values come next in the same parcel.
                    UserInfo.CREATOR.createFromParcel(
                        parcel
                    )
                },
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserMaterialBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uid)
        parcel.writeString(userId)
        parcel.writeString(url)
        parcel.writeInt(state)
        parcel.writeInt(isPass)
        parcel.writeInt(isPrivate)
        parcel.writeInt(share)
        parcel.writeInt(fileType)
        parcel.writeLong(createTime)
        parcel.writeLong(shareTime)
        parcel.writeString(thumbnailUrl)
        parcel.writeInt(size)
        // When userInfo is null, only 0 is written and no UserInfo fields follow, so the reader
        // skips UserInfo and reads localPath next.
        parcel.writeInt(if (userInfo == null) 0 else 1)
        userInfo?.writeToParcel(parcel, flags)
        parcel.writeString(localPath)
        parcel.writeInt(duration)
        parcel.writeInt(if (isUploading) 1 else 0)
        parcel.writeInt(if (isEmptyItem) 1 else 0)
    }

    data class UserInfo(
        var sex: Int = 0,
        var nickname: String? = null,
        var headImgUrl: String? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                // Reads sex, nickname and headImgUrl in the order writeToParcel writes them.
                return UserInfo(parcel.readInt(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(sex)
            parcel.writeString(nickname)
            parcel.writeString(headImgUrl)
        }
    }

}
