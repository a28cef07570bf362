/*
 * Holds one recorded audio clip's file path, original length in milliseconds and adjustable
 * playback settings.
 */
package com.jalvetec.kt.module.creative.editor.utils

data class RecordAudioInfo(

    val path: String,

    val originalDurationMs: Long,

    var volume: Float = 1f,

    var speed: Float = 1f,

    var playStartTime: Long = 0,

    var playEndTime: Long = 0,

    var audioName: String? = null  // 音频显示名称
)
