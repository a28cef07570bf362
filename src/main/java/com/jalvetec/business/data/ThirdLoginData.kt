/*
 * Carries the account profile returned by a third-party login and turns it into a UserEntity with
 * getUserEntity. Only some of the fields are copied, and nonWatermarkRemain is passed on as
 * appNonWatermark. levelType, nonWatermarkRemain, isFirstLogin and notPwd fall back to zero or
 * false when they are not supplied.
 */
package com.jalvetec.business.data

/**
 * Description : 三方登录数据
 */
class ThirdLoginData(
    val id: Long,
    val acc: String,
    val phone: String,
    val type: Int,
    val level: Int,
    val startDay: Int,
    val endDay: Int,
    val transformRemain: Int,
    val userClass: Int,
    val mailAddr: String,
    val nickname: String,
    val sex: Int,
    val headImgUrl: String,
    val money: String,
    val age: Int,
    val birth: String,
    val userType: Int,
    val sign: String,
    val qqId: Int?,
    val weiboId: Int?,
    val wechatId: Int?,
    val qqUserInfo: Any,
    val weiboUserInfo: Any,
    val wechatUserInfo: String,
    val pro: Any,
    val transformRemains: Int,
    val loginType:String,
    val levelType: Int = 0,
    val appStartDay: Int,
    val appEndDay: Long,
    val nonWatermarkRemain: Int = 0,
    val isFirstLogin: Boolean = false,
    val lifetimeVip:Int,
    val notPwd:Int = 0
){
    fun getUserEntity(): UserEntity {
        // id and acc are passed by position, so they must stay the first two parameters of the
        // UserEntity constructor. All the other arguments are named.
        return UserEntity(id,
            acc,
            phone = phone,
            type = type,
            nickname= nickname,
            headImgUrl = headImgUrl,
            sex = sex,
            levelType = levelType,
            appStartDay = appStartDay,
            appEndDay = appEndDay,
            appNonWatermark = nonWatermarkRemain,
            isFirstLogin = isFirstLogin,
            loginType = loginType,
            lifetimeVip = lifetimeVip,
            notPwd = notPwd,
            wechatId = wechatId,
            qqId = qqId,
            weiboId = weiboId)
    }
}
