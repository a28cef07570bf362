/*
 * Immutable cloud video record: screen, platform code, URLs, title, creation time and duration
 * strings.
 */
package com.jalvetec.design.editor.common.bean

data class CloudVideo(
    val screen: String,
    val platform: Int,
    val url: String,
    val thumbnailUrl: String,
    val title: String,
    val createTime: String,
    val during: String,
    val duration: String
)
