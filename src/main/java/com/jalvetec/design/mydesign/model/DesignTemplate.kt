/*
 * Holds a design template's listing, pricing, usage counts and author data, and lets it be passed
 * between Android components as a Parcelable. needPay builds on isVip, which hands payType to
 * BeanPayType.isVip, and then checks isBought. writeToParcel and CREATOR.createFromParcel must
 * match field for field, because the reader depends on the exact order and the presence flags that
 * the writer emits. Adding, removing or reordering a property therefore means changing both
 * methods.
 */
package com.jalvetec.design.mydesign.model

import android.os.Parcel
import android.os.Parcelable
import com.jalvetec.laihuapublic.entity.BeanPayType

data class DesignTemplate(
    var id: String?,
    var title: String?,
    var thumbnailUrl: String?,
    var currency: Int = 0,
    var price: String? = null,
    var isPass: Int = 0,
    var direction: Int = 0,
    var templateType: Int = 0,
    var timesOfUse: Int = 0,
    var timesOfBrowse: Int = 0,
    var payType: Int? = 0,
    var isBought: Int? = 0,
    var data: String?,
    var createTime: String? = "",
    var isCommerical: Int = 0,
    var templateCategory: TemplateCategory? = null,
    var isFavorited: Int = 0,
    var userInfo: UserInfoData? = null,
    val checkId: String,
    val duration: Int,
    val isPrivate: Int,
    val timesOfFavorite: Int,
    val timesOfGreat: Int,
    val type: Int,
    val userId: Int,
    val videoUrl: String,
    var description: String?
) : Parcelable {

    /**
     * Returns true only for a VIP template that is not bought, and a null isBought counts as 0.
     * For example, VIP with isBought null gives true, VIP with isBought 1 gives false, and a
     * non-VIP template gives false whatever isBought holds.
     */
    fun needPay(): Boolean {
        if(isVip()) return (isBought ?: 0) == 0
        return false
    }

    fun isVip(): Boolean {
        return BeanPayType.isVip(payType)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(thumbnailUrl)
        parcel.writeInt(currency)
        parcel.writeString(price)
        parcel.writeInt(isPass)
        parcel.writeInt(direction)
        parcel.writeInt(templateType)
        parcel.writeInt(timesOfUse)
        parcel.writeInt(timesOfBrowse)
        // Nullable values are written as a presence flag followed by the value
        val payType = payType
        if (payType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payType)
        }
        val isBought = isBought
        if (isBought == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isBought)
        }
        parcel.writeString(data)
        parcel.writeString(createTime)
        parcel.writeInt(isCommerical)
        val templateCategory = templateCategory
        if (templateCategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // TemplateCategory is written inline without its class name, so the reader must call
            // TemplateCategory.CREATOR directly and cannot use readParcelable.
            templateCategory.writeToParcel(parcel, flags)
        }
        parcel.writeInt(isFavorited)
        val userInfo = userInfo
        if (userInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // writeParcelable records the class name before the data, so the reader pairs it with
            // readParcelable and a class loader.
            parcel.writeParcelable(userInfo, flags)
        }
        // checkId and videoUrl are non-null properties, and the reader applies !! to them, so a
        // parcel holding a null string there makes createFromParcel throw.
        parcel.writeString(checkId)
        parcel.writeInt(duration)
        parcel.writeInt(isPrivate)
        parcel.writeInt(timesOfFavorite)
        parcel.writeInt(timesOfGreat)
        parcel.writeInt(type)
        parcel.writeInt(userId)
        parcel.writeString(videoUrl)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DesignTemplate> {
        override fun createFromParcel(parcel: Parcel): DesignTemplate {
            // Arguments are positional in constructor order, and each read consumes the parcel in
            // writeToParcel's sequence. For a flagged field, the first readInt is the flag: 0
            // yields null and skips the value.
            return DesignTemplate(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else TemplateCategory.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readParcelable(UserInfoData::class.java.classLoader),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DesignTemplate?> {
            // Lets the framework allocate typed arrays when it unparcels lists or arrays of
            // templates.
            return arrayOfNulls(size)
        }
    }
}
