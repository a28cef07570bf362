/*
 * A compact playback bar for an animation draft with a play/pause toggle, a stop button, a time
 * label and a progress bar. Taps change the private isPlaying flag, mirror it into the play icon's
 * selected state and notify the single registered PlayListener. The host pushes progress back
 * through setTime and can disable both buttons while playback is unavailable.
 */
package com.jalvetec.video.module.creative.editor.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getTimeFormatMilli
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutAnimationDarftPlayBinding
import com.jalvetec.xlog.JalvetecLogger

class AnimationDraftPlayView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val binding = VideoCreativeLayoutAnimationDarftPlayBinding.inflate(LayoutInflater.from(context))

    init {
        // Sizes are given in dp and converted to pixels, so the inner bar is fixed at 200 by 34
        // dp.
        addView(binding.root, getDpInt(200f), getDpInt(34f))
        binding.root.round(8f, Color.parseColor("#99000000"))
        binding.ivPlay.setOnClickListener(this)
        binding.ivStop.setOnClickListener(this)
        binding.ivPlay.isSelected = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivPlay -> {
                // One button toggles: a tap while stopped or paused starts playback, and a tap
                // while playing pauses it.
                if (!isPlaying) {
                    startPlay()
                } else {
                    pausePlay()
                }
            }
            R.id.ivStop -> {
                stopPlay()
            }
        }

    }

    fun changeOperateEnable(enable: Boolean = true) {
        binding.ivPlay.isEnabled = enable
        binding.ivStop.isEnabled = enable
        // Dimmed to 30% opacity while disabled, so the disabled state is visible.
        binding.root.alpha = if (enable) 1f else .3f
    }

    fun setTime(currentTime: Int, totalTime: Int) {
        JalvetecLogger.d("call setTime $currentTime - $totalTime")
        // Posting applies the text and progress on the UI thread. For example, 1500 and 6000 give
        // a progress of 1500 / 6000 * 100 = 25.
        post {
            binding.tvPlayProgress.text = String.format(getS(R.string.current_progress), currentTime.getTimeFormatMilli(), totalTime.getTimeFormatMilli())
            binding.pb.progress = (currentTime / totalTime.toFloat() * 100).toInt()
        }
    }

    private var isPlaying = false
    private fun startPlay() {
        isPlaying = true
        listener?.onStart()
        binding.ivPlay.isSelected = isPlaying
    }

    /**
     * Public so the host can pause from outside; the listener is notified even when playback is
     * already paused.
     */
    fun pausePlay() {
        isPlaying = false
        listener?.onPause()
        binding.ivPlay.isSelected = isPlaying
    }

    fun stopPlay() {
        isPlaying = false
        listener?.onStop()
        binding.ivPlay.isSelected = isPlaying
    }

    /**
     * Only one listener is held, and a later setOnPlayListener call replaces it.
     */
    private var listener: PlayListener? = null

    fun setOnPlayListener(listener: PlayListener) {
        this.listener = listener
    }

    interface PlayListener {
        fun onStart()
        fun onStop()
        fun onPause()
    }

}
