/*
 * Immutable user display details: avatar image link and nickname.
 */
package com.jalvetec.business.data.team

data class UserInfo (
    val headImgUrl:String,
    val nickname:String
)
