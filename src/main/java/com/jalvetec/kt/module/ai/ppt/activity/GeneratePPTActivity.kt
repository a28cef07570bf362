/*
 * Runs one PPT generation from text and a template and then opens its preview. The intent supplies
 * the text, title, template id and export type. Each run builds a fresh PPTWebview in the
 * container, awaits its `startGenerate`, and parses the returned URL into preview pages. It then
 * packs everything into a `PPTDraftWrapper` for the preview screen. Only one `generateJob` and one
 * webview exist at a time, because starting a run cancels the previous job and replaces the
 * webview. Benefits are deducted when the webview reports a file key and returned on failure or
 * template change.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.jalvetec.cls.CLSLogger
import com.jalvetec.framework.utils.ext.logListToSpannedString
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptGenerateActivityBinding
import com.jalvetec.kt.module.ai.ppt.paraser.PPTParser
import com.jalvetec.kt.module.ai.ppt.util.PPTActivityManger
import com.jalvetec.kt.module.ai.ppt.util.getDisplayText
import com.jalvetec.kt.module.ai.ppt.vm.PPTGenerateViewModel
import com.jalvetec.kt.module.ai.ppt.widget.PPTWebview
import com.jalvetec.kt.module.entity.http.ppt.AudioConfig
import com.jalvetec.kt.module.entity.http.ppt.PPTDraftWrapper
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.laihuabase.utils.DevConfigHelper
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.utils.PageRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GeneratePPTActivity : BasePPTActivity<PPTGenerateViewModel, KtAiPptGenerateActivityBinding>() {

    /**
     * 全部文本内容
     */
    private var content: String? = null
    /**
     * Falls back to "Untitled" when the intent has no "data" extra; the title is shown in the
     * header and stored in the draft.
     */
    private val pageTitle: String by lazy { intent.getStringExtra("data") ?: "Untitled" }
    /**
     * Defaults to 0; it picks the discard text and is passed to every benefit call and the preview
     * route.
     */
    private val exportType: Int by lazy { intent.getIntExtra("type", 0) }

    /**
     * 选择的模版id
     */
    private var templateId: String? = null

    /**
     * Null between runs; set only by `bindToView` and cleared only by `destroyAndDetach`.
     */
    private var mPPTWebview: PPTWebview? = null
    private var generateJob: Job? = null

    /**
     * The whole list is re-rendered on each new entry, so a copy-on-write list lets a render
     * iterate a snapshot while another `log` call appends.
     */
    private val logMessages = CopyOnWriteArrayList<String>()
    /**
     * Produces prefixes such as "14:03:07: PPT生成完毕".
     */
    private val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    private val pptParser = PPTParser()
    override fun initVM(): PPTGenerateViewModel {
        return PPTGenerateViewModel()
    }

    override fun getStatusBarColor(): Int {
        return -1
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.tvTitle.text = pageTitle
        setupBackdoor()
        loadLoadingView()
        layout.ivBack.setOnClickListener {
            if (mTooFastChecker.isTooFast()) return@setOnClickListener
            onBackPressed()
        }
        PageRecord.enterTheAIPPT()
    }

    private fun loadLoadingView() {
        val uri =
            "android.resource://${packageName}/${R.drawable.ic_export_loading}".toUri()
        loadCommonImg(this, uri, layout.ivLoading)
    }

    /**
     * Tears down any previous webview first, so the container never holds two and old callbacks
     * cannot reach this run.
     */
    private fun bindToView(): PPTWebview {
        if (mPPTWebview != null) {
            destroyAndDetach()
        }
        val view = createWebView()
        layout.ffContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        initWebView(view)
        mPPTWebview = view
        return view
    }

    /**
     * Callbacks are cleared after `destroy`, so anything the webview emits later no longer reaches
     * `log` or `reduceBenefits`. It does nothing when no webview exists.
     */
    private fun destroyAndDetach() {
        mPPTWebview?.let {
            it.stopLoading()
            layout.ffContainer.removeView(it)
            it.clearFormData()
            it.destroy()
            it.logMsg = null
            it.onFileKyeReady = null
        }
        mPPTWebview = null
    }

    private fun createWebView(): PPTWebview {
        return PPTWebview(this@GeneratePPTActivity, null)
    }

    private fun initWebView(view: PPTWebview) {
        view.logMsg = { log(it) }
        // Fires once the webview has a file key; the benefit deduction runs in its own coroutine
        // outside `generateJob`.
        view.onFileKyeReady = {
            reduceBenefits(it)
        }
        view.initWebView()
    }

    private fun setupBackdoor() {
        // Without the debug flag none of these controls are wired, and generation starts
        // automatically from `initData` instead.
        if (DevConfigHelper.isEnableAIPPTDebug()) {
            layout.viewDebug.setOnLongClickListener {
                layout.clUserView.isVisible = !layout.clUserView.isVisible
                true
            }
            layout.clUserView.visibility = View.GONE
            layout.btnStart.onClick {
                if (mTooFastChecker.isTooFast()) return@onClick
                startGenerate()
            }
            layout.btnCleanCookie.onClick {
                if (mTooFastChecker.isTooFast()) return@onClick
                mPPTWebview?.clearCookie()
            }
            layout.btnRefresh.onClick {
                if (mTooFastChecker.isTooFast()) return@onClick
                mPPTWebview?.reload()
            }
            layout.btnFoldLog.onClick {
                layout.scrollView.isVisible = !layout.scrollView.isVisible
            }
            log("等待用户指令中")
        }
    }

    /**
     * A null message is logged as an empty string. Every message goes to CLSLogger, but only debug
     * mode keeps it for the on-screen log.
     */
    private fun log(msg: String?) {
        val msgLog = if (msg != null) {
            val time = Date()
            val current = formatter.format(time)
            "$current: $msg"
        } else ""
        CLSLogger.writeToLog(msgLog)
        if (!DevConfigHelper.isEnableAIPPTDebug()) return
        logMessages.add(msgLog)
        lifecycleScope.launch(Dispatchers.Main) {
            layout.tvLog.text = logListToSpannedString(logMessages)
            layout.scrollView.arrowScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * Content and template id must be set before `checkDebugMode`, because it may start generation
     * right away.
     */
    override fun initData() {
        content = intent.getStringExtra("data_one")
        templateId = intent.getStringExtra("id")
        checkDebugMode()
    }

    /**
     * `returnBenefits` suspends, so the old benefits are returned before the new run starts; no
     * refresh event is sent here, since a successful run sends its own.
     */
    private fun changeTemplate() {
        lifecycleScope.launch {
            log("更换模板，返回点数")
            returnBenefits(false)
            startGenerate()
        }
    }

    private fun checkDebugMode() {
        if (!DevConfigHelper.isEnableAIPPTDebug()) {
            startGenerate()
        }
    }

    override fun initObserve() {
        mViewModel.extLog = {
            log(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyAndDetach()
    }

    /**
     * Back never finishes directly; only confirming the tip deletes the benefit record, cancels
     * the job and exits.
     */
    override fun onBackPressed() {
        val text =
            getDisplayText(exportType, R.string.ppt_export_ppt_discard, R.string.ppt_export_animation_discard)
        showTip(text) {
            mViewModel.deleteBenefitsRecord()
            stopGenerate()
            exit()
        }
    }

    /**
     * Closes the PPT screens except the precis and template screens, so the user lands back on one
     * of those.
     */
    private fun exit() {
        PPTActivityManger.finishAllExcept(
            PPTPrecisActivity::class.java,
            PPTTemplateActivity::class.java
        )
    }

    /**
     * 停止webview的动作
     * */
    private fun stopGenerate() {
        // Cancelling makes the pending `startGenerate` suspension throw; `startGenerate` filters
        // that exception out so it does not count as a failure.
        generateJob?.let {
            log("停止已经启动的任务")
            if (!it.isCancelled) {
                it.cancel(CancellationException("User cancel"))
            }
        }
        generateJob = null
    }

    @Suppress("KotlinConstantConditions")
    private fun startGenerate() {
        stopGenerate()
        generateJob = lifecycleScope.launch {
            // `runCatching` also catches the cancellation exception. The `onFailure` check keeps a
            // user cancel from returning benefits or showing the retry dialog.
            val result = runCatching {
                val webview = bindToView()
                log("开始生成PPT")
                val spaceExportPPTBean = webview.startGenerate(content, templateId)
                log("PPT生成完毕")
                log("开始解析PPT")
                val parse = pptParser.parse(spaceExportPPTBean.url)
                log("解析出${parse.size}张预览图")
                // A URL that yields zero pages becomes a failure, and its message is shown in the
                // retry dialog.
                if (parse.isEmpty()) {
                    throw IllegalArgumentException("解析PPT失败，请重试")
                }
                // `benefitsId` is read at the moment of success, after the deduction may have
                // updated it.
                PPTDraftWrapper(
                    templateId,
                    pageTitle,
                    content,
                    spaceExportPPTBean,
                    parse,
                    AudioConfig(true, null),
                    true,
                    exportType,
                    mViewModel.benefitsId.value
                )
            }.onFailure {
                it.printStackTrace()
                if (it !is CancellationException) {
                    onGenerateFailure(it.localizedMessage)
                }
            }.onSuccess {
                onGenerateSuccess(it)
            }
            // In debug mode a failed run keeps its webview for inspection. Otherwise the webview
            // is destroyed after every outcome, including success and cancel.
            if (result.isFailure && DevConfigHelper.isEnableAIPPTDebug()) {
                //测试模式下，生成错误不需要清除界面
            } else {
                destroyAndDetach()
            }
        }
    }

    /**
     * Benefits are returned with a refresh event before the dialog appears; "重试" calls
     * `startGenerate`, which builds a new webview.
     */
    private fun onGenerateFailure(msg: String?) {
        log(msg)
        lifecycleScope.launch {
            returnBenefits(true)
            showRetryDialog(msg)
        }
    }

    private fun showRetryDialog(msg: String?) {
        showTip(msg ?: "生成异常", "退出", { exit() }, "重试", { startGenerate() })
    }

    private suspend fun returnBenefits(refresh: Boolean) {
        val fileKey = mViewModel.fileKey.value
        // If the webview never reported a file key, an empty string is sent as the key.
        val returnResult = mViewModel.returnBenefits(fileKey ?: "", exportType)
        log("权益返还结果 $returnResult")
        if (refresh) {
            RxBus.getDefault().send(590114)
        }
    }

    private fun reduceBenefits(fileKey: String) {
        lifecycleScope.launch {
            val reduceBenefitsResult = mViewModel.reduceBenefits(fileKey, exportType)
            log("权益扣减结果 $reduceBenefitsResult")
            RxBus.getDefault().send(590114)
        }
    }

    /**
     * The draft crosses to the preview screen as JSON. The preview result decides what happens
     * next: a change-template result regenerates, and anything else finishes this screen.
     */
    private fun onGenerateSuccess(data: PPTDraftWrapper) {
        RxBus.getDefault().send(590114)
        log("PPT生成成功")
        val json = Gson().toJson(data)
        PPTRouter.buildPPTPreviewActivity(json, exportType)
            .navigationForResult(this) { success: Boolean, intent: Intent? ->
                log("页面返回 $success,$intent")
                // For example, a successful result with "preview_result" =
                // "result_change_template" takes the new template id from "data" and regenerates;
                // a cancel or a missing intent finishes.
                if (success && intent != null && intent.getStringExtra("preview_result") == "result_change_template") {
                    templateId = intent.getStringExtra("data")
                    changeTemplate()
                } else {
                    finish()
                }
            }
    }
}
