/*
 * Passes the receiver's processVideoTrackData, the background music and the recordings to
 * preProcessAudio, and returns its Boolean unchanged.
 */
package com.jalvetec.kt.module.video_editor.export

import com.jalvetec.kt.module.video_editor.data.AudioInfoModel

/**
 * 合成音轨，背景音、录音
 */
@Suppress("RedundantSuspendModifier")
private suspend fun VideoEditExportMgr.mergeTracksTask(
    musicTrackSource: List<AudioInfoModel>,
    recordTrackSource: List<AudioInfoModel>
): Boolean {
    return preProcessAudio(processVideoTrackData, musicTrackSource, recordTrackSource)
}
