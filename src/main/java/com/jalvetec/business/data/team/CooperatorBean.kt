/*
 * Groups a head image URL, a nickname and an Int sex; none can be null, so every field must be
 * given.
 */
package com.jalvetec.business.data.team

data class CooperatorBean(
    val headImgUrl: String,
    val nickname: String,
    val sex: Int
)
