package com.jalvetec.kt.module.entity.http.common

/**
 * Class: [UserInfoCompetition]
 * 获得精彩瞬间作品详情 RES 用户信息
 */
data class UserInfoCompetition(
    val nickname: String?,
    val headImgUrl: String?,
)
