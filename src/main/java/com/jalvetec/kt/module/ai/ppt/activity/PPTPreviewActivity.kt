/*
 * Shows the slide preview images of a PPT draft and lets the user change its template, edit it and
 * start an export. The draft arrives as JSON in the launching intent. initData asks the view model
 * to load previews, and the previewDataReady observer pushes the draft's previews into the list
 * adapter. The export confirm dialog writes the user's choices into that same draft object before
 * PPTGenerateService is started with it. The service reports back through a local broadcast, which
 * closes the loading dialog, shows the outcome and then finishes the PPT activity stack.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalvetec.cls.CLSLogger
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptPreviewActivityBinding
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptPreviewItemBinding
import com.jalvetec.kt.module.ai.ppt.dialog.PPTExportConfirmDialog
import com.jalvetec.kt.module.ai.ppt.dialog.PPTExportDialog
import com.jalvetec.kt.module.ai.ppt.fragment.PPTTemplateDialogFragment
import com.jalvetec.kt.module.ai.ppt.service.PPTGenerateService
import com.jalvetec.kt.module.ai.ppt.util.PPTActivityManger
import com.jalvetec.kt.module.ai.ppt.util.getDisplayText
import com.jalvetec.kt.module.ai.ppt.vm.PPTGenerateViewModel
import com.jalvetec.kt.module.entity.http.ppt.PPTDraftWrapper
import com.jalvetec.kt.module.entity.http.ppt.PPTSubtitle
import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.media_selector.MediaSelectorRouter
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min

class PPTPreviewActivity : BasePPTActivity<PPTGenerateViewModel, KtAiPptPreviewActivityBinding>() {

    /**
     * Parsed once on first access, so every later read and write shares one draft object; edits
     * made in the export confirm dialog are what startExport sends to the service.
     */
    internal val data: PPTDraftWrapper by lazy {
        val value = intent.getStringExtra("data")
        Gson().fromJson(value, PPTDraftWrapper::class.java)
    }
    /**
     * Defaults to 1 when the extra is absent; 1 selects PPT export, and any other value takes the
     * animation/video branch for the button label, the dialog and the result messages.
     */
    private val exportType: Int by lazy { intent.getIntExtra("type", 1) }

    /**
     * Lazy, so the loading dialog is only built the first time an export is committed.
     */
    private val exportLoading: PPTExportDialog by lazy { PPTExportDialog(this) }

    private val adapter = createAdapter()

    // Receives the export result broadcast sent by PPTGenerateService
    private val generateResultReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            if(intent.action == "com.jalvetec.PPTGenerateService.generateResult"){
                // The boolean "data" extra is the success flag, read as false when the service
                // omits it.
                this@PPTPreviewActivity.handleExportResult(intent.getBooleanExtra("data", false))
            }
        }

    }


    override fun initVM(): PPTGenerateViewModel {
        return PPTGenerateViewModel()
    }

    override fun initView() {
        val root = layout.root
        setWindowInspect(root)
        layout.rvPPT.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        layout.rvPPT.adapter = adapter
        layout.ivBack.onClick {
            if (mTooFastChecker.isTooFast()) return@onClick
            onBackPressed()
        }
        layout.tvChangeTemplate.onClick {
            if (mTooFastChecker.isTooFast()) return@onClick
            goChangeTemplate()
        }
        layout.tvExport.onClick {
            if (mTooFastChecker.isTooFast()) return@onClick
            showExportConfirmDialog()
        }
        // The button label follows exportType: 1 gets the PPT text, every other value the
        // animation text.
        if(exportType == 1){
            layout.tvExport.text = "导出PPT"
        }else{
            layout.tvExport.text = "导出动画"
        }
        layout.tvTitle.text = data.title
        // Only broadcasts sent through LocalBroadcastManager in this process reach the receiver;
        // it stays registered until onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(generateResultReceiver, IntentFilter("com.jalvetec.PPTGenerateService.generateResult"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(generateResultReceiver)
    }

    override fun initData() {
        lifecycleScope.launch {
            // The false argument is passed through unchanged; completion is signalled separately
            // through previewDataReady rather than through a return value.
            mViewModel.fetchPreviewData(this@PPTPreviewActivity, data, false)
        }
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this, Observer {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }

            it.showError?.let { mes ->
                ToastUtils.show(mes)
            }
        })
        mViewModel.previewDataReady.observe(this, Observer {
            // The emitted value is ignored and the list is read from data.previews, so the view
            // model must fill the draft's previews before it emits.
            onLoadPreviewSuccess(data.previews)
        })
    }

    private fun onLoadPreviewSuccess(preview: ArrayList<String>) {
        adapter.setData(preview)
        // A full refresh, because setData replaces the whole list.
        adapter.notifyDataSetChanged()
    }

    override fun getStatusBarColor(): Int = Color.WHITE

    /**
     * byUser true deletes the benefits record, returns RESULT_CANCELED and closes every PPT
     * activity except PPTPrecisActivity; false, used after an export, closes all of them.
     */
    private fun exit(byUser: Boolean) {
        if (byUser) {
            mViewModel.deleteBenefitsRecord()
            setResult(Activity.RESULT_CANCELED)
            PPTActivityManger.finishAllExcept(PPTPrecisActivity::class.java)
            return
        }
        PPTActivityManger.finishAll()
    }

    private fun createAdapter(): AcrobatBindAdapter<String> {
        return AcrobatBindAdapter<String> {
            itemDSL<KtAiPptPreviewItemBinding> {
                // Binding and click handling live in helper classes that receive this activity,
                // which is why goCommentEdit, goImagePreview and goVoiceChange are internal.
                showItem(PPTPreviewActivityPreviewItemBinder(this@PPTPreviewActivity))
                onViewCreate(PPTPreviewActivityPreviewItemClickSetup(this@PPTPreviewActivity))
            }
        }
    }

    internal fun goCommentEdit(previewData: PPTSubtitle) {
        // The current comment is sent as the original text with no title, and the result goes to a
        // handler named as an ignorer.
        ARouterManager.navigationForResult(this, "/kt_ai_ppt/pptEditTitleText",
            "editTextOriginText" to previewData.comment,
            "editTextOriginTitle" to null,
            activityResult = PPTPreviewActivityCommentEditResultIgnorer
        )
    }

    internal fun goImagePreview(position : Int){
        if(data.previews.getOrNull(position) != null){
            // The getOrNull check already keeps position below size, so min returns position
            // unchanged; for example, position 2 with 5 previews gives 2.
            val index = min(position, data.previews.size)
            ARouterManager.navigation<Any>("/kt_mine/mgrPreview",
                "manager_preview_pos" to index,
                "KEY_DATA_LIST" to data.previews
            )
        }
    }

    // Suspends until the dubbing selection returns
    internal suspend fun goVoiceChange() {
        // The coroutine stays suspended until the result callback resumes the continuation. The
        // current audio id is sent, or null when the draft has no audio.
        suspendCoroutine<Unit> { con ->
            val integer = data.audioConfig.audio?.id
            MediaSelectorRouter.goDubSelect(this, integer, "ai_broadcast", true,
                PPTPreviewActivityVoiceChangeResult(con, this))
        }
    }

    private fun goChangeTemplate() {
        val dialog = PPTTemplateDialogFragment()
        val template = PPTTemplateEntity()
        // The entity only carries the draft's current template id, or an empty string when it has
        // none, as the template the dialog is told is in use.
        template.elemKey = (data.templateId ?: "")
        template.thumbUrl = ("fake thumbUrl")
        dialog.useTemplate = (template)
        dialog.onTemplateChange = {
            CLSLogger.writeToLog("更换模板 $it")
            onTemplateChange(it)
        }
        dialog.show(supportFragmentManager, "changeTemplate")
    }

    private fun onTemplateChange(id: String) {
        // The caller receives RESULT_OK with "preview_result" set to "result_change_template" and
        // the new template id in "data".
        val resultIntent = Intent()
        resultIntent.putExtra("preview_result", "result_change_template")
        resultIntent.putExtra("data", id)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun showExportConfirmDialog() {
        val dialog = PPTExportConfirmDialog(this)
        dialog.exportType = (exportType)
        dialog.title = (data.title)
        dialog.selectAudio = (data.audioConfig.audio)
        dialog.subtitleText = (data.outline)
        // Runs in lifecycleScope, so the audio change is cancelled if the activity is destroyed;
        // the changer gets the dialog so it can update it.
        dialog.onChangeAudio = {
            lifecycleScope.launch(block = PPTPreviewActivityExportVoiceChanger(this@PPTPreviewActivity, dialog))
        }
        // The choices are written into the shared draft before startExport, so the service
        // generates from the edited title, dubbing and subtitle flags.
        dialog.onConfirmClick = { hasDubbing, enableSubtitle, title ->
            data.title = title
            data.audioConfig.enable = (hasDubbing)
            data.enableSubtitle = (enableSubtitle)
            startExport()
        }
        dialog.show()
    }

    private fun startExport(){
        // The loading dialog is shown before the service starts so that handleExportResult has
        // something to dismiss.
        onTaskCommited()
        PPTGenerateService.startGenerate(this, data, exportType)
    }

    private fun onTaskCommited() {
        // Lets the user leave while the service is still running; exit(false) closes every PPT
        // activity, and the receiver is removed in onDestroy, so a later result is not shown.
        exportLoading.onButtonClick = {
            if (!mTooFastChecker.isTooFast()) {
                exit(false)
            }
        }
        exportLoading.show()
    }

    override fun onBackPressed() {
        // The discard prompt text depends on exportType, and confirming it discards the draft
        // through exit(true).
        val displayText = getDisplayText(exportType, R.string.ppt_export_ppt_discard, R.string.ppt_export_animation_discard)
        showTip(displayText) {
            exit(true)
        }
    }

    private fun handleExportResult(result: Boolean) {
        exportLoading.dismiss()
        // With type 1 the message reports the export itself; any other type only reports whether
        // the video task was created.
        val mes = when(exportType){
            1 -> {
                if (result) {
                    "PPT导出成功"
                } else {
                    "PPT导出失败"
                }
            }
            else -> {
                if (result) {
                    "视频导出任务创建成功"
                } else {
                    "视频导出任务创建失败"
                }
            }
        }
        showSingleConfirm(mes) {
            // After confirmation every PPT activity is closed, whether the result was success or
            // failure.
            exit(false)
        }
    }

}
