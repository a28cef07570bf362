/*
 * Holds a PPT record's title, scene and URL, plus two Long timestamps, as immutable data.
 */
package com.jalvetec.kt.module.entity.http.user

data class PPTData(
    val title: String,
    val scene: String,
    val updated: Long,
    val created: Long,
    val url: String
)
