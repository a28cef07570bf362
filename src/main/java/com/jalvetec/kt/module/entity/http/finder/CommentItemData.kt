/*
 * Holds one comment's id, text and creation time, plus an author that may be null.
 */
package com.jalvetec.kt.module.entity.http.finder

data class CommentItemData(
    val id: String,
    val message: String,
    val createTime: Long,
    val from: CommentUserData?
)
