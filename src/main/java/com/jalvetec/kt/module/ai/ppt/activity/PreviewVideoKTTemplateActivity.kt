/*
 * Plays a template's preview video and lets a logged-in user start an export built on that
 * template from a typed theme, a long text or an imported file. initView wires the back button,
 * the input widget, the player and the play icon. initData creates selectGenFileUtil, and
 * initObserve connects both view models to one loading dialog and sends task results to
 * KTGenerateViewModel.showExportResult. On the export path, checkSensitiveAndExport records the
 * chosen source and runs a sensitive-content check. realStartExport reads that recorded source
 * later, and it also runs whenever mBuyTemplateObserver emits true.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.widget.Toast
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptPreviewPptTemplateVideoBinding
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTImportSelectDialog
import com.jalvetec.kt.module.ai.ppt.vm.AIPointHelpViewModel
import com.jalvetec.kt.module.ai.ppt.vm.KTGenerateViewModel
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.dialog.AIVideoTipDialog
import com.jalvetec.laihuabase.utils.AiUseTipUtil
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.media.player.PlayerState
import com.jalvetec.utils.SelectGenFileUtil

class PreviewVideoKTTemplateActivity : BasePPTActivity<KTGenerateViewModel, KtAiPptPreviewPptTemplateVideoBinding>() {
    /**
     * Each accepted back tap calls newShield, and a tap for which inShield(500) is true is
     * dropped, so rapid repeated taps cannot stack dialogs or finish calls.
     */
    private val timeShield = TimeShield()
    /**
     * This must be assigned before initView runs; if it is still null then, the page shows a toast
     * and closes.
     */
    var templateEntity: KTTemplateEntity? = null
    /**
     * Set together with exportFromValue by checkSensitiveAndExport, and read later by
     * realStartExport, so a newer submission replaces the source that a pending purchase will
     * export.
     */
    private var exportFromType: String? = null
    private var exportFromValue: String? = null
    /**
     * Assigned in initData; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var selectGenFileUtil: SelectGenFileUtil
    internal val aiPointHelpViewModel = AIPointHelpViewModel("AI生成动画 - 播放模板视频页面")

    override fun initVM(): KTGenerateViewModel {
        return KTGenerateViewModel()
    }

    override fun initView() {
        layout.pptTemplatePreviewBack.setOnClickListener {
            if (timeShield.inShield(500)) {
                return@setOnClickListener
            }
            timeShield.newShield()
            // Ask for confirmation before leaving when a theme has been typed in
            if (layout.pptTemplatePreviewInput.getInputText().isValid()) {
                AIVideoTipDialog.showBtnTip(
                    this,
                    "温馨提示",
                    "视频未导出，确认退出？",
                    "取消",
                    PreviewVideoKTTemplateActivityExitTipCancel,
                    "退出",
                    PreviewVideoKTTemplateActivityExitTipLeave(this)
                )
            } else {
                finish()
            }
        }
        layout.pptTemplatePreviewInput.setWidgetRatio("343:56")
        layout.pptTemplatePreviewInput.setOnClickAddListener {
            requestLogin("动画模板预览页 - 生成方案选择", PreviewVideoKTTemplateActivityAddLoginCallback(this))
        }
        layout.pptTemplatePreviewInput.setInputHintText("请输入动画主题")
        // The go listener's argument is passed to the login callback together with this activity.
        layout.pptTemplatePreviewInput.setOnClickGoListener {
            requestLogin("动画模板预览页 - 生成按钮", PreviewVideoKTTemplateActivityGoLoginCallback(it, this))
        }
        // finish() only schedules closing, so return here to keep the lines below from running
        // with a null entity and a null video URL.
        if (templateEntity == null) {
            Toast.makeText(Utils.getApplication(), "数据缺失", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val videoUrl = templateEntity?.videoUrl
        layout.pptTemplatePreviewVideo.setMediaSource(videoUrl.getRealUrl())
        // Playback starts automatically once preparation finishes.
        layout.pptTemplatePreviewVideo.prepareAsync { layout.pptTemplatePreviewVideo.play() }
        // Showing the icon again lets the user retry through the toggle, which only acts once the
        // player reports isPrepared.
        layout.pptTemplatePreviewVideo.setOnErrorListener {
            layout.ivPreviewPlay.isVisible = true
            toastS("播放失败,请检查网络再试")
        }
        // The icon starts visible and is hidden only when a PLAY state arrives, so it stays shown
        // while the video is loading.
        layout.ivPreviewPlay.isVisible = true
        layout.pptTemplatePreviewVideo.setOnPlayerStateChangedListener {
            // State callbacks can arrive after destruction; without this check they would touch
            // views of a destroyed page.
            if (!isActivityDestroyed) {
                when (it) {
                    PlayerState.PLAY -> {
                        layout.ivPreviewPlay.isVisible = false
                    }

                    PlayerState.PAUSE, PlayerState.COMPLETED -> {
                        layout.ivPreviewPlay.isVisible = true
                        // Rewind so the next play starts from the beginning
                        if (it == PlayerState.COMPLETED) {
                            layout.pptTemplatePreviewVideo.seekTo(0L)
                        }
                    }

                    else -> {}
                }
            }
        }
        // The icon and the video surface share this handler. It does nothing before preparation;
        // after that it switches between play and pause based on isPlaying.
        val playToggleClick = View.OnClickListener {
            with(layout.pptTemplatePreviewVideo) {
                if (isPrepared()) {
                    if (!isPlaying()) {
                        play()
                    } else {
                        pause()
                    }
                }
            }
        }
        layout.ivPreviewPlay.setOnClickListener(playToggleClick)
        layout.pptTemplatePreviewVideo.setOnClickListener(playToggleClick)
        if (AiUseTipUtil.needShowAiTip()) {
            layout.pptTemplatePreviewTip.isVisible = true
            layout.pptTemplatePreviewTip.setOnClickListener {
                AiUseTipUtil.autoShowAiTip(this, "preVideoTemplate", true)
            }
        } else {
            layout.pptTemplatePreviewTip.isVisible = false
        }
    }

    override fun initData() {
        selectGenFileUtil = SelectGenFileUtil(this)
    }

    override fun initObserve() {
        // This view model and aiPointHelpViewModel drive the same loading dialog, so whichever
        // emits last decides whether it is shown.
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog(it.msg)
            } else {
                dismissLoadingDialog()
            }
        }
        mViewModel.createTaskResult.observe(this) {
            KTGenerateViewModel.showExportResult(
                this,
                it,
                PreviewVideoKTTemplateActivityExportViewNow(this),
                PreviewVideoKTTemplateActivityExportViewLater,
                PreviewVideoKTTemplateActivityExportRetry(this)
            )
        }
        aiPointHelpViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog(it.msg)
            } else {
                dismissLoadingDialog()
            }
        }
        // If mPayResultObserver is null, no observer is registered; otherwise each emitted value
        // is handled in a closure that runs once the lifecycle is at least CREATED.
        aiPointHelpViewModel.mPayResultObserver?.observe(this) {
            lifecycleScope.launchWhenCreated(PreviewVideoKTTemplateActivityInitObserveClosure4x1(this, it))
        }
        aiPointHelpViewModel.mBuyTemplateObserver.observe(this) {
            // Only true starts the export; false is ignored.
            if (it) {
                realStartExport()
            }
        }
    }

    internal fun realStartExport() {
        // All three values are required. isNullOrBlank rejects null, "" and whitespace, so a value
        // of "   " ends in the failure toast instead of an export.
        if (templateEntity != null && !exportFromType.isNullOrBlank() && !exportFromValue.isNullOrBlank()) {
            lifecycleScope.launchWhenCreated {
                mViewModel.startExportTask(exportFromType!!, exportFromValue!!, templateEntity!!)
            }
        } else {
            Toast.makeText(Utils.getApplication(), "生成失败,请退出重试", Toast.LENGTH_SHORT).show()
        }
    }

    internal fun openDialogFileCreateOrLongText() {
        AiPPTImportSelectDialog().apply {
            // Long-text updates are passed to a handler that ignores them; only the generate
            // action below starts work.
            longTextUpdate = (PreviewVideoKTTemplateActivityLongTextUpdateIgnorer)
            longTextGenerateAction = {
                checkSensitiveAndExport("PPTPrecisFromTypeContent", it)
            }
            pptFileGenerateAction = (
                PreviewVideoKTTemplateActivityFileImportAction(
                    this,
                    this@PreviewVideoKTTemplateActivity
                )
            )
        }.show(supportFragmentManager, "PreviewPPTTemplateVideoSelectDialog")
    }

    internal fun checkSensitiveAndExport(fromType: String, fromValue: String) {
        // The source is stored before the check runs, so realStartExport can use it if the flow
        // continues through a purchase.
        exportFromType = fromType
        exportFromValue = fromValue
        lifecycleScope.launchWhenCreated {
            PreviewSensitiveActivity.fastSensitiveCheck(
                this@PreviewVideoKTTemplateActivity,
                fromType,
                fromValue,
                0,
                PreviewVideoKTTemplateActivitySensitiveCheckStart(this@PreviewVideoKTTemplateActivity),
                PreviewVideoKTTemplateActivitySensitiveCheckEnd(this@PreviewVideoKTTemplateActivity),
                PreviewVideoKTTemplateActivitySensitiveCheckPass(
                    this@PreviewVideoKTTemplateActivity,
                    fromType,
                    fromValue
                )
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // The pause reaches the state listener as PAUSE, which shows the play icon again when the
        // user returns.
        if (layout.pptTemplatePreviewVideo.isPlaying()) {
            layout.pptTemplatePreviewVideo.pause()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Lets the helper view model react when the user comes back to this page.
        aiPointHelpViewModel.onRestartActivity()
    }

    private fun requestLogin(source: String, callback: (Boolean) -> Unit) {
        // Every login request from this page uses the same fixed module tag and differs only in
        // source label and callback.
        AccountRouter.requestLogin(this, source, "AIPPT", callback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper view model is released after the activity itself is torn down.
        aiPointHelpViewModel.onDestroy()
    }
}
