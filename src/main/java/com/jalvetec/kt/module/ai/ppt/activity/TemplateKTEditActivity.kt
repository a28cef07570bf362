/*
 * Lets the user type text for a chosen template and starts a generation task from it. initView
 * needs pptData, ktFormType and ktFormValue from the intent; if any is missing it shows a toast
 * and finishes. A create tap on non-blank input goes through checkSensitiveAndExport, which runs
 * PreviewSensitiveActivity.fastSensitiveCheck and hands the result to a closure. When
 * aiPointHelpViewModel's buy-template observer emits true, startCreateKtTask calls
 * taskExportViewModel.startExportTask, and createTaskResult is shown through
 * KTGenerateViewModel.showExportResult. Loading states from both view models drive one loading
 * dialog, and each show or dismiss is written to CLSLogger.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.app.Activity
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.jalvetec.cls.CLSLogger
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptTemplateKtEditBinding
import com.jalvetec.kt.module.ai.ppt.vm.AIPointHelpViewModel
import com.jalvetec.kt.module.ai.ppt.vm.KTGenerateViewModel
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.AiUseTipUtil
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter
import com.jalvetec.laihuabase.utils.edittext.ListenerAbleLengthFilter
import com.jalvetec.laihuabase.utils.loadImage

/**
 * 口播类视频s选择模板后编辑输入框页面
 */
class TemplateKTEditActivity: BasePPTActivity<BaseViewModel, KtAiPptTemplateKtEditBinding>() {

    /**
     * Filled from the "data" extra by the ARouter injector; initView finishes the screen while it
     * is still null.
     */
    @JvmField
    var pptData: KTTemplateEntity? = null

    /**
     * Filled from the "PPTPrecisCreateType" extra; used as the create type for both the
     * sensitivity check and the export task.
     */
    @JvmField
    var ktFormType: String? = null

    /**
     * Filled from the "PPTPrecisValue" extra and passed to startExportTask together with
     * ktFormType.
     */
    @JvmField
    var ktFormValue: String? = null

    /**
     * Its loading state, pay result and buy-template result are observed in initObserve; a true
     * buy-template result starts the export task.
     */
    internal val aiPointHelpViewModel = AIPointHelpViewModel("AI生成动画 - 编辑模板文案页面")
    private val taskExportViewModel = KTGenerateViewModel()
    /**
     * The back, tip and create handlers share this one instance, so a tap on one also counts
     * toward the windows checked by the others.
     */
    private val timeShield = TimeShield()

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        val data = pptData
        val formType = ktFormType
        val formValue = ktFormValue
        // All three injected values are required; blank strings count as missing, and the method
        // returns before any view is wired.
        if(data == null || formType.isNullOrBlank() || formValue.isNullOrBlank()) {
            Toast.makeText(Utils.getApplication(), "参数缺失", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        setWindowInspect(layout.root)
        layout.pptTemplateEditBack.onClick {
            if (timeShield.inShield(500)) return@onClick
            timeShield.newShield()
            onBackPressed()
        }
        if(AiUseTipUtil.needShowAiTip()){
            layout.pptTemplateEditTip.visibility = View.VISIBLE
            layout.pptTemplateEditTip.setOnClickListener {
                if (timeShield.inShield(500)) return@setOnClickListener
                timeShield.newShield()
                AiUseTipUtil.autoShowAiTip(this, "ktTemplateEdit", true)
            }

        }else{
            layout.pptTemplateEditTip.visibility = View.GONE
        }
        layout.pptTemplateEditCreate.setOnClickListener {
            if (timeShield.inShield(1000)) return@setOnClickListener
            timeShield.newShield()
            // Blank input never reaches the sensitivity check; a separate coroutine is launched
            // instead and the handler returns.
            if (layout.pptTemplateEditInput.text.toString().isBlank()) {
                lifecycleScope.launchWhenCreated(TemplateKTEditActivityInitViewClosure3x1(this@TemplateKTEditActivity))
                return@setOnClickListener
            }
            checkSensitiveAndExport()
        }
        // Emoji are stripped and input length is limited with a value of 10, with
        // TemplateKTEditActivityInputLimitToast as the filter's listener.
        layout.pptTemplateEditInput.filters = arrayOf(EmojiFilter(), ListenerAbleLengthFilter(10, TemplateKTEditActivityInputLimitToast))
        loadImage(this, pptData?.thumbnailUrl, layout.pptTemplateEditIv)
    }

    private fun checkSensitiveAndExport() {
        val createType = ktFormType
        val preciseValue = ktFormValue
        val data = pptData
        if (createType.isNullOrBlank() || preciseValue.isNullOrBlank() || data == null) {
            Toast.makeText(Utils.getApplication(), "无有效信息", Toast.LENGTH_SHORT).show()
            return
        }
        // The text is read before the coroutine starts, so the check uses the input as it was at
        // tap time.
        val text = layout.pptTemplateEditInput.text.toString()
        lifecycleScope.launchWhenCreated {
            // The two lambdas show the "正在检测" dialog before the check and dismiss it afterwards;
            // the closure receives the result.
            PreviewSensitiveActivity.fastSensitiveCheck(this@TemplateKTEditActivity, createType, text, -1,
                {
                    showLoadingDialog("正在检测")
                },
                {
                    dismissLoadingDialog()
                }, TemplateKTEditActivityCheckSensitiveAndExportClosure1x3(this@TemplateKTEditActivity))
        }
    }

    override fun initData() {

    }

    override fun initObserve() {
        aiPointHelpViewModel.mUiState.observe(this) {
            CLSLogger.writeToLog("loading aiPointHelpViewModel $it")
            if (it.showLoading) {
                showLoadingDialog(it.msg)
            } else {
                dismissLoadingDialog()
            }
        }
        // mPayResultObserver is nullable; when it is null no pay-result observer is registered.
        aiPointHelpViewModel.mPayResultObserver?.observe(this) {
            lifecycleScope.launchWhenCreated(TemplateKTEditActivityInitObserveClosure2x1(this@TemplateKTEditActivity, it))
        }
        aiPointHelpViewModel.mBuyTemplateObserver.observe(this) {
            // Only a true value starts the task; false is ignored.
            if (it) {
                val data = pptData
                if (data == null) {
                    Toast.makeText(Utils.getApplication(), "请选择模板", Toast.LENGTH_SHORT).show()
                    return@observe
                }
                startCreateKtTask(data)
            }
        }
        taskExportViewModel.mUiState.observe(this) {
            CLSLogger.writeToLog("loading taskExportViewModel $it")
            if (it.showLoading) {
                showLoadingDialog(it.msg)
            } else {
                dismissLoadingDialog()
            }
        }
        taskExportViewModel.createTaskResult.observe(this) {
            // The three callbacks handle the view-now, view-later and retry choices for the
            // created task.
            KTGenerateViewModel.showExportResult(this, it,
                TemplateKTEditActivityExportViewNow(this),
                TemplateKTEditActivityExportViewLater,
                TemplateKTEditActivityExportRetry(this))
        }
    }

    override fun onBackPressed() {
        // With isValid input the user must confirm before leaving; on both paths the result is
        // RESULT_CANCELED before super handles the back press.
        if(layout.pptTemplateEditInput.text.toString().isValid()){
            showTip("退出后将不会保存视频设置，确认退出?", positiveText = "确定") {
                setResult(Activity.RESULT_CANCELED)
                super.onBackPressed()
            }
        } else {
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    internal fun startCreateKtTask(pptData: KTTemplateEntity) {
        val formType = ktFormType
        val formValue = ktFormValue
        // Re-checks the form fields because this method is also reached from the buy-template
        // observer, not only from initView.
        if(formType.isNullOrBlank() || formValue.isNullOrBlank()){
            Toast.makeText(Utils.getApplication(), "无有效信息 2", Toast.LENGTH_SHORT).show()
            return
        }
        // The input is captured on the main thread before the export coroutine starts.
        val text = layout.pptTemplateEditInput.text.toString()
        lifecycleScope.launchWhenCreated {
            taskExportViewModel.startExportTask(ktFormType!!, ktFormValue!!, pptData, text)
        }
    }

    /**
     * Both overrides log each transition so that loading-dialog changes from both view models
     * appear in CLSLogger.
     */
    override fun showLoadingDialog(msg: String?, cancelCancel: Boolean) {
        super.showLoadingDialog(msg, cancelCancel)
        CLSLogger.writeToLog("loading showLoadingDialog $msg")
    }

    override fun dismissLoadingDialog() {
        super.dismissLoadingDialog()
        CLSLogger.writeToLog("loading dismissLoadingDialog")
    }
}
