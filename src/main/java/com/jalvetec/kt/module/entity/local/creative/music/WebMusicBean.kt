/*
 * Groups the audio items with a loop flag and a list of volume values.
 */
package com.jalvetec.kt.module.entity.local.creative.music

data class WebMusicBean(
    val data: List<WebAudioBean>,
    val musicLoop: Boolean,
    val volume: List<Int>
)
