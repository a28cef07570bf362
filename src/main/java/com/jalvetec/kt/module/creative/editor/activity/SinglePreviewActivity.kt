/*
 * Plays one scene of the template held by SceneEntitySetMgr in a preview view, with a play/pause
 * button, a seek bar and a time label, and can lay a step-by-step creative guide over it. Callers
 * launch it through startSinglePreviewActivity; guide launches carry a step and sub-step and
 * expect a result back. initView reads those extras, sizes the preview, attaches the render and
 * then starts the guide. onPause records the playback time and detaches the render, and onResume
 * reattaches it at that time. Guide steps pass between onGuideStepStep, the guide layout's dismiss
 * listener and onActivityResult, and result intents hand the next step back to the caller.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideController
import com.jalvetec.kt.module.creative.editor.control.GuideElement
import com.jalvetec.kt.module.creative.editor.databinding.KtCreativeActivitySinglePreviewBinding
import com.jalvetec.kt.module.creative.editor.dialog.AnimCreativeGuideFinishConfirmDialog
import com.jalvetec.kt.module.creative.editor.widget.CreativeGuideLayout
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.core.JalveTecAppManager
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger

class SinglePreviewActivity : BaseBindVMActivity<EmptyViewModel, KtCreativeActivitySinglePreviewBinding>(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener, GuideElement.GuideStepStepListener {
    companion object{
        @JvmStatic
        fun startSinglePreviewActivity(activity: Activity, isGuide : Boolean = false, step: Int = -1, stepStep: Int = -1){
            if(!isGuide){
                activity.startActivity(Intent(activity, SinglePreviewActivity::class.java))
            }else{
                val intent = Intent(activity, SinglePreviewActivity::class.java)
                        .putExtra("data", isGuide)
                        .putExtra("KEY_CREATIVE_GUIDE_STEP", step)
                        .putExtra("KEY_CREATIVE_GUIDE_STEP_STEP", stepStep)
                activity.startActivityForResult(intent, 1)
            }
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun initVM(): EmptyViewModel =
        ViewModelProvider(this, Injection.provideViewModelFactory()).get(EmptyViewModel::class.java)

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.vToolBar)
                .statusBarColor(R.color.colorCreativeTheme3)
                .statusBarDarkFont(true)
                .init()
        // When the extras are missing, both fields become -1, and onGuideStepStep returns early
        // for -1. This replaces the field initializers 5 and 0 on every launch.
        mStep = intent.getIntExtra("KEY_CREATIVE_GUIDE_STEP", -1)
        mStepStep = intent.getIntExtra("KEY_CREATIVE_GUIDE_STEP_STEP", -1)
        // If the manager is not initialized, the activity closes before any listener, render or
        // guide is set up.
        if(!SceneEntitySetMgr.isInitialized()){
            finish()
            return
        }
        layout.vCancel.round(2f, Color.parseColor("#FA531C"))
        layout.ivPlay.setOnClickListener(this)
        layout.vCancel.setOnClickListener(this)
        layout.vCancelBg.setOnClickListener(this)
        layout.tvWholePreview.setOnClickListener(this)
        layout.sb.setOnSeekBarChangeListener(this)
        initPreScene()
        initCreativeGuide()
    }

    /**
     * Read once from the launching intent. onNewIntent does not change it.
     */
    private val isGuide by lazy {
        intent.getBooleanExtra("data", false)
    }

    private var mStep = 5

    private var mStepStep = 0

    private var creativeGuideLayout : CreativeGuideLayout? = null

    private fun initCreativeGuide(){
        if(isGuide) {
            // The guide layout is inflated only on guide launches, so creativeGuideLayout stays
            // null otherwise and the safe calls on it do nothing.
            creativeGuideLayout = layout.vGuideLayout.inflate().findViewById(R.id.creativeGuideLayout)
            creativeGuideLayout?.apply {
                setOnDismissGuideStepListener { stepValues, stepStepValues ->
                    val nextStep = CreativeGuideController.instance.getNextStep(stepValues, stepStepValues)
                    // A next step of 6 only stores an OK result with that step for the caller and
                    // does not finish here. Step 8 with sub-step 2 is left to PreviewActivity. Any
                    // other step is shown in this screen.
                    if(nextStep.first == 6){
                        val resultIntent = Intent()
                                .putExtra("KEY_CREATIVE_GUIDE_STEP", nextStep.first)
                                .putExtra("KEY_CREATIVE_GUIDE_STEP_STEP", nextStep.second)
                        setResult(Activity.RESULT_OK, resultIntent)
                    }else if(nextStep.first == 8 && nextStep.second == 2){
                        //整体预览底部的预览按钮，执行PreviewActivity的导览新手并进入
                    }else{
                        onGuideStepStep(nextStep.first, nextStep.second)
                    }
                }
            }
            // Shows the step passed in the launch intent.
            onGuideStepStep(mStep, mStepStep)
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mStep = intent?.getIntExtra("data_two", -1) ?: -1
        mStepStep = intent?.getIntExtra("data_two", -1) ?: -1
    }

    override fun onGuideStepStep(step: Int, stepStep: Int) {
        if(step == -1){
            return
        }
        // The controller decides how long to wait before each step appears.
        val delayTime = CreativeGuideController.instance.getCreativeGuideDelayTime(step, stepStep)
        // Runs on the main looper. onDestroy clears any pending post.
        mCreativeGuideHandler.postDelayed(Runnable {
            var targetView: ViewGroup? = null
            var resourceId = -1
            // Only (5,1), (8,1) and (8,3) have a target view. Any other pair, for example (8,2),
            // logs an error and shows nothing.
            when(step){
                5 -> {
                    if(stepStep == 1){
                        targetView = layout.clRoot
                        resourceId = R.id.vCancel
                    }
                }
                8 -> {
                    if(stepStep == 1){
                        targetView = layout.clRoot
                        resourceId = R.id.tvWholePreview
                    }else if(stepStep == 3){
                        targetView = layout.clRoot
                        resourceId = R.id.vCancel
                    }
                }
            }
            if(targetView == null){
                JalvetecLogger.e(TAG, "不应该出现找不到ViewGroup的")
                return@Runnable
            }
            // If the controller returns no element for this step, the step is silently skipped.
            val guideElement = CreativeGuideController.instance.nextCreativeGuideStep(step, stepStep, targetView, resourceId)?:return@Runnable
            creativeGuideLayout?.showGuideStep(guideElement)
        }, delayTime)
    }


    private fun initPreScene(){
        val layoutParams = layout.preView.layoutParams as ConstraintLayout.LayoutParams
        // A template marked "Horizontal" gets "H,16:9"; every other value gets "W,9:16".
        layoutParams.dimensionRatio = if (SceneEntitySetMgr.mTemplateModel.optimized == "Horizontal") "H,16:9" else "W,9:16"
        layout.preView.layoutParams = layoutParams
        // A time of 0 makes initSinglePreview schedule autoplay, so a fresh open starts playing.
        lastPreviewTimeMs = 0
        initSinglePreview()
    }

    private var lastDoOnPause = false

    override fun onResume() {
        super.onResume()
        // The render is reattached only after an onPause, so the first onResume after initView
        // does not attach a second time.
        if(lastDoOnPause){
            lastDoOnPause = false
            initSinglePreview()
        }
    }

    private var lastPreviewTimeMs = 0

    private val mCreativeGuideHandler = Handler(Looper.getMainLooper())

    private fun initSinglePreview(){
        layout.preView.attachGlobalPreviewRender(
                SceneEntitySetMgr.mCurrSceneIndex,
                lastPreviewTimeMs,
                true,
                true,
                false,
                null
        )
        // The render time, in milliseconds, drives the seek bar. This reaches onProgressChanged
        // with fromUser false, so only the label updates.
        layout.preView.setOnRenderTimeUpdateListener {
            layout.sb.progress = it
        }

        layout.preView.setOnStateChangeListener {
            layout.ivPlay.isSelected = layout.preView.isPlaying()
        }
        // The seek bar max uses the same millisecond unit as its progress.
        layout.sb.max = layout.preView.getDuration()
        layout.tvProgress.text = getPlayProgressText(0, layout.preView.getDuration())
        // Only a fresh start schedules play, 200 ms later. Reattaching after a pause restores the
        // saved time without this call.
        if(lastPreviewTimeMs == 0){
            layout.preView.postDelayed({
                layout.preView.play()
            }, 200)
        }
    }

    override fun onPause() {
        super.onPause()
        lastDoOnPause = true
        // The time must be read before the render is detached, so onResume can restore it.
        lastPreviewTimeMs = layout.preView.getCurrentTimeMs()
        layout.preView.detachGlobalPreviewRender()
    }

    private val guideCloseDialog: AnimCreativeGuideFinishConfirmDialog by lazy {
        // Confirming closes CreativeActivity through the app manager and then this activity.
        AnimCreativeGuideFinishConfirmDialog(this, onOkListener = {
            JalveTecAppManager.finishActivity(CreativeActivity::class.java.name)
            this.finish()
        })
    }

    override fun onBackPressed() {
        // In guide mode, back only opens the confirm dialog and stays on this screen.
        if(isGuide){
            guideCloseDialog.show()
            return
        }
        super.onBackPressed()
        layout.preView.detachGlobalPreviewRender()
    }

    private fun getPlayProgressText(time: Int, maxTime: Int): String {
        // Integer division drops milliseconds, so 65432 ms is formatted as 65 seconds.
        val currentTime = (time / 1000).getTimeFormat()
        val totalTime = (maxTime / 1000).getTimeFormat()
        return "$currentTime/$totalTime"
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivPlay -> {
                if(layout.preView.isPlaying()){
                    layout.preView.pause()
                }else layout.preView.play()
            }
            R.id.vCancel, R.id.vCancelBg -> {
                //如果是导览新手第八步，点击关闭直接进行导览新手续步
                if(mStep == 8){
                    val resultIntent = Intent()
                            .putExtra("KEY_CREATIVE_GUIDE_STEP", 9)
                            .putExtra("KEY_CREATIVE_GUIDE_STEP_STEP", 0)
                    setResult(Activity.RESULT_OK, resultIntent)
                }
                this.finish()
            }
            R.id.tvWholePreview -> {
                if(!isGuide) {
                    PreviewActivity.globalPreview(this)
                }else{
                    // Asks PreviewActivity to continue the guide at step 8, sub-step 2.
                    PreviewActivity.globalPreview(this, isGuide, 8, 2)
                }
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        layout.tvProgress.text = getPlayProgressText(progress, seekBar.max)
        // Only user drags seek the render. Progress set from render updates only relabels.
        if (fromUser) {
            layout.preView.seekTo(progress)
        }
    }

    /**
     * Playback is paused while the user drags, so render updates do not move the thumb.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (layout.preView.isPlaying()) {
            layout.preView.pause()
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (layout.preView.isPlaying()) {
            layout.preView.pause()
        }
        // The final seek on release passes true, unlike the drag-time seeks.
        layout.preView.seekTo(seekBar.progress, true)
    }

    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun onDestroy() {
        // Removes pending guide posts so none runs against destroyed views.
        mCreativeGuideHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Turns off the exit animation on every path that calls finish.
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any OK result carrying a guide step resumes the
        // guide at that step here.
        if(resultCode == Activity.RESULT_OK){
            if(data != null && data.hasExtra("KEY_CREATIVE_GUIDE_STEP")){
                mStep = data.getIntExtra("KEY_CREATIVE_GUIDE_STEP", 0)
                mStepStep = data.getIntExtra("KEY_CREATIVE_GUIDE_STEP_STEP", 0)
                onGuideStepStep(mStep, mStepStep)
            }
        }

    }
}
