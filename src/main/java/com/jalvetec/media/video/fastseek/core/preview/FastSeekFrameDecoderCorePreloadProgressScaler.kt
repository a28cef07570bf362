/*
 * Folds a per-video preload index into one overall percentage across all videos and passes it to
 * an optional callback.
 */
package com.jalvetec.media.video.fastseek.core.preview

import kotlin.math.roundToInt

internal class FastSeekFrameDecoderCorePreloadProgressScaler(private val videoIndex: Int, private val preloadCallback: ((Int) -> Unit)?, private val max: Int):
    Function1<Int, Unit> {
    override fun invoke(index: Int) {
        val progress = videoIndex * 100 + index
        // Each video is given 100 steps, so with videoIndex 1, index 50 and max 300, progress is
        // 150 and the callback gets 50.
        preloadCallback?.invoke((progress * 100.0f / max).roundToInt())
    }
}
