/*
 * When run, asks the activity's presenter to prepare a recording of the stored duration. Once that
 * emits, it puts the activity into record preview: it sets play type 1, loops the player and
 * restarts it from 0, sends restarts to the presenter, starts the preview and sets the slice
 * progress bar to type 0.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.widget.SliceProgressBar
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicReference

internal class SubtitleRecordActivityRecordPreviewStarter(
        private val activity: SubtitleRecordActivity,
        private val duration: AtomicReference<Int?>) : Action {
    override fun run() {
        // The duration must be set before run; a null value throws here.
        activity.presenter.prepareRecord(duration.get()!!)
                .subscribe {
                    activity.playType = 1

                    activity.videoPlayer.setLooper(true)
                    // Playback starts only after the seek to position 0 emits.
                    activity.videoPlayer.seek(0).subscribe {
                        activity.videoPlayer.start()
                    }
                    activity.videoPlayer.setOnRestartListener {
                        activity.presenter.restartPlayRecord()
                    }
                    activity.presenter.startPreview()

                    activity.findViewById<SliceProgressBar>(R.id.sliceProgressBar).setType(0)
                }
    }
}
