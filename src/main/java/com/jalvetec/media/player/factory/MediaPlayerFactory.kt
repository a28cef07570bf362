/*
 * Static entry points that build players with a fresh factory on every call. Each factory is
 * handed the application context and a fixed MediaSourceConcatModel.
 */
package com.jalvetec.media.player.factory

import android.content.Context
import com.jalvetec.media.player.IMultiMediaPlayer
import com.jalvetec.media.player.MediaSourceConcatModel
import com.jalvetec.media.player.impl.exo.ExoPlayerFactory
import com.jalvetec.media.player.impl.multitrack.MultiTrackFactory
import com.jalvetec.media.player.impl.multitrack.MultiTrackMediaPlayerImpl

object MediaPlayerFactory {

    @JvmStatic
    fun createMultiMediaPlayer(context: Context): IMultiMediaPlayer {
        // Passing applicationContext keeps the player from holding on to a shorter-lived Activity
        // context.
        return ExoPlayerFactory().createPlayer(context.applicationContext,
            MediaSourceConcatModel.PAUSE_AND_RELOAD_NEXT)
    }

    @JvmStatic
    fun  createMultiTrackMediaPlayer(context: Context):MultiTrackMediaPlayerImpl{
        return MultiTrackFactory().createPlayer(context.applicationContext,
        MediaSourceConcatModel.PAUSE_AND_RELOAD_NEXT)
    }

    @JvmStatic
    fun  createMultiTrackAudioPlayer(context: Context):MultiTrackMediaPlayerImpl{
        // Same factory as createMultiTrackMediaPlayer; only the concat model differs,
        // AUTO_PRELOAD_NEXT instead of PAUSE_AND_RELOAD_NEXT.
        return MultiTrackFactory().createPlayer(context.applicationContext,
            MediaSourceConcatModel.AUTO_PRELOAD_NEXT)
    }

}
