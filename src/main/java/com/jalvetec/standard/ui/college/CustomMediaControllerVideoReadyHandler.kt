/*
 * An RxJava Consumer that ignores its Boolean argument and works on the controller it is given. It
 * copies the ExoVideoView's width, height and duration into that controller and marks it as
 * playing or paused. It then sizes the seek bar and refreshes the video size by orientation, and
 * calls start after a 150 ms timer.
 */
package com.jalvetec.standard.ui.college

import android.widget.SeekBar
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.ExoVideoView
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

internal class CustomMediaControllerVideoReadyHandler(private val controller: CustomMediaController) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        JalvetecLogger.t(controller.TAG)
        JalvetecLogger.d("视频宽高 w = ${controller.findViewById<ExoVideoView>(R.id.video_view).videoWidth},h = ${controller.findViewById<ExoVideoView>(R.id.video_view).videoHeight}")
        controller.uiDisplayState = CustomMediaController.UiDisplayState.PLAYING_OR_PAUSE

        controller.videoWidth = controller.findViewById<ExoVideoView>(R.id.video_view).videoWidth
        controller.videoHeight = controller.findViewById<ExoVideoView>(R.id.video_view).videoHeight
        controller.mDuration = controller.findViewById<ExoVideoView>(R.id.video_view).duration
        // With the maximum equal to the duration, seek bar progress maps one to one onto playback
        // positions.
        controller.findViewById<SeekBar>(R.id.seekBar).max = controller.mDuration

        // Passes 2 only when width is strictly greater than height, so 1920x1080 gives 2, while
        // 1080x1920 and a square 1080x1080 give 1.
        controller.refreshVideoSize(
            if (controller.videoWidth > controller.videoHeight)
                2
            else 1
        )
        Observable.timer(150, TimeUnit.MILLISECONDS)
            .schedule()
            .subscribe {
                controller.start()
            }
    }
}
