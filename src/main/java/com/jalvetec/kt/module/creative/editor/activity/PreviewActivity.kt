/*
 * Plays the editor's current scene, held in SceneEntitySetMgr, full screen, with a play button,
 * seek bar and time label wired to the preview view. The bottom controller is shown and hidden by
 * an animator used as a five-second timer. init checks that the scene data exists, attaches the
 * renderer (which starts playback once it is ready), binds events, shows the controller and, in
 * guide mode, schedules guide step 8/2. In guide mode, back opens a confirmation dialog, and the
 * pull button returns step 8/3 as the activity result.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.clickSelect
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.PullDownInject
import com.jalvetec.framework.utils.getMinuteWithSecondFormat
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideController
import com.jalvetec.kt.module.creative.editor.control.GuideElement
import com.jalvetec.kt.module.creative.editor.databinding.KtCreativeActivityGlobalPreviewBinding
import com.jalvetec.kt.module.creative.editor.dialog.AnimCreativeGuideFinishConfirmDialog
import com.jalvetec.kt.module.creative.editor.widget.CreativeGuideLayout
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.core.JalveTecAppManager
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.bugly.crashreport.CrashReport

class PreviewActivity : BaseBindActivity<BasePresenter, KtCreativeActivityGlobalPreviewBinding>(), GuideElement.GuideStepStepListener {

    private var creativeGuideLayout: CreativeGuideLayout? = null
    /**
     * Read from the "data" extra, which only the guide launch in globalPreview puts, so every
     * other launch gets false.
     */
    private val isGuide by lazy { intent.getBooleanExtra("data", false) }

    override fun init(savedInstanceState: Bundle?) {
        CrashReport.setUserSceneTag(this, 222242)
        // Returns before mTemplateModel is read or the renderer is attached, so a screen without
        // scene data closes at once.
        if (!SceneEntitySetMgr.isInitialized()) {
            toastS("预览数据缺失，请重新进入")
            finish()
            return
        }
        // For "Horizontal" templates the preview's width is derived from its height with the ratio
        // 9:16.
        if (SceneEntitySetMgr.mTemplateModel.optimized == "Horizontal") {
            val lp = layout.preview.layoutParams as ConstraintLayout.LayoutParams
            lp.dimensionRatio = "W,9:16"
        }
        // The callback starts playback only when it reports a successful init; the nickname is
        // null when no account info exists.
        layout.preview.attachGlobalPreviewRender(
            -1,
            0,
            true,
            true,
            true,
            AccountRouter.accountMgr.getAccountInfo()?.nickname
        ) { isInit ->
            if (isInit) {
                layout.preview.play()
            }
        }
        bindEvent()
        // Starting the animator shows the controller immediately; it hides again when the animator
        // ends five seconds later.
        controllerEngine.start()
        initCreativeGuide()
    }

    /**
     * initCreativeGuide always starts from step 8, sub-step 2. That is the only pair for which
     * onGuideStepStep finds a parent layout.
     */
    private var mStep = 8
    private var mStepStep = 2
    private fun initCreativeGuide() {
        if (!isGuide) {
            return
        }
        // The stub is inflated only in guide mode, so outside it creativeGuideLayout stays null
        // and nothing is shown at the showGuideStep call.
        creativeGuideLayout = layout.vGuideLayout.inflate().findViewById(R.id.creativeGuideLayout)
        onGuideStepStep(mStep, mStepStep)
    }

    private fun bindEvent() {

        // Step 8, sub-step 3 is handed back to the caller, which receives it only on the guide
        // path that uses startActivityForResult.
        layout.ivFullscreenPull.click {
            val intent = Intent()
            intent.putExtra("KEY_CREATIVE_GUIDE_STEP", 8)
            intent.putExtra("KEY_CREATIVE_GUIDE_STEP_STEP", 3)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        layout.preview.setOnClickListener {
            toggleController()
        }
        // Shared by the play button and the seek listener, so taps on play are ignored while the
        // thumb is held and cannot undo the pause the seek applied.
        var inSeek = false
        layout.ivControlPlay.clickSelect(
            R.drawable.ic_pause_small,
            R.drawable.ic_play_small
        ) {
            if (inSeek) {
                return@clickSelect
            }
            togglePlay()
        }
        // The range is the preview duration, read once here, so progress can be set straight from
        // getCurrentTimeMs in the same units.
        layout.seekBar.max = layout.preview.getDuration()
        layout.preview.setOnRenderTimeUpdateListener { _ ->
            val currentTimeMs = layout.preview.getCurrentTimeMs()
            val totalTime = getMinuteWithSecondFormat(layout.preview.getDuration().toLong())
            val curTime = getMinuteWithSecondFormat(currentTimeMs.toLong())
            layout.tvTime.text = "$curTime/$totalTime"
            // A progress set in code arrives in onProgressChanged with fromUser false, so it does
            // not seek the preview back.
            layout.seekBar.progress = currentTimeMs
        }
        // The icon follows every play state change, including pauses made by the seek bar or
        // onPause, not just taps on the button.
        layout.preview.setOnStateChangeListener { _ ->
            layout.ivControlPlay.isSelected = !layout.preview.isPlaying()
        }
        layout.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Remembers whether playback was running when the touch began. For example, if the
            // user drags while paused, playback stays paused after release.
            var isPlaying = false
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    layout.preview.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                inSeek = true
                isPlaying = layout.preview.isPlaying()
                layout.preview.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                inSeek = false
                if (isPlaying) {
                    layout.preview.play()
                }
            }

        })
        // The pull-down gesture goes through onBackPressed, so in guide mode it also opens the
        // confirmation dialog.
        PullDownInject.inject(this) {
            onBackPressed()
        }
    }

    /**
     * end() runs onAnimationEnd and hides the controller at once; start() shows it and lets it
     * hide by itself after five seconds.
     */
    private fun toggleController() {
        if (layout.bottomController.visibility == View.VISIBLE) {
            controllerEngine.end()
        } else {
            controllerEngine.start()
        }
    }

    private val controllerEngine by lazy {
        // Only the lifecycle callbacks are listened to; the animated int is never read.
        ValueAnimator.ofInt(3).apply {
            duration = 5 * 1000
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    setControllerVisible(false)
                }

                override fun onAnimationCancel(animation: Animator) {
                    setControllerVisible(false)
                }

                override fun onAnimationStart(animation: Animator) {
                    setControllerVisible(true)
                }
            })
        }
    }

    
    /**
     * In guide mode ivFullscreenPull is left out, so the timer never hides the button that step
     * 8/2 highlights.
     */
    internal fun setControllerVisible(visible: Boolean) {
        if (!isGuide) {
            setVisible(visible, layout.bottomController, layout.ivFullscreenPull, layout.ivTopShadow, layout.ivBottomShadow)
        } else {
            setVisible(visible, layout.bottomController, layout.ivTopShadow, layout.ivBottomShadow)
        }
    }

    internal fun togglePlay() {
        if (layout.preview.isPlaying()) {
            layout.preview.pause()
        } else {
            layout.preview.play()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground; it is not resumed in onResume.
        layout.preview.pause()
        overridePendingTransition(com.jalvetec.kt.module.router.R.anim.router_fade_in, com.jalvetec.kt.module.base.R.anim.down_out)
    }

    override fun finish() {
        super.finish()
        // Every exit here goes through finish(): the pull button, dialog confirmation and back
        // through super.onBackPressed. So the renderer is detached on each of them.
        layout.preview.detachGlobalPreviewRender()
    }

    override fun onDestroy() {
        // Drops any guide runnable still waiting on its delay, so it cannot run against this
        // destroyed screen's views.
        mCreativeGuideHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        CrashReport.setUserSceneTag(this, 501)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isHideNavigation = false
        activityConfig.isSteep = true
        activityConfig.keepScreenOn = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isPortraitScreenOrientation = true
    }

    /**
     * -1 is the globalPreview default, meaning no step. Any pair other than 8/2 gets no parent,
     * logs an error and shows nothing.
     */
    override fun onGuideStepStep(step: Int, stepStep: Int) {
        if (step == -1) {
            return
        }
        val delayTime = CreativeGuideController.instance.getCreativeGuideDelayTime(step, stepStep)
        mCreativeGuideHandler.postDelayed({
            var clParent: ViewGroup? = null
            var highLightControllerId = View.NO_ID
            //第八步第二小步  编辑器单机的时候预览选择的界面
            if (step == 8 && stepStep == 2) {
                clParent = layout.clRoot
                highLightControllerId = R.id.iv_fullscreen_pull
            }
            //容错机制
            if (clParent == null) {
                JalvetecLogger.e(TAG, "不应该出现找不到ViewGroup的")
                return@postDelayed
            }
            val guideElement = CreativeGuideController.instance.nextCreativeGuideStep(step, stepStep, clParent, highLightControllerId, View.NO_ID, null, null)
            // nextCreativeGuideStep may return null, and then no step is shown.
            guideElement?.let { creativeGuideLayout?.showGuideStep(guideElement) }
        }, delayTime)
    }

    /**
     * Bound to the main looper, so the delayed guide runnable touches views on the UI thread.
     */
    private val mCreativeGuideHandler: Handler = Handler(Looper.getMainLooper())

    override fun onBackPressed() {
        if (isGuide) {
            guideCloseDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Confirming closes CreativeActivity and SinglePreviewActivity by class name before this
     * screen, so leaving the guide leaves the whole editor stack.
     */
    private val guideCloseDialog: AnimCreativeGuideFinishConfirmDialog by lazy {
        AnimCreativeGuideFinishConfirmDialog(this, {
            JalveTecAppManager.finishActivity(CreativeActivity::class.java.name)
            JalveTecAppManager.finishActivity(SinglePreviewActivity::class.java.name)
            finish()
        })
    }

    companion object {
        /**
         * The guide path casts context to Activity and uses request code 1, so the caller must be
         * an Activity to get the step result set by the pull button.
         */
        fun globalPreview(context: Context, isGuide: Boolean = false, step: Int = -1, stepStep: Int = -1) {
            if (isGuide) {
                val intent = Intent(context, PreviewActivity::class.java)
                intent.putExtra("data", isGuide)
                intent.putExtra("KEY_CREATIVE_GUIDE_STEP", step)
                intent.putExtra("KEY_CREATIVE_GUIDE_STEP_STEP", stepStep)
                (context as Activity).startActivityForResult(intent, 1)
            } else {
                val intent = Intent(context, PreviewActivity::class.java)
                // From Android P on, starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
