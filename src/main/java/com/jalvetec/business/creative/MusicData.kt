/*
 * One local audio track with its duration in milliseconds; isSelect and album can change.
 */
package com.jalvetec.business.creative

data class MusicData(
    val id: String?,
    val title: String,
    val singerName: String?,
    val path: String,
    val duration: Long,
    var isSelect: Boolean = false,
    var album: String? = null
)
