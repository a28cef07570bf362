/*
 * Pairs a tag id and creation time with an optional name and recommended tag.
 */
package com.jalvetec.kt.module.entity.http.home

data class UserLabelSaveEntity(
    val tagId: Int,
    val createTime: Long,
    val name: String? = null,
    val recommendTag: String? = null
)
