/*
 * Groups a cooperator's head image URL, nickname and integer sex as immutable data.
 */
package com.jalvetec.kt.module.entity.http.user

data class CooperatorBean(
    val headImgUrl: String,
    val nickname: String,
    val sex: Int,
)
