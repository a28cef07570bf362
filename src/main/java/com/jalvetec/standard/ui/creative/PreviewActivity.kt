/*
 * Runs a full-screen playback screen for the template held by SceneEntitySetMgr, either for its
 * current scene alone or for the whole template, with sound on unless the launcher says otherwise.
 * The companion builders put the mode and sound flag into the intent extras, which the lazy fields
 * read back in init. init configures the preview view, wires the controls in bindEvent and starts
 * playback 400 ms later. A ValueAnimator acts as a five-second timer for the overlay: starting it
 * shows the controls, and its end or cancel hides them again.
 */
package com.jalvetec.standard.ui.creative

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.function.PullDownInject
import com.jalvetec.framework.utils.function.clickSelect
import com.jalvetec.framework.utils.function.click
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.previews.PreviewTextureView
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import kotlinx.android.synthetic.main.activity_preview.*
import java.text.DecimalFormat

/**
 *  @描述：    预览界面
 */
class PreviewActivity : BaseActivity<BasePresenter>() {
    companion object {
        private const val TYPE_SINGLE = 0
        private const val TYPE_GLOBAL = 1
        private const val TYPE_KEY = "type"
        private const val SOUND_ENABLE_KEY = "sound_key"

        fun singlePreview(context: Context) {
            context.startActivity(Intent(context, PreviewActivity::class.java).apply {
                putExtras(bundleOf(TYPE_KEY to TYPE_SINGLE))
            })
        }

        fun globalPreview(context: Context) {
            context.startActivity(Intent(context, PreviewActivity::class.java).apply {
                putExtras(bundleOf(TYPE_KEY to TYPE_GLOBAL))
            })
        }

        /**
         * A call with only a context resolves to the one-argument overload above, which sets no
         * sound key, so enableSound then falls back to true.
         */
        fun globalPreview(context: Context, sound: Boolean = true) {
            context.startActivity(Intent(context, PreviewActivity::class.java).apply {
                putExtras(bundleOf(TYPE_KEY to TYPE_GLOBAL, SOUND_ENABLE_KEY to sound))
            })
        }
    }

    /**
     * Both lazy fields force-unwrap the extras, so the activity must be opened through the
     * companion builders.
     */
    private val mType: Int by lazy { intent.extras!!.getInt(TYPE_KEY) }
    private val enableSound : Boolean by lazy { if(intent.extras!!.containsKey(SOUND_ENABLE_KEY)) intent.extras!!.getBoolean(
        SOUND_ENABLE_KEY) else true }
    /**
     * The animated int values are never read; only the start and end callbacks matter, so the
     * controls auto-hide five seconds after each start.
     */
    private val controllerEngine: ValueAnimator by lazy {
        ValueAnimator.ofInt(3).setDuration(5 * 1000)
            .apply {
                interpolator = LinearInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) { setControllerVisible(false) }
                    override fun onAnimationCancel(animation: Animator?) { setControllerVisible(false) }
                    override fun onAnimationStart(animation: Animator?) { setControllerVisible(true) }
                })
            }
    }

    override fun init(savedInstanceState: Bundle?) {
        // Only the "Horizontal" template mode changes the view's aspect-ratio constraint; any
        // other value keeps the layout's own ratio.
        if((SceneEntitySetMgr.mTemplateModel.optimized)=="Horizontal") {
            preview.layoutParams.let {
                (it as ConstraintLayout.LayoutParams).dimensionRatio = "W,9:16"
            }
        }
        preview.setEnableWatermark(true)
        AccountMgr.accountInfo?.let{
            preview.setMNickname(it.nickname!!)
        }
        preview.setEnableSound(enableSound)
        if (mType == TYPE_SINGLE) {
            preview.setSinglePreview(SceneEntitySetMgr.mTemplateModel, SceneEntitySetMgr.mScene)
        } else {
            preview.setTemplateModel(SceneEntitySetMgr.mTemplateModel)
        }
        bindEvent()
        preview.setProgress(0f)
        // Playback and the overlay timer start together after 400 ms, once the listeners from
        // bindEvent are in place.
        preview.postDelayed({
            preview.start()
            controllerEngine.start()
        }, 400)
    }

    private fun bindEvent() {
        iv_fullscreen_pull.click{
            onBackPressed()
        }
        preview.setOnClickListener {
            toggleController()
        }
        // Shared by the play button and the seek listener: while the user drags the seek bar,
        // play-button taps are ignored.
        var inSeek = false
        iv_control_play.clickSelect(R.drawable.ic_pause_small, R.drawable.ic_play_small) {
            if(!inSeek) {
                togglePlay()
            }
        }
        // The maximum is read once here, so the bar keeps the duration the preview reports at bind
        // time.
        seekBar.max = preview.getDuration()
        preview.onTimeUpdate {
            val current = preview.getTime()
            val duration = preview.getDuration()
            // Integer division gives whole minutes and seconds, e.g. duration 125000 ms becomes 2
            // and 5, "02:05"; with current 61500 the label reads "01:01/02:05".
            val total = (duration / 1000 / 60).toLong()
            val second = (duration.toLong() / 1000 % 60).toLong()
            val totalStr = DecimalFormat("00").format((total)) + ":" + DecimalFormat("00").format(second)
            val currentTotal = (current / 1000 / 60).toLong()
            val currentSecond = (current / 1000 % 60).toLong()
            val currentStr = DecimalFormat("00").format((currentTotal)) + ":" + DecimalFormat("00").format((currentSecond))
            tv_time.text = "${currentStr}/${totalStr}"
            // This programmatic update calls onProgressChanged with fromUser false, so it does not
            // seek the preview back.
            seekBar.progress = current
        }

        preview.setOnStateChangeListener { state ->
            when (state) {
                // State code 2 is the same one togglePlay pauses from; other codes leave the
                // button as it is.
                3, 4 -> iv_control_play.isSelected = true
                2 -> {
                    iv_control_play.isSelected = false
                }
            }
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Remembers whether playback ran when the drag began, so releasing resumes only what
            // was playing.
            private var isPlaying = false
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    preview.setTime(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                inSeek = true
                preview.setFromSeek(true)
                isPlaying = preview.isPlaying()
                preview.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                inSeek = false
                preview.setFromSeek(false)
                if (isPlaying) {
                    preview.start()
                }
            }
        })

        // A pull-down gesture closes the screen the same way as the pull button.
        PullDownInject.inject(this) {
            onBackPressed()
        }
    }

    private fun toggleController() {
        if(bottom_controller.visibility == View.VISIBLE) {
            // end() on the running timer fires onAnimationEnd at once, hiding the controls
            // immediately; start() shows them for another five seconds.
            controllerEngine.end()
        } else {
            controllerEngine.start()
        }
    }

    /**
     * Shows or hides the controller bar, the pull button and both shadow overlays together.
     */
    fun setControllerVisible(visible: Boolean) {
        setVisible(visible, bottom_controller, iv_fullscreen_pull, iv_top_shadow, iv_bottom_shadow)
    }

    private fun togglePlay() {
        if (preview.getState() == 2) {
            preview.pause()
        } else {
            preview.start()
        }
    }



    override fun onPause() {
        super.onPause()
        // Pausing here stops playback whenever the screen leaves the foreground; the transition
        // override sets the exit animation.
        preview.pause()
        overridePendingTransition(R.anim.fade_in, R.anim.down_out)
    }

    override fun getResId(): Int { return R.layout.activity_preview }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the preview when the activity is destroyed.
        preview.cancelPreview()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            setHideNavigation(false)
            setSteep(true)
            setStatusBarTransparent(true)
            setPortraitScreenOrientation(true)
        }
    }
}
