/*
 * Holds one template record with a sort value, timestamps and an optional thumbnail URL.
 */
package com.jalvetec.kt.module.entity.http.template

data class AiTalkTemplateData(
    val data: String,
    val sort: Int,
    val id: String,
    val createTime: Long,
    val updateTime: Long,
    val thumbnailUrl: String?
)
