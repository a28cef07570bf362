/*
 * Describes one background item, giving every field a default, so it can be built with no
 * arguments. A missing value then yields zero, empty text or a direction of 1.
 */
package com.jalvetec.kt.module.entity.http.aitalk

data class TalkBackgroundBean(
    val bgCategory: BgCategory? = null,
    val createTime: Int = 0,
    val direction: Int = 1,
    val fileType: Int = 0,
    val id: String = "",
    val payType: Int = 0,
    val source: Int = 0,
    val thumbnailUrl: String? = "",
    val title: String? = "",
    val url: String? = "",
    val userId: Int? = 0
)
