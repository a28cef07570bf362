/*
 * Suspends the caller until the player has loaded a media item, resuming normally once it reports
 * ready or with the player error if loading fails; the resuming itself is done by a
 * MediaItemListener that holds the continuation.
 */
package com.jalvetec.media.video.decoder.exo

import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

/**
 * 在主线程设置MediaItem，并挂起直到加载成功或失败
 */
internal class ExoCommonDecoderMediaItemLoader(
    private val scope: CoroutineScope,
    private val mediaItem: MediaItem,
    private val decoder: ExoCommonDecoder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        suspendCoroutine<Unit> { continuation ->
            val listener = MediaItemListener(mediaItem, decoder, continuation)
            scope.launch(Dispatchers.Main) {
                // The listener is registered before the old items are cleared and the new one is
                // set, so it is already attached when the resulting ready or error event arrives.
                decoder.mSimpleExoPlayer.addListener(listener)
                decoder.mSimpleExoPlayer.clearMediaItems()
                decoder.mSimpleExoPlayer.setMediaItem(mediaItem)
            }
        }
    }
}
