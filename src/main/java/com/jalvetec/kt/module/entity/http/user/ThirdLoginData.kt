/*
 * Carries the account profile returned after a third-party login: identity, contact details, start
 * and end days, remaining counts, and linked QQ, Weibo and WeChat ids and info. Only the three
 * linked ids are nullable, and levelType, nonWatermarkRemain, isFirstLogin and notPwd take
 * defaults when a Kotlin caller omits them.
 */
package com.jalvetec.kt.module.entity.http.user

/**
 * The deprecation makes every use warn, and its message points to UserEntity as the replacement.
 */
@Deprecated("统一用UserEntity代替")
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
    val loginType: String,
    val levelType: Int = 0,
    val appStartDay: Long,
    val appEndDay: Long,
    val nonWatermarkRemain:Int = 0,
    val isFirstLogin:Boolean = false,
    val lifetimeVip: Int,
    //是否设置了密码 1：没设置 0：设置了
    val notPwd: Int = 0
)
