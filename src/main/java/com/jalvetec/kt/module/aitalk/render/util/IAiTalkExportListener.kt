/*
 * Receives the events of one video export, from its start through progress counts to cancellation,
 * success with the output file, or failure with a message.
 */
package com.jalvetec.kt.module.aitalk.render.util

interface IAiTalkExportListener {
    fun onStart()

    fun onProgress(cur: Int, total: Int)

    fun onCancel()

    fun onSuccess(videoDuration: Long, videoFile: String)

    fun onError(errMsg: String)
}
