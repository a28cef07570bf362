/*
 * Shows a PPT cover template as a vertical column of page images and lets the user either type a
 * topic or import long text or a file, both behind a login check. templateEntity comes from the
 * "data" extra through the ARouter injector, and initView relies on it. After initObserve, a
 * delayed runnable starts a keyboard-height provider whose observer lifts the bottom bar by the
 * keyboard height. onStart and onRestart reset that margin and open a 500 ms shield, and
 * kbListener and the back button both honour the same shield. Imported long text passes
 * PreviewSensitiveActivity.fastSensitiveCheck, and the outline page, once it reports success,
 * finishes this activity.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightObserver
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemTemplateCoverBinding
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptPreviewTemplateCoverBinding
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTImportSelectDialog
import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.ppt_ai.AIPPTConstants
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.dialog.AIVideoTipDialog
import com.jalvetec.laihuabase.utils.AiUseTipUtil
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.utils.SelectGenFileUtil
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

/**
 * AI—PPT，封面模版海报预览
 */
class PreviewCoverTemplateActivity: BasePPTActivity<BaseViewModel, KtAiPptPreviewTemplateCoverBinding>() {

    /**
     * This stays null until the runnable fires 500 ms after initObserve, so every use of it is
     * null-safe.
     */
    private var keyBoardPop: KeyboardHeightProvider? = null

    /**
     * Nothing here reassigns this value, so a reset sets the margin to 0 and a keyboard lift sets
     * it to the keyboard height.
     */
    private var originBtnBottomMargin = 0


    /**
     * A null value means the caller supplied nothing usable, and initView then closes the screen.
     */
    @Autowired(name = "data")
    @JvmField
    var templateEntity: PPTTemplateEntity? = null

    /**
     * This is assigned in initData, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var selectGenFileUtil: SelectGenFileUtil

    /**
     * These hold the source type and value of the most recent checkSensitiveAndExport call.
     */
    private var exportFromType:String?=null
    private var exportFromValue:String?=null

    override fun initVM(): BaseViewModel = BaseViewModel()

    override fun initView() {
        layout.pptTemplateCoverPreviewBack.setOnClickListener {
            // Taps within 500 ms of the last shield are ignored, and that includes the shield
            // opened by resetBottomMargin.
            if (timeShield.inShield(500)) return@setOnClickListener
            timeShield.newShield()
            // If unsent topic text is present, a confirm dialog opens instead of closing the
            // screen.
            if (layout.pptTemplateCoverPreviewInput.getInputText().isValid()) {
                AIVideoTipDialog.showBtnTip(this, "温馨提示", "视频未导出，确认退出？",
                    "取消", PreviewCoverTemplateActivityExitTipCancel,"退出",
                    PreviewCoverTemplateActivityExitTipLeave(this))
                return@setOnClickListener

            }
            finish()
        }
        layout.pptTemplateCoverPreviewInput.setWidgetRatio("343:56")
        layout.pptTemplateCoverPreviewInput.setInputHintText("请输入PPT主题")
        layout.pptTemplateCoverPreviewInput.setOnClickAddListener {
            requestLogin("PPT模板预览页 - 生成方案选择", PreviewCoverTemplateActivityAddLoginCallback(this))
        }
        layout.pptTemplateCoverPreviewInput.setOnClickGoListener {
            requestLogin("PPT模板预览页 - 生成按钮", PreviewCoverTemplateActivityGoLoginCallback(it, this))
        }
        // finish() does not return, so the tip setup and initImageList still run here.
        if (templateEntity == null) {
            Toast.makeText(Utils.getApplication(), "数据缺失", Toast.LENGTH_SHORT).show()
            finish()
        }
        if (AiUseTipUtil.needShowAiTip()) {
            layout.pptTemplatePreviewTip.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    AiUseTipUtil.autoShowAiTip(this@PreviewCoverTemplateActivity, "preVideoTemplate", true)
                }
            }
        } else {
            layout.pptTemplatePreviewTip.visibility = View.GONE
        }

        initImageList()
    }

    private fun initImageList() {
        // When there is no extension data or theme images, the layout's existing children stay as
        // they are.
        val theme_img = templateEntity?.getExtEntity()?.theme_img ?: return

        // Five URLs plus one empty entry give six slots, and the empty entry loads no image.
        val pathList = listOf(theme_img.thumb_url,theme_img.background_url,
            theme_img.table_content_url,theme_img.content_url,theme_img.end_url,"") // 凑齐6页显示
        val ll = layout.pptTemplateCoverPreviewLL
        // Only ConstraintLayout children count as slots. For example, with 4 slots, delta = 6 - 4
        // = 2, so two item views are inflated and appended.
        val childCount = ll.children.count { it is ConstraintLayout }
        val delta = pathList.size - childCount
        if (delta > 0) {
            // 代表添加delta个
            for (i in 0 until delta) {
                ll.addView(KtAiPptItemTemplateCoverBinding.inflate(layoutInflater, null, false).root)
            }
        } else if (delta < 0) {
            // 代表删除delta个
            for (i in 0 until abs(delta)) {
                // Each pass removes the last ConstraintLayout found when scanning from the end, so
                // surplus slots go from the bottom.
                for (index in ll.childCount - 1 downTo 0) {
                    if (ll.get(index) is ConstraintLayout) {
                        ll.removeViewAt(index)
                        break
                    }
                }
            }
        }

        // 此时已经一致了，填充数据了
        val coverViews = ll.children.filter(PreviewCoverTemplateActivityCoverViewFilter)
        // coverViews is a lazy sequence that is re-scanned by both count and forEach. A count
        // different from six throws and aborts initView.
        if (coverViews.count() != pathList.size) {
            throw IllegalStateException("数据不一致")
        }
        var index = 0
        coverViews.forEach { cover ->
            val item = pathList[index]
            val binding = KtAiPptItemTemplateCoverBinding.bind(cover)
            if (item.isValid()) {
                loadImage(this@PreviewCoverTemplateActivity, item, binding.itemCoverIv)
            }
            // Index 5 is the empty entry, and its slot is shrunk to 50dp below the last image.
            if (index == pathList.lastIndex) {
                // 最后一项的高度设置为50dp
                val rootView = binding.root
                val lp = rootView.layoutParams
                lp.height = 50f.getDpInt()
                rootView.layoutParams = lp
            }
            index++
        }
    }

    override fun initData() {
        selectGenFileUtil = SelectGenFileUtil(this)
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog(it.msg)
            } else {
                dismissLoadingDialog()
            }
        }

        // onDestroy removes this pending runnable, so it cannot start the provider after
        // destruction.
        layout.root.postDelayed(runnable, 500)
    }

    private val runnable = Runnable {
        try {
            // If construction or start fails, the error is printed and swallowed, and the bottom
            // bar then never follows the keyboard.
            keyBoardPop = KeyboardHeightProvider(this)
            keyBoardPop?.start()
            keyBoardPop?.setKeyboardHeightObserver(kbListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching while paused stops margin changes in the background, and onResume reattaches
        // the same observer.
        keyBoardPop?.setKeyboardHeightObserver(null)
    }

    override fun onResume() {
        super.onResume()
        keyBoardPop?.setKeyboardHeightObserver(kbListener)
    }

    override fun onRestart() {
        super.onRestart()
        JalvetecLogger.i( "onRestart")
        resetBottomMargin()
    }

    override fun onStart() {
        super.onStart()
        JalvetecLogger.i( "onStart")
        resetBottomMargin()
    }

    /**
     * This restores the base margin and starts a fresh shield, so kbListener ignores any heights
     * reported in the next 500 ms.
     */
    internal fun resetBottomMargin() {
        layout.pptTemplateCoverBottom.apply {
            val lp = this.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = originBtnBottomMargin
            setLayoutParams(lp)
        }
        JalvetecLogger.i( "resetBottomMargin")
        timeShield.newShield()
    }

    override fun onDestroy() {
        super.onDestroy()
        layout.root.removeCallbacks(runnable)
        keyBoardPop?.close()
    }

    /**
     * This one shield is shared by the back button, resetBottomMargin and kbListener.
     */
    private val timeShield = TimeShield()

    /**
     * For example, with a base margin of 0 and a reported height of 800, the bottom margin becomes
     * 800. A later height of 0 brings the margin back to base.
     */
    private val kbListener = KeyboardHeightObserver { h, _ ->
        JalvetecLogger.i( "kbListener $h")
        if (!timeShield.inShield(500)) {
            layout.pptTemplateCoverBottom.apply {
                val lp = this.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = originBtnBottomMargin + h
                setLayoutParams(lp)
            }
        }
    }

    /**
     * 弹出长文本/文件导入方式选择弹窗
     */
    internal fun openDialogFileCreateOrLongText() {
        val dialog = AiPPTImportSelectDialog()
        // Long-text edits are ignored, and only the generate action acts on the text.
        dialog.longTextUpdate = (PreviewCoverTemplateActivityLongTextUpdateIgnorer)

        dialog.longTextGenerateAction = { doc ->
            checkSensitiveAndExport("PPTPrecisFromTypeContent",doc)
        }

        dialog.pptFileGenerateAction = (PreviewCoverTemplateActivityFileImportAction(dialog, this))

        dialog.show(this@PreviewCoverTemplateActivity.supportFragmentManager, "PreviewPPTTemplateVideoSelectDialog")
    }

    internal fun checkSensitiveAndExport(fromType:String,fromValue:String){
        exportFromType = fromType
        exportFromValue = fromValue
        // The check runs once the lifecycle reaches at least CREATED, and its callbacks show and
        // hide this activity's loading dialog.
        lifecycleScope.launchWhenCreated {
            PreviewSensitiveActivity.fastSensitiveCheck(
                this@PreviewCoverTemplateActivity,
                fromType = fromType,
                fromValue = fromValue,
                createType = -1,
                onShowLoading = PreviewCoverTemplateActivitySensitiveCheckStart(this@PreviewCoverTemplateActivity),
                onHideLoading = PreviewCoverTemplateActivitySensitiveCheckEnd(this@PreviewCoverTemplateActivity),
                onCheckOk = PreviewCoverTemplateActivitySensitiveCheckPass(fromType,this@PreviewCoverTemplateActivity,fromValue)
            )
        }
    }

    internal fun openPPTPrecisePage(type: String, value: String, aiGenerateType: String) {
        // A null template shows a toast and navigates nowhere.
        if (templateEntity == null) {
            Toast.makeText(Utils.getApplication(), "数据缺失", Toast.LENGTH_SHORT).show()
        } else {
            JalvetecLogger.i( "打开大纲生成页面,用户希望:AI生成PPT , 生成大纲的来源是通过:" + AIPPTConstants.getFromTypeDebugInfo(type) + " 生成, 值是:" + value)
            // The outline page opens with type 1 and the template's elemKey, and this activity
            // finishes only when the result reports success.
            ARouterManager.navigationForResult(this@PreviewCoverTemplateActivity, "/kt_ai_ppt/PPTPrecisActivity",
                "type" to 1,
                "PPTPrecisCreateType" to type,
                "PPTPrecisValue" to value,
                "templateId" to templateEntity!!.elemKey,
                "PPTPrecisAiGenerateType" to aiGenerateType){ success, _ ->
                if (success) {
                    this@PreviewCoverTemplateActivity.finish()
                }
            }
        }
    }

    private fun requestLogin(source: String, callback: (Boolean) -> Unit) {
        // The source label identifies the calling button, and the callback receives a Boolean
        // login result.
        AccountRouter.requestLogin(this, source, "AIPPT", callback)
    }


}
