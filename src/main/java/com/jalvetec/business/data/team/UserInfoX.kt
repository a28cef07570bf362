/*
 * Immutable user details like UserInfo, adding a numeric sex field.
 */
package com.jalvetec.business.data.team

data class UserInfoX (
    val headImgUrl:String,
    val nickname:String,
    val sex:Int
)
