/*
 * Shows a bottom panel over a translucent mask where the user trims a sound to a start and end
 * range and previews it through `musicPlayer`. `show()` loads the sound into the player and seek
 * bar, then slides the panel up. `hide()` stops and resets the player, then slides the panel down.
 * `state` changes only when an animation ends or is cancelled. The player's times are in
 * milliseconds, while seek-bar values are in 100 ms steps. Range edits come back through
 * `MusicRangeChangeListener`, and the confirm button copies the chosen range onto
 * `SceneEntitySetMgr.musicSound`.
 */
package com.jalvetec.standard.ui.creative.music

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.widget.RangeMusicSeekBar
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.text.DecimalFormat

class MusicCutWidget : FrameLayout, View.OnClickListener {
    private var sound: Sound? = null
    private val mastView = View(context)
    /**
     * Only the animator callbacks change this, so `state` stays HIDE until the slide-up finishes.
     */
    private var state = State.HIDE
    private var animator: ValueAnimator? = null
    private val contentView: View
    internal val musicDuration: TextView
    private val videoDuration: TextView
    private val btnComplete: View
    /**
     * Panel height in pixels, the same 160dp used for its layout. A `translationY` equal to this
     * puts the panel fully below the widget's bottom edge.
     */
    private val childHeight: Int

    internal val musicSeekBar: RangeMusicSeekBar
    internal val currentTime: TextView

    val musicPlayer = MusicPlayer()

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet)
    constructor(ctx: Context, attributeSet: AttributeSet, style: Int) : super(ctx, attributeSet, style)

    enum class State {
        SHOW, HIDE
    }

    override fun onClick(v: View) {
        // A tap on the mask dismisses the panel without saving the range.
        if (v == mastView) {
            hide()
        } else if (v == contentView) {
            // clicks on the panel itself are consumed without action
        } else if (v == btnComplete) {
            // If `musicSound` is null, nothing is saved. Milliseconds become seconds: a
            // `startTime` of 12500 ms is stored as 12.5.
            SceneEntitySetMgr.musicSound?.apply {
                playStartTime = musicPlayer.startTime / 1000f
                playEndTime = musicPlayer.endTime / 1000f
            }
            hide()
        }
        // Tracking runs for every click, including mask and panel taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    init {
        mastView.setBackgroundColor(Color.parseColor("#55000000"))
        addView(mastView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        contentView = LayoutInflater.from(context).inflate(R.layout.music_cut_layout, null, false)
        currentTime = contentView.findViewById(R.id.tv_current_time)
        musicDuration = contentView.findViewById(R.id.tv_music_duration)
        videoDuration = contentView.findViewById(R.id.tv_video_duration)
        btnComplete = contentView.findViewById(R.id.btn_confirm)
        musicSeekBar = contentView.findViewById(R.id.music_range_sb)

        val params = LayoutParams(LayoutParams.MATCH_PARENT, dip2px(160f))
        params.gravity = Gravity.BOTTOM
        addView(contentView, params)

        mastView.setOnClickListener(this)
        contentView.setOnClickListener(this)
        btnComplete.setOnClickListener(this)

        // The widget starts hidden; `show()` makes it visible.
        setVisible(View.GONE)
        childHeight = dip2px(160f)
    }

    fun show(sound: Sound) {
        if (state == State.SHOW) return
        updateInfo(sound)
        setVisible(true)
        // Places the panel off-screen before it is made to slide, so it does not appear for a
        // frame at its final spot.
        contentView.translationY = childHeight.toFloat()
        cancel()
        animator = ValueAnimator.ofInt(0, childHeight)
        animator?.apply {
            duration = 250
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                // The value runs from 0 to `childHeight`, so translation goes from `childHeight`
                // to 0. With a height of 480, a value of 240 gives 240.
                contentView.translationY = (childHeight - (it.animatedValue as Int)).toFloat()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    state = State.SHOW
                }

                // A cancelled slide-up jumps straight to fully shown.
                override fun onAnimationCancel(animation: Animator?) {
                    contentView.translationY = 0f
                    state = State.SHOW
                }

                override fun onAnimationStart(animation: Animator?) {

                }
            })
            start()
        }
    }

    private fun cancel() {
        animator?.cancel()
    }

    fun hide() {
        // The player is stopped and reset even when the panel is already hidden, because the state
        // check comes later.
        musicPlayer.stop()
        musicPlayer.reset()
        cancel()
        if (state == State.HIDE) return
        animator = ValueAnimator.ofInt(0, childHeight)
        animator?.apply {
            duration = 250
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                // Translation grows from 0 to `childHeight`, moving the panel below the bottom
                // edge.
                contentView.translationY = (it.animatedValue as Int).toFloat()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The view is hidden only after the slide has finished.
                    setVisible(false)
                    state = State.HIDE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    contentView.translationY = childHeight.toFloat()
                    setVisible(false)
                    state = State.HIDE
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
            start()
        }
    }

    /**
     * Frees the player but does not change `state` or visibility.
     */
    fun release() {
        musicPlayer.stop()
        musicPlayer.release()
    }

    @SuppressLint("CheckResult")
    private fun updateInfo(sound: Sound) {
        this.sound = sound
        // `totalTime` is multiplied by 1000 because `timeFormat` takes milliseconds.
        videoDuration.text = "视频总时长 ${timeFormat(SceneEntitySetMgr.mTemplateModel.totalTime * 1000)}"
        // Shows the sound's current trimmed span. For example, 3.0 to 18.5 s gives 15500 ms, shown
        // as "00:15:5".
        musicDuration.text = "音乐总时长 ${timeFormat(((sound.playEndTime - sound.playStartTime) * 1000).toInt())}"
        musicPlayer.setDataSource(sound)
        // the seek bar works in steps of 100 ms
        val duration = musicPlayer.duration / 100
        val startTime = musicPlayer.startTime / 100
        val endTime = musicPlayer.endTime / 100
        musicSeekBar.setRules(0, duration, startTime, endTime)
        currentTime.text = timeFormat(musicPlayer.startTime)
        // Playback starts only after prepare and seek both finish. Errors go to an empty handler
        // and are ignored.
        musicPlayer.prepare()
                .andThen(musicPlayer.seekTo(musicPlayer.startTime))
                .subscribe({
                    musicPlayer.start()
                }, { })
        musicSeekBar.currentValue = startTime

        musicPlayer.addProgressCallback {
            musicSeekBar.currentValue = it
            // Progress arrives in 100 ms steps, so it is multiplied by 100 before formatting.
            currentTime.text = timeFormat(it * 100)
        }
        musicSeekBar.setOnRangeChangedListener(MusicRangeChangeListener(this))
    }

    /**
     * Formats milliseconds as mm:ss:t, where t is tenths of a second and is not padded. For
     * example, 75340 ms gives minute 1, leftMs 15340, second 15 and tenth 3, shown as "01:15:3".
     * Minutes above 99 print with more digits.
     */
    internal fun timeFormat(timeMs: Int): String {
        val minute = timeMs / 1000 / 60
        val leftMs = timeMs - minute * 60 * 1000
        val second = leftMs / 1000
        val dsecond = (leftMs - second * 1000) / 100
        val df = DecimalFormat("00")
        return "${df.format(minute)}:${df.format(second)}:$dsecond"
    }

    fun resume() {
        musicPlayer.resume()
    }

    fun pause() {
        musicPlayer.pause()
    }

    /**
     * Returns true only after the slide-up animation has ended or been cancelled.
     */
    fun isShow(): Boolean {
        return state == State.SHOW
    }
}
