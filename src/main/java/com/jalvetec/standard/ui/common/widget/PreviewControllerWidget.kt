/*
 * A FrameLayout that wraps a preview view and switches between two control layouts: a slice layout
 * with a progress bar and elapsed/total time text, and a music layout with a seek bar and a play
 * button that hides itself after an idle delay. Assigning showType calls updateView, which toggles
 * the two layouts and rebinds the preview's click, time-update and state listeners for that mode.
 * On the first layout pass the preview is preloaded off the main thread, and updateInfo reloads it
 * when the template model's hash changes. controllerDisposable holds the one pending hide timer.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.executor.ExecutorServiceManager
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.widget_preview_controller_layout.view.*
import java.util.concurrent.TimeUnit

class PreviewControllerWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    internal var stateChangeListener: ((Int) -> Unit)? = null
    private var controllerDisposable: Disposable? = null

    private val CONTROLLER_SHOW_DURATION = 3500L

    var lastTime = 0L

    /**
     * The setter runs updateView on every assignment, even of the same value. The initial value
     * does not go through the setter, so no mode is bound until showType is first assigned.
     */
    var showType = SHOW_MUSIC_TYPE
        set(value) {
            field = value
            updateView()
        }

    var onClickPalyListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_preview_controller_layout, this)
        preview.templateModel = SceneEntitySetMgr.mTemplateModel
        // The listener removes itself on its first call, so the preload runs once, after the first
        // layout pass.
        preview.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                ExecutorServiceManager.newInstance().commonExecutor.execute {
                    preview.internalPreLoad(0)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(Action { preview.initiativeInvalidate() })
                }
            }

        })

    }

    private fun updateView() {
        // Any value other than the two constants matches neither branch and leaves the views as
        // they were.
        when (showType) {
            SHOW_RECORD_TYPE -> {
                slice_layout.setVisible(true)
                music_layout.setVisible(false)
                updateRecordView()
            }
            SHOW_MUSIC_TYPE -> {
                slice_layout.setVisible(false)
                music_layout.setVisible(true)
                updateMusicView()
            }
        }
    }

    /**
     * For example, 125000 ms gives 125 s, so m = 2 and s = 5, which yields "02:05". Minutes are
     * never wrapped into hours: 3600000 ms yields "60:00".
     */
    private fun toTimeStr(ms: Int): String {
        val toS = { i: Int -> if (i < 10) "0$i" else "$i" }
        val second = ms / 1000
        val m = second / 60
        val s = second % 60
        return "${toS.invoke(m)}:${toS.invoke(s)}"
    }

    private fun updateRecordView() {
        preview.setOnClickListener {
            // state 2 means the preview is playing
            if (preview.state != 2) {
                preview.start()
            } else {
                preview.pause()
            }
            // hideController only acts in music mode, so in record mode this timer has no visible
            // effect.
            timerController()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        tv_slice_duration.round(4f, Color.parseColor("#55000000"))

        sliceProgressBar.setMax(preview.duration)
        sliceProgressBar.setProgress(preview.time)
        tv_slice_duration.text = "${getS(R.string.zero_time)}/${toTimeStr(preview.duration)}"

        preview.onTimeUpdate {
            JalvetecLogger.d(it.toString())
            sliceProgressBar.setProgress(it)
            tv_slice_duration.text = "${toTimeStr(it)}/${toTimeStr(preview.duration)}"
        }
        preview.setOnStateChangeListener {
            when (it) {
                2 -> {
                    iv_center_play.setImageResource(R.drawable.ic_pause_small)
                }
                // States 3 and 4 show the play icon, and other states leave the icon unchanged.
                // Every state, including unmatched ones, is still forwarded to
                // stateChangeListener.
                3, 4 -> {
                    iv_center_play.setImageResource(R.drawable.ic_play_small)
                }
            }
            stateChangeListener?.invoke(it)
        }
    }


    fun updateInfo() {
        val previewHashCode = SceneEntitySetMgr.mTemplateModel.hashCode()
        // The reload happens only when the current template model's hash differs from the one the
        // preview last recorded.
        if (previewHashCode != preview.lastHaseCode) {
            // The reload runs on the shared executor; updateView rebinds listeners on the main
            // thread once the reload has finished.
            ExecutorServiceManager.newInstance().commonExecutor.execute {
                PreviewControllerWidgetPreviewLoader(this).run()
                post { updateView() }
            }
        }
        // The icon is set from the current state right away, before any reload started above has
        // finished.
        when(preview.state) {
            2 -> {
                iv_play.setImageResource(R.drawable.ic_pause_small)
            }
            1,
            3,
            4 -> {
                iv_play.setImageResource(R.drawable.ic_play_small)
            }
        }
    }


    private fun updateMusicView() {
        preview.setOnClickListener {
            // The visibility of music_layout serves as the toggle: a tap on the preview hides
            // visible controls at once, or shows hidden ones and starts the hide timer.
            if (music_layout.visibility == VISIBLE) {
                cancelController()
                hideController()
            } else {
                timerController()
                showController()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        seekBar.setDuration(preview.duration)
        seekBar.setTime(preview.time)
        preview.onTimeUpdate {
            seekBar.setTime(it)
        }
        preview.setOnStateChangeListener {
            when (it) {
                1 -> {
                    iv_play.setImageResource(R.drawable.ic_play_small)
                }
                2 -> {
                    iv_play.setImageResource(R.drawable.ic_pause_small)
                }
                3, 4 -> {
                    iv_play.setImageResource(R.drawable.ic_play_small)
                }
            }
            stateChangeListener?.invoke(it)
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // state before dragging started, so playback can resume afterwards
            var lastState = 0

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress changes not caused by the user are ignored, so only drags seek the
                    // preview.
                    preview.seek(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // While the user drags, the hide timer is cancelled, the controls stay shown and
                // playback is paused.
                cancelController()
                showController()
                lastState = preview.state
                preview.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Playback resumes only if the preview was playing (state 2) when the drag began,
                // and then the hide timer restarts.
                if (lastState == 2) {
                    preview.start()
                }
                timerController()
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })

        iv_play.setOnClickListener {
            if (preview.state != 2) {
                // The play callback is fired only when starting playback, before start is called,
                // and never on pause.
                onClickPalyListener?.invoke()
                preview.start()
            } else {
                preview.pause()
            }
            timerController()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    fun addOnClickPlayListener(listener: () -> Unit) {
        this.onClickPalyListener = listener
    }

    fun cancelPreview() {
        preview.cancelPreview()
    }

    private fun showController() {
        if (showType == SHOW_MUSIC_TYPE) {
            setVisible(true, music_layout)
        }
    }

    private fun cancelController() {
        controllerDisposable?.let {
            // The disposable is cleared only if it was still live. An already-disposed one stays
            // referenced until timerController replaces it.
            if (!it.isDisposed) {
                it.dispose()
                controllerDisposable = null
            }
        }
    }

    private fun hideController() {
        if (showType == SHOW_MUSIC_TYPE) {
            setVisible(false, music_layout)
        }
    }

    private fun timerController() {
        // Each call replaces any pending timer, so the controls hide 3500 ms after the most recent
        // interaction. Errors from the timer are swallowed by the empty consumer.
        lastTime = System.currentTimeMillis()
        cancelController()
        controllerDisposable = Observable.just("").delay(CONTROLLER_SHOW_DURATION, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideController()
                }, {
                })
    }

    fun updateVolume() {
        preview.updateVolume()
    }

    fun updateSound() {
        preview.updateSound()
    }

    fun startPreview() {
        preview.start()
        // Starting through this method hides the controls at once and drops any pending hide
        // timer.
        hideController()
        cancelController()
    }

    fun reset() {
        preview.reset()
    }

    fun resetPreview() {
        preview.reset()
        // Unlike reset, this also rebinds the current mode's views and listeners.
        updateView()
    }

    fun pausePreview() {
        preview.pause()
    }

    fun setOnStateChangeListener(playStateChange: (Int) -> Unit) {
        this.stateChangeListener = playStateChange
    }

    companion object {
        const val SHOW_RECORD_TYPE = 0

        const val SHOW_MUSIC_TYPE = 1
    }
}
