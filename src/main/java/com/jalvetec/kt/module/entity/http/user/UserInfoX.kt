/*
 * Immutable profile snippet holding avatar URL, nickname and sex code.
 */
package com.jalvetec.kt.module.entity.http.user

data class UserInfoX(
    val headImgUrl: String,
    val nickname: String,
    val sex: Int
)
