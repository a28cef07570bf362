/*
 * Each invocation builds a new SimpleExoPlayer with default renderers and track selection, bound
 * to the main looper so it must be used from the main thread.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

internal class ExoPlayerInitializer(private val context: Context): () -> SimpleExoPlayer {
    override fun invoke(): SimpleExoPlayer {
        return SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
                .setLooper(Looper.getMainLooper())
                .setTrackSelector(DefaultTrackSelector(context))
                .build()
                .apply {
                    // Seeks snap to the nearest sync frame, trading exact position for speed.
                    setSeekParameters(SeekParameters.CLOSEST_SYNC)
                }
    }
}
