/*
 * Handles the video-ready signal for FullScreenMediaPlayer. When playback is at position 0, it
 * reports the video size through onReady and shows the video view. It then sets the seek bar
 * maximum and the progress engine to the duration, fits the video size, loads the cover and starts
 * the engine. Last, it restores a paused state by posting onPause 100 ms later.
 */
package com.jalvetec.standard.ui.common.widget

import android.widget.ImageView
import android.widget.SeekBar
import com.jalvetec.laihuabase.widget.ExoVideoView
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Consumer

internal class FullScreenMediaPlayerReadyHandler(
    private val player: FullScreenMediaPlayer
) : Consumer<Boolean> {
    override fun accept(ready: Boolean) {
        JalvetecLogger.t(player.TAG)
        JalvetecLogger.d(" onReady :${player.findViewById<ExoVideoView>(R.id.video_exo).getCurrentTime()}")
        // isPlaying stays false unless the current time is 0, so the final else-branch pause can
        // only happen at position 0.
        var isPlaying = false
        if (player.findViewById<ExoVideoView>(R.id.video_exo).getCurrentTime() == 0) {
            isPlaying = player.findViewById<ImageView>(R.id.iv_control_play).isSelected
            player.onReady?.invoke(
                player.findViewById<ExoVideoView>(R.id.video_exo).getVideoWidth(),
                player.findViewById<ExoVideoView>(R.id.video_exo).getVideoHeight()
            )
            player.findViewById<ExoVideoView>(R.id.video_exo).setVisible(true)
        }
        // The play button ends up selected only when a touch seek began while playback was paused;
        // it is set before startEngine runs.
        player.findViewById<ImageView>(R.id.iv_control_play).isSelected =
            player.isTouchSeek && player.isTouchBeforePause
        player.findViewById<SeekBar>(R.id.full_screen_seekBar).max =
            player.findViewById<ExoVideoView>(R.id.video_exo).getDuration()
        player.prepareProgressEngine(player.findViewById<ExoVideoView>(R.id.video_exo).getDuration())
        JalvetecLogger.t(player.TAG)
        JalvetecLogger.d(
            " width ${player.findViewById<ExoVideoView>(R.id.video_exo).getVideoWidth()} height: ${
                player.findViewById<ExoVideoView>(R.id.video_exo).getVideoHeight()
            } "
        )
        player.tryFitVideoSize()
        player.loadCover()
        player.startEngine()
        // A touch seek takes precedence over isPlaying, and its flag is cleared here so the next
        // ready event is not treated as a seek. Posting the pause means it runs only after this
        // handler and startEngine have returned.
        if (player.isTouchSeek) {
            if (player.isTouchBeforePause) {
                player.postDelayed({
                    player.onPause()
                }, 100)
            }
            player.isTouchSeek = false
        } else if (isPlaying) {
            player.postDelayed({
                player.onPause()
            }, 100)
        }
    }
}
