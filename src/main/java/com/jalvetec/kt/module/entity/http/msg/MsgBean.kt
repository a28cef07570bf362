package com.jalvetec.kt.module.entity.http.msg

/**
 * One message of the message center: its text and the link that a tap opens.
 */
data class MsgBean(
    val id: String?,
    val title: String?,
    val content: String?,
    val link: String?,
    val createTime: Long
)
