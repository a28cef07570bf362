/*
 * Wraps one ExoPlayer that plays audio from a URI and reports through onPlayStatusChange whether
 * it is playing. The player is built in a task posted to the main looper, so it is null until that
 * task runs. Calls made before then either return early or do nothing. Playback commands are
 * posted to the same looper, so they run in order after creation.
 */
package com.jalvetec.media.player.audio

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jalvetec.xlog.JalvetecLogger

class AudioUtils(private val context: Context) {

    private var player: ExoPlayer? = null

    private val handler = Handler(Looper.getMainLooper())

    private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    var onPlayStatusChange: ((Boolean)->Unit)? = null

    init {
        handler.post {
            val exoPlayer = SimpleExoPlayer.Builder(context).build()
            player = exoPlayer
            exoPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        // Only IDLE, READY and ENDED are reported. isPlaying is false at IDLE and
                        // ENDED, and at READY it is true only when playWhenReady was set.
                        Player.STATE_IDLE, Player.STATE_READY, Player.STATE_ENDED -> {
                            onPlayStatusChange?.invoke(exoPlayer.isPlaying)
                            JalvetecLogger.d("ExoPlayer： 是否正在播放 ${exoPlayer.isPlaying}")
                        }
                    }
                }
            })
        }
    }

    fun setSpeakerphoneOn() {
        audioManager.isSpeakerphoneOn = true
    }

    fun playAudio(url: String) {
        // Returns silently if the posted construction has not run yet.
        val exoPlayer = player ?:return
        handler.post {
            if (exoPlayer.isPlaying) {
                JalvetecLogger.d("播放中，忽略")
                return@post
            }
            val mediaItem = MediaItem.fromUri(url)
            // playWhenReady is set before prepare, so playback starts as soon as the player
            // reaches READY.
            exoPlayer.playWhenReady = true
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
        }
    }

    fun getDuration(url: String): Long {
        // Unlike the other calls, this runs on the caller's thread rather than through the
        // handler. It returns 0 while the player does not exist yet.
        val exoPlayer = player ?: return 0
        val mediaItem = MediaItem.fromUri(url)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        val duration = exoPlayer.duration
        exoPlayer.removeMediaItem(0)
        return duration
    }

    fun release() {
        handler.post {
            player?.stop()
            player?.release()
        }
    }

    fun stop(){
        handler.post { player?.stop() }
    }

    /**
     * Returns false while the player has not been created.
     */
    fun isPlaying() = player?.isPlaying ?: false
}
