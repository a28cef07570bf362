/*
 * Holds saved industry and template tags as nullable strings, with a creation time and an optional
 * type.
 */
package com.jalvetec.kt.module.entity.http.home

data class UserSavedLabelBean(
    val createTime: Int,
    val industryTag: String?,
    val templateTag: String?,
    val type: Int?
)
