/*
 * Lets the user pick an animation template from a filterable, paged grid and then start generating
 * from it. initData checks the form type and value, then loads the first template page and the
 * type list. The templateList observer fills the adapter. A tap records the selection and opens a
 * preview. onClickNextStep either opens the edit route or starts a point check, and a true buy
 * result leads to startCreateKtTask. The three view models each report loading state, and those
 * reports drive the same loading dialog.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptActivityTemplateBinding
import com.jalvetec.kt.module.ai.ppt.dialog.PPTTemplatePreviewDialog
import com.jalvetec.kt.module.ai.ppt.vm.AIPointHelpViewModel
import com.jalvetec.kt.module.ai.ppt.vm.KTGenerateViewModel
import com.jalvetec.kt.module.ai.ppt.vm.template.BaseAIHomeViewModel
import com.jalvetec.kt.module.ai.ppt.vm.template.KTAIHomeViewModel
import com.jalvetec.kt.module.ai.ppt.widget.PPTTemplateFilterLayout
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.laihuabase.dialog.AIVideoTipDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The screen's view model is typed as the generic base, but initVM always supplies the KT
 * implementation.
 */
class KTTemplateGenKtActivity : BasePPTActivity<BaseAIHomeViewModel<KTTemplateEntity>, KtAiPptActivityTemplateBinding>() {

    private lateinit var pptTemplateAdapter: ItemBindAdapter<KTTemplateEntity>
    /**
     * Holds the currently selected template, which is null until the first tap. The adapter reads
     * it through a lambda to mark the selected cell, and onClickNextStep and the buy observer both
     * read it.
     */
    internal var pptTemplateData: KTTemplateEntity? = null
    /**
     * The form type and value are public JVM fields that must be set before initData runs. If
     * either is blank, initData shows a toast and finishes, and every later step stops with a
     * toast.
     */
    @JvmField
    var ktFormType: String? = null
    @JvmField
    var ktFormValue: String? = null
    internal var pptTypeData: PPTTypeEntity? = null
    /**
     * This view model is built directly with a label string rather than by a provider, so the
     * activity forwards onRestart and onDestroy to it by hand.
     */
    internal val aiPointHelpViewModel = AIPointHelpViewModel("模板选择页面 生成动画")
    private val taskExportViewModel = KTGenerateViewModel()

    override fun initVM(): BaseAIHomeViewModel<KTTemplateEntity> {
        return KTAIHomeViewModel()
    }

    override fun initView() {
        // The adapter receives the selection through a provider lambda instead of a copied value,
        // so notifyDataSetChanged redraws cells against the latest pptTemplateData.
        pptTemplateAdapter = PPTTemplateActivity.buildTemplateAdapter(this,
            true,{pptTemplateData},
            { _, data ->
                if (pptTemplateData != data) {
                    pptTemplateData = data
                    pptTemplateAdapter.notifyDataSetChanged()

                }
                PPTTemplatePreviewDialog(this, data, KTTemplateGenKtActivityPreviewSelectListener(this), KTTemplateGenKtActivityPreviewCancelNoOp).show()
                return@buildTemplateAdapter
            })
        layout.pptTemplateRcl.adapter = pptTemplateAdapter
        layout.pptTemplateRcl.addItemDecoration(GridVerticalItemDecoration(16f.dpInt, 16f.dpInt, 12f.dpInt, 12f.dpInt, 12f.dpInt, 22f.dpInt))
        // Push the list below the filter header once the header has been measured
        layout.pptTemplateRcl.post {
            layout.pptTemplateRcl.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = layout.pptTemplateFilter.getTopLayoutMeasureHeight()
            }
        }
        layout.pptTemplateFilter.changeShowStyle(PPTTemplateFilterLayout.ShowStyle.SHOW_PARST)
        layout.pptTemplateBack.setOnClickListener {
            // The back button and onClickNextStep share one TimeShield, and each checks it with
            // its own window of 500 or 1000 ms.
            if (timeShield.inShield(500)) return@setOnClickListener
            timeShield.newShield()
            AIVideoTipDialog.showBtnTip(this,"温馨提示", "视频未导出，确认退出？", "取消", KTTemplateGenKtActivityExitCancelNoOp,"退出", KTTemplateGenKtActivityExitConfirmFinisher(this))
        }
        layout.pptTemplateTitle.setText("选择动画主题")
        layout.pptTemplateNext.setText("生成动画")
        layout.pptTemplateNext.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_ACACAC)
        layout.pptTemplateNext.setBackgroundResource(R.drawable.bg_radius_12dp_eeeeee)
        // The next button starts hidden with a grey background, and nothing in this class shows it
        // again.
        layout.pptTemplateNext.isVisible = false
        layout.pptTemplateNext.setOnClickListener { onClickNextStep() }
        layout.pptTemplateRefresh.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 0 }
        // Pull-to-refresh and load-more each launch a coroutine tied to the activity lifecycle.
        // Their indicators are only stopped when templateList emits.
        layout.pptTemplateRefresh.setOnRefreshListener { lifecycleScope.launchWhenCreated(KTTemplateGenKtActivityTemplateRefresher(this)) }
        layout.pptTemplateRefresh.setOnLoadMoreListener { lifecycleScope.launchWhenCreated(KTTemplateGenKtActivityTemplateMoreLoader(this)) }
    }

    private val timeShield = TimeShield()
    internal fun onClickNextStep() {
        if (timeShield.inShield(1000)) return
        timeShield.newShield()
        val template = pptTemplateData
        if (template == null) {
            Toast.makeText(Utils.getApplication(), "请选择模板", Toast.LENGTH_SHORT).show()
            return
        }
        if (ktFormType.isNullOrBlank() || ktFormValue.isNullOrBlank()) {
            Toast.makeText(Utils.getApplication(), "无有效信息", Toast.LENGTH_SHORT).show()
            return
        }
        // Editable templates go to the edit route for a result, and this screen finishes only if
        // that result is ok. Other templates start a point check instead, and its outcome comes
        // back through the observers registered in initObserve.
        if (template.canEdit()) {
            ARouterManager.navigationForResult(this, "/kt_ai_ppt/aiPPTTemplateEditKt", "PPTPrecisCreateType" to ktFormType, "PPTPrecisValue" to ktFormValue, "data" to template) {ok,_-> if (ok) finish()}
        } else {
            lifecycleScope.launchWhenCreated { aiPointHelpViewModel.getAiPointInfoHelp(this@KTTemplateGenKtActivity, 0) }
        }
    }

    override fun initData() {
        val type = ktFormType
        val value = ktFormValue
        if (type.isNullOrBlank() || value.isNullOrBlank()) {
            Toast.makeText(Utils.getApplication(), "无有效信息", Toast.LENGTH_SHORT).show()
            finish()
        }
        lifecycleScope.launchWhenCreated {
            // Loads the first page with all three filters null, then fetches the type list. The
            // filter layout is only filled on the main dispatcher after both calls return.
            mViewModel.getTemplateNext(null, null, null)
            val pptTypes = mViewModel.getPPTType()
            withContext(Dispatchers.Main, KTTemplateGenKtActivityTemplateFilterSetter(pptTypes, this@KTTemplateGenKtActivity))
        }
    }

    override fun initObserve() {
        // Each emission replaces the adapter's data, ends both the refresh and load-more
        // indicators, and shows the empty view only when the list is empty.
        mViewModel.templateList.observe(this) { templateList ->
            pptTemplateAdapter.setItemData(templateList)
            layout.pptTemplateRefresh.finishRefresh()
            layout.pptTemplateRefresh.finishLoadMore()
            layout.pptTemplateNodata.setVisible(templateList.isEmpty())
        }
        // Three view models report loading state to the same dialog, so whichever one emitted last
        // decides whether the dialog is shown.
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) showLoadingDialog(it.msg) else dismissLoadingDialog()
        }
        taskExportViewModel.mUiState.observe(this) {
            if (it.showLoading) showLoadingDialog(it.msg) else dismissLoadingDialog()
        }
        taskExportViewModel.createTaskResult.observe(this) {
            KTGenerateViewModel.showExportResult(this, it, KTTemplateGenKtActivityGoPreviewFinisher(this), KTTemplateGenKtActivityGoPreviewAfterNoOp, KTTemplateGenKtActivityExportRetrier(this))
        }
        aiPointHelpViewModel.mUiState.observe(this) {
            if (it.showLoading) showLoadingDialog(it.msg) else dismissLoadingDialog()
        }
        // mPayResultObserver is nullable, so this observation is registered only if it is non-null
        // when initObserve runs.
        aiPointHelpViewModel.mPayResultObserver?.observe(this) {
            lifecycleScope.launchWhenCreated(KTTemplateGenKtActivityInitObserveClosure6x1(this, it))
        }
        aiPointHelpViewModel.mBuyTemplateObserver.observe(this) {
            // Only a true emission starts export, and it checks the selection again because the
            // result arrives asynchronously.
            if (it) {
                val template = pptTemplateData
                if (template == null) {
                    Toast.makeText(Utils.getApplication(), "请选择模板", Toast.LENGTH_SHORT).show()
                    return@observe
                }
                startCreateKtTask(template)
            }
        }
    }

    internal fun startCreateKtTask(pptData: KTTemplateEntity) {
        // The checks are repeated here because this method is reached from the buy observer, not
        // only from onClickNextStep. The non-null assertions below depend on them.
        if (ktFormType.isNullOrBlank() || ktFormValue.isNullOrBlank()) {
            Toast.makeText(Utils.getApplication(), "无有效信息 2", Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launchWhenCreated {
            // startExportTask runs inside the coroutine, and its result comes back through
            // createTaskResult, which shows the export result with go-preview and retry handlers.
            taskExportViewModel.startExportTask(ktFormType!!, ktFormValue!!, pptData)
        }
    }

    override fun onRestart() {
        super.onRestart()
        aiPointHelpViewModel.onRestartActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        aiPointHelpViewModel.onDestroy()
    }
}
