/*
 * Reports a failed audio and video merge through handleEncodeFailure with a fixed message.
 */
package com.jalvetec.kt.module.video_editor.export

private suspend fun VideoEditExportMgr.notifyMergeFailure() {
    handleEncodeFailure("音频与视频合成失败")
}
