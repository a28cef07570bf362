/*
 * Holds one team media resource with its URLs, title, file type and owner; the formatting helpers
 * read during, not duration.
 */
package com.jalvetec.kt.module.entity.http.user

data class TeamResourceBean(
    val author: Any,
    val createTime: Int,
    val duration: Double,
    val during: Float,
    val fileType: Int,
    val id: String,
    val thumbnailUrl: String,
    val title: String,
    val url: String,
    val userId: Int
)
