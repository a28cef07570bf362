/*
 * Reads the first video's height and width, then applies them to the activity as a resolution
 * label, a raw height and the recorder size. On failure it defers to the activity's own
 * handleResolution().
 */
package com.jalvetec.video.module.creative.editor.activity.base

import android.util.Size

import io.microshow.rxffmpeg.AudioVideoUtils

import kotlinx.coroutines.CoroutineScope

/**
 * 更新分辨率 默认720P
 * */
internal class IllustrateBasePreviewActivityResolutionUpdater(
    private val first: String,
    private val activity: IllustrateBasePreviewActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val h = AudioVideoUtils.getVideoHeight(first)
            val w = AudioVideoUtils.getVideoWidth(first)
            // Only 480 and 1080 get their own labels, so a height of 720 or 960 is labelled 720P
            // while mResolutionValue keeps the raw number.
            activity.resolution = if (h == 480) "480P" else if (h == 1080) "1080P" else "720P"
            activity.mResolutionValue = h
            activity.mRecorderManger.setResolutionSize(Size(w, h))
        } catch (e: Exception) {
            e.printStackTrace()
            activity.handleResolution()
        }finally {
            // This runs in finally, so the confirmed flag is raised whether probing succeeded or
            // fell back to handleResolution().
            activity.mResolutionConfirmed.set(true)
        }
    }
}
