/*
 * Holds one comment with its text, its creation time and an author record that may be null.
 */
package com.jalvetec.business.data

data class CommentItemData (
    val id: String,
    val message: String,
    val createTime: Long,
    val from: CommentUserData?
        )
