/*
 * A bottom panel over a translucent mask lets the user trim a music track's playback range with a
 * range seek bar while a MusicPlayer previews it. show() loads the sound through updateInfo() and
 * slides the panel up. hide() stops and resets the player and slides the panel down. Tapping the
 * mask or the confirm button hides it, and confirm first writes the player's start and end times
 * into the scene's music sound. The state field only changes when a slide animation ends or is
 * cancelled, so it stays HIDE while the panel is sliding in.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.utils.MusicPlayer
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.laihuabase.widget.RangeMusicSeekBar
import java.io.IOException
import java.text.DecimalFormat

class MusicCutWidget : FrameLayout, View.OnClickListener {

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet)
    constructor(ctx: Context, attributeSet: AttributeSet, style: Int) : super(ctx, attributeSet, style)

    /**
     * Full-size mask added first, so it sits behind the panel; a tap on it hides the widget.
     */
    private val mastView: View = View(context)
    private val contentView: View
    private val currentTime: TextView
    private val musicDuration: TextView
    private val videoDuration: TextView
    private val btnComplete: View
    private val musicSeekBar: RangeMusicSeekBar

    private var state: State = State.HIDE
    /**
     * The running slide animation, kept so cancel() can stop it before another one starts.
     */
    private var animator: ValueAnimator? = null

    private var sound: Sound? = null

    val musicPlayer: MusicPlayer = MusicPlayer()

    init {
        mastView.setBackgroundColor(Color.parseColor("#55000000"))
        addView(mastView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        contentView = LayoutInflater.from(context).inflate(R.layout.music_cut_layout, null, false)
        currentTime = contentView.findViewById(R.id.tv_current_time)
        musicDuration = contentView.findViewById(R.id.tv_music_duration)
        videoDuration = contentView.findViewById(R.id.tv_video_duration)
        btnComplete = contentView.findViewById(R.id.btn_confirm)
        musicSeekBar = contentView.findViewById(R.id.music_range_sb)
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, dip2px(160f)).apply {
            gravity = Gravity.BOTTOM
        })
        mastView.setOnClickListener(this)
        contentView.setOnClickListener(this)
        btnComplete.setOnClickListener(this)
        setVisible(View.GONE)
    }

    /**
     * Same height as contentView in init, and the distance both slide animations travel.
     */
    private val childHeight = dip2px(160f)

    override fun onClick(v: View) {
        when (v) {
            mastView -> {
                hide()
            }
            contentView -> {
                // Consume clicks on the panel so they don't fall through to the mask
            }
            btnComplete -> {
                // If no music sound is returned, nothing is written, but the panel still hides.
                SceneEntitySetMgr.getMusicSound()?.run {
                    // Player times are milliseconds and the sound stores seconds, so 12500 becomes
                    // 12.5.
                    playStartTime = musicPlayer.startTime / 1000f
                    playEndTime = musicPlayer.endTime / 1000f
                }
                hide()
            }
        }
    }


    @Throws(IOException::class)
    fun show(sound: Sound) {
        if (state == State.SHOW) return
        updateInfo(sound)
        setVisible(true)
        // Starts the panel a full height below its bottom-aligned spot, so it begins off-screen.
        contentView.translationY = childHeight.toFloat()
        cancel()
        animator = ValueAnimator.ofInt(0, childHeight).apply {
            duration = 250
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                // The animated value runs from 0 to childHeight, so the offset shrinks to 0 and
                // the panel rises into place.
                contentView.translationY = (childHeight - value).toFloat()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    state = State.SHOW
                }

                // A cancelled show snaps the panel fully in, which lets a following hide() see
                // SHOW.
                override fun onAnimationCancel(animation: Animator) {
                    contentView.translationY = 0f
                    state = State.SHOW
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            start()
        }
    }

    private fun cancel() {
        animator?.cancel()
    }

    fun hide() {
        // The player is stopped and reset even when the panel is already hidden.
        musicPlayer.stop()
        musicPlayer.reset()
        // Cancelling a running show first fires its onAnimationCancel and sets SHOW, so the check
        // below lets hide proceed.
        cancel()
        if (state == State.HIDE) return
        animator = ValueAnimator.ofInt(0, childHeight).apply {
            duration = 250
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                contentView.translationY = value.toFloat()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    setVisible(false)
                    state = State.HIDE
                }

                // A cancelled hide leaves the panel fully off-screen and hidden, the same end
                // state as a finished one.
                override fun onAnimationCancel(animation: Animator) {
                    contentView.translationY = childHeight.toFloat()
                    setVisible(false)
                    state = State.HIDE
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            start()
        }
    }

    /**
     * Unlike hide(), this releases the player instead of resetting it.
     */
    fun release() {
        musicPlayer.stop()
        musicPlayer.release()
    }

    @Throws(IOException::class)
    private fun updateInfo(sound: Sound) {
        this.sound = sound

        // The total time is cut to whole seconds before it becomes milliseconds, so 12.7 shows as
        // 12000 ms.
        val vTotalTime = SceneEntitySetMgr.mTemplateModel.getTotalTime().toInt() * 1000
        videoDuration.text = "视频总时长 ${timeFormat(vTotalTime)}"

        // The music length shown is the sound's stored range, not the whole file.
        val duration = ((sound.playEndTime - sound.playStartTime) * 1000).toInt()
        musicDuration.text = "音乐总时长 ${timeFormat(duration)}"

        musicPlayer.setDataSource(sound)

        // The seek bar counts in tenths of a second, so 65300 ms becomes 653.
        val sDuration = musicPlayer.duration / 100
        val startTime = musicPlayer.startTime / 100
        val endTime = musicPlayer.endTime / 100
        musicSeekBar.setRules(0, sDuration, startTime, endTime)
        currentTime.text = timeFormat(musicPlayer.startTime)
        // Playback starts only after prepare and the seek to the range start finish, and errors
        // are dropped.
        musicPlayer.prepare().andThen(musicPlayer.seekTo(musicPlayer.startTime)).subscribe({
            musicPlayer.start()
        }, { })

        musicSeekBar.setCurrentValue(startTime)
        // Progress arrives in seek-bar units, so multiplying by 100 turns it back into
        // milliseconds for the label.
        musicPlayer.addProgressCallback {
            musicSeekBar.setCurrentValue(it)
            currentTime.text = timeFormat(it * 100)
        }
        musicSeekBar.setOnRangeChangedListener(object : RangeMusicSeekBar.OnRangeChangedListener {
            override fun onRangeSeek(view: RangeMusicSeekBar, currentValue: Int) {
                currentTime.text = timeFormat(currentValue * 100)
            }

            override fun onRangeChanged(view: RangeMusicSeekBar, min: Int, max: Int) {
                // Handle positions go back to milliseconds: handles at 50 and 300 give a range of
                // 5000 to 30000 ms, which shows as 00:25:0.
                val mi = min * 100
                val ma = max * 100
                musicPlayer.startTime = mi
                musicPlayer.endTime = ma
                musicDuration.text = "音乐总时长 ${timeFormat(ma - mi)}"
            }

            override fun onRangeStart(type: Int) {
                // Playback pauses while a handle is dragged and resumes in onRangeStop.
                musicPlayer.pause()
            }

            override fun onRangeStop(type: Int) {
                // Type 0 resumes from the left handle and type 1 from the current-position handle;
                // any other type leaves playback paused.
                val time = when (type) {
                    0 -> {
                        musicSeekBar.leftTimeMs
                    }
                    1 -> {
                        musicSeekBar.currentTimeMs
                    }
                    else -> null
                }
                time?.run {
                    musicPlayer.seekTo(this)
                            .subscribe { musicPlayer.start() }
                }

            }

            override fun getValueFormat(currentValue: Int): String {
                return timeFormat(currentValue * 100)
            }

        })
    }


    /**
     * Formats milliseconds as minutes, seconds and one digit of tenths, so 65300 gives 01:05:3.
     */
    private fun timeFormat(timeMs: Int): String {
        val user_minutes = (timeMs / 1000) / 60
        val user_seconds = (timeMs - 1000 * 60 * user_minutes) / 1000
        // Only the first digit of the leftover milliseconds is kept, so it is never padded.
        val user_milliSeconds = (timeMs - user_minutes * 1000 * 60 - user_seconds * 1000) / 100
        val format = DecimalFormat("00")
        return format.format(user_minutes.toLong()) + ":" + format.format(user_seconds.toLong()) + ":" +
                user_milliSeconds
    }

    fun resume() {
        musicPlayer.resume()
    }

    fun pause() {
        musicPlayer.pause()
    }

    /**
     * This is true only after a show animation has finished or been cancelled, not while the panel
     * is still sliding in.
     */
    fun isShow(): Boolean {
        return state == State.SHOW
    }

    enum class State {
        SHOW, HIDE
    }


}
