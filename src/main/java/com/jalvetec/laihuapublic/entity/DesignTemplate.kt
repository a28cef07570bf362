/*
 * Holds one design template's listing, pricing and ownership fields, derives pay and canvas checks
 * from them, and writes itself into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in exactly the same order, so any field change has
 * to be made in both.
 */
package com.jalvetec.laihuapublic.entity

import android.os.Parcel
import android.os.Parcelable

data class DesignTemplate(
  var id: String?,
  var title: String?,
  var thumbnailUrl: String?,
  var currency: Int = 0,
  var price: Float = 0f,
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
  var canvasType: Int = 1,
  var description:String?,
  var dWidth: Int,
  var dHeight: Int
):Parcelable{
  /**
   * Only templates that isVip accepts can need payment. For those, a null isBought counts as 0, so
   * null or 0 gives true and 1 gives false. Every other template gives false.
   */
  fun needPay(): Boolean {
    return if (isVip()) {
      // The Elvis operator binds tighter than ==, so this reads as (isBought ?: 0) == 0.
      isBought?:0 == 0
    } else {
      false
    }
  }

  fun isVip(): Boolean {
    return BeanPayType.isVip(payType)
  }

  /**
   * Example: payType 0 with price 9.9 gives true, while a null payType or a price of 0 gives
   * false.
   */
  fun isLimitedFree(): Boolean {
    return payType != null && payType==0 && price > 0f
  }

  /**
   * canvasType defaults to 1, and only the value 2 counts as multi-canvas.
   */
  fun isMultiCanvas(): Boolean {
    return canvasType == 2
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(title)
    parcel.writeString(thumbnailUrl)
    parcel.writeInt(currency)
    parcel.writeFloat(price)
    parcel.writeInt(isPass)
    parcel.writeInt(direction)
    parcel.writeInt(templateType)
    parcel.writeInt(timesOfUse)
    parcel.writeInt(timesOfBrowse)
    // Each nullable Int and each nested object is preceded by a flag, 0 for null or 1 followed by
    // the value, which createFromParcel checks before reading.
    if (payType == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(payType!!)
    }
    if (isBought == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(isBought!!)
    }
    parcel.writeString(data)
    parcel.writeString(createTime)
    parcel.writeInt(isCommerical)
    if (templateCategory == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      templateCategory!!.writeToParcel(parcel, flags)
    }
    parcel.writeInt(isFavorited)
    if (userInfo == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      userInfo!!.writeToParcel(parcel, flags)
    }
    parcel.writeString(checkId)
    parcel.writeInt(duration)
    parcel.writeInt(isPrivate)
    parcel.writeInt(timesOfFavorite)
    parcel.writeInt(timesOfGreat)
    parcel.writeInt(type)
    parcel.writeInt(userId)
    parcel.writeString(videoUrl)
    parcel.writeInt(canvasType)
    parcel.writeString(description)
    parcel.writeInt(dWidth)
    parcel.writeInt(dHeight)
  }

  companion object CREATOR : Parcelable.Creator<DesignTemplate> {
    override fun createFromParcel(parcel: Parcel): DesignTemplate {
      // Arguments are evaluated left to right, so each presence flag is read just before its
      // value. checkId and videoUrl use !! and throw if the parcel holds null there.
      return DesignTemplate(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readFloat(),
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
        if (parcel.readInt() == 0) null else UserInfoData.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
      )
    }

    /**
     * Returns an array of nulls for the caller to fill.
     */
    override fun newArray(size: Int): Array<DesignTemplate?> {
      return arrayOfNulls(size)
    }
  }
}
