/*
 * Carries a user's profile fields so they can be passed between Android components as a
 * Parcelable.
 */
package com.jalvetec.design.mydesign.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfoData(
  var sex: Int? = 0,
  /**
     * 头像
     */
    var headImgUrl: String? = null,
    /**
     * 昵称
     */
    var nickname: String? = null,
  /**
     * 签名
     */
    var sign: String? = null) : Parcelable
