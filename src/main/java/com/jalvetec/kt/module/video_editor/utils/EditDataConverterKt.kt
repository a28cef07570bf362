/*
 * Maps VideoInfoModel and AudioInfoModel values to the player's MediaInfo, one at a time or as
 * whole lists, by passing six fields by position. Lists keep their order and size. JvmName gives
 * these top-level functions the Java class name EditDataConverterKt.
 */
@file:JvmName("EditDataConverterKt")

package com.jalvetec.kt.module.video_editor.utils

import com.jalvetec.kt.module.video_editor.data.AudioInfoModel
import com.jalvetec.kt.module.video_editor.data.VideoInfoModel
import com.jalvetec.media.player.MediaInfo

fun List<VideoInfoModel>.toVideoMediaInfoList(): List<MediaInfo> {
    return this.map { it.toMediaInfo() }
}

fun List<AudioInfoModel>.toAudioMediaInfoList(): List<MediaInfo> {
    return this.map { it.toMediaInfo() }
}

fun VideoInfoModel.toMediaInfo(): MediaInfo {
    return MediaInfo(
        this.path,
        this.originalDurationMs,
        this.volume,
        this.speed,
        this.playStartTime,
        this.playEndTime
    )
}

fun AudioInfoModel.toMediaInfo(): MediaInfo {
    return MediaInfo(
        this.path,
        this.originalDurationMs,
        this.volume,
        this.speed,
        this.playStartTime,
        this.playEndTime
    )
}
