/*
 * Describes a comment author by sex code, nickname, head image URL and numeric user id.
 */
package com.jalvetec.kt.module.entity.http.finder

data class CommentUserData(
    val sex: Int,
    val nickname: String,
    val headImgUrl: String,
    val userId: Long
)
