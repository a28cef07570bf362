/*
 * On the main thread, reports the player's current position to the resource; once that position
 * reaches the clip's end, it stops playback, rewinds and signals the end.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

import com.google.android.exoplayer2.SimpleExoPlayer
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CacheVideoResourcePlayProgressChecker(
    private val resource: CacheVideoResource,
    private val player: SimpleExoPlayer,
    private val needPaused: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            resource.mOnPlayProgressChange?.invoke(player.currentPosition)

            // A positive edited end time overrides the source end; at zero or below, for example
            // 0, videoData.endTimeMs is used.
            val endTimeMs = if (resource.mEditEndTime > 0) {
                resource.mEditEndTime
            } else {
                resource.videoData.endTimeMs
            }

            if (endTimeMs <= player.currentPosition) {
                resource.pause()
                resource.seekToStart()
                // Listeners get END only after pause and seekToStart have already been called.
                needPaused.set(true)
                resource.mOnOptPlayStateChange?.invoke(OptPlayState.END)
            }
        }
    }
}
