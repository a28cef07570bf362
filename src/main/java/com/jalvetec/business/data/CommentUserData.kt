/*
 * Holds the author details of a comment, referenced by CommentItemData.from.
 */
package com.jalvetec.business.data

data class CommentUserData (
    val sex: Int,
    val nickname: String,
    val headImgUrl: String,
    val userId: Long
)
