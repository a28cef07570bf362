/*
 * An Android screen for editing a report's title and body, with an AI prompt box that asks
 * GPTViewModel to write the body. Title and body arrive as intent extras "data" and "data_one" and
 * go back under the same keys with RESULT_OK on save. A generatorStatus flag decides whether the
 * generate button starts a request (after phone-binding and login checks) or cancels the one held
 * in currentRequestActionId. The aiTextObserver then resets the status, writes the result into the
 * body and asks for a fresh remaining-times count. A KeyboardHeightProvider sizes a placeholder
 * view to the keyboard, and an animated list offers sample prompts.
 */
package com.jalvetec.design.editor.ui.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.databinding.DActivityMetaEditReportBinding
import com.jalvetec.design.editor.ui.utils.GPTViewAnimationUtil
import com.jalvetec.design.editor.ui.view.GeneratorEditText
import com.jalvetec.design.editor.ui.vm.GPTViewModel
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.ext.getResDrawable
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.ext.setVisible as setPublicVisible
import com.jalvetec.laihuapublic.utils.trackEvent
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.xlog.JalvetecLogger
import java.util.regex.Pattern

class MetaReportContentEditActivity : BaseVmActivity<DActivityMetaEditReportBinding, GPTViewModel>() {

    companion object {
        /**
         * SPUtils key caching the total times from aiTimesObserver; initData reads it back before
         * the first update arrives.
         */
        const val KEY_GIVE_TIMES = "aiGiveTimes"
        /**
         * Read in initData: only when this is true (default false) and showInputMethod is set does
         * the screen focus the AI prompt and open the keyboard.
         */
        const val KEY_SHOW_FUNCTION_HELP = "showFunctionHelp"
        /**
         * Enforced on the body by a LengthFilter and shown as the counter's denominator, e.g.
         * "37/1000".
         */
        const val REPORT_MAX_TEXT_LEN = 1000
    }

    /**
     * Null when the extra is absent; initData passes the value straight to setText.
     */
    private val titleText: String? by lazy { intent.getStringExtra("data") }
    private val contentText: String? by lazy { intent.getStringExtra("data_one") }

    /**
     * Kept so that onDestroy can close it and detach its observer.
     */
    private var keyBoardPop: KeyboardHeightProvider? = null

    /**
     * Set from aiTimesObserver; trackAIEvent reports totalTimes minus remainingTimes as the use
     * count before the request.
     */
    private var totalTimes = 0
    private var remainingTimes = 0 //剩余次数
    private var userDefaultGiveTimes = 0 //用户默认赠送次数 默认0

    /**
     * Id returned by requestGeneratorText and handed to cancel; an empty string is sent when none
     * exists.
     */
    private var currentRequestActionId: String? = null
    /**
     * Receives dismissEditFragment(false) on save and onDismiss in onDestroy.
     */
    var mListener: Listener? = null
    /**
     * Every change must be followed by updateAiFunction, which sets the button meaning and whether
     * the prompt box is editable.
     */
    private var generatorStatus = GeneratorStatus.IDLE
    /**
     * Last prompt sent; the refresh button reuses it and only shows a toast while it is blank.
     */
    private var currentPrompt = ""
    /**
     * True while the running request came from the refresh button; it selects the cancel behaviour
     * and the analytics use_type.
     */
    private var onChangeTextAction = false//用户是否点击了换一换

    override fun getViewBinding() = DActivityMetaEditReportBinding.inflate(LayoutInflater.from(this))

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Makes the root clickable, so taps on empty areas stop there.
        binding.root.setOnClickListener {
        }
        binding.titleBar.setLeftIcon(getResDrawable(com.jalvetec.laihuapublic.R.mipmap.d_ic_back)) { onBackPressed() }
        binding.titleBar.mTvRightBg?.setPadding(14f.dpInt, 5f.dpInt, 14f.dpInt, 5f.dpInt)
        binding.titleBar.mTvRightBg?.textSize = 16f
        // Rejects an empty body with a toast; otherwise it stores the result, notifies the
        // listener, logs the click and finishes.
        binding.titleBar.setRightTextBgClickListener("保存") {
            if (TextUtils.isEmpty(binding.etReportContent.getText())) {
                "台本内容不能为空".toastS()
                return@setRightTextBgClickListener
            }
            saveData()
            mListener?.dismissEditFragment(false)
            trackAiClickEvent("保存")
            finish()
        }
        setListener()
        initAIHelperView()
        initKeyboard()

    }

    /**
     * Only read in initData and cleared once used, so the keyboard opens at most once per launch.
     */
    var showInputMethod = false
    /**
     * Focuses the prompt box and opens the keyboard. enableAiTextChangeListener is off during the
     * call, and any exception is swallowed.
     */
    private fun showInputMethod() {
        //弹起键盘
        try {
            binding.editReportAiEdit.performClick()
            binding.editReportAiEdit.requestFocus()
            enableAiTextChangeListener = false
            KeyboardUtils.showKeyboard(this, binding.editReportAiEdit)
            enableAiTextChangeListener = true
        } catch (e: Exception) {
        }


    }

    /**
     * The keyboard auto-opens after this delay; the AI text watcher is attached 10 ms later, so it
     * is in place only after that step.
     */
    private val initDelayTime = 500L

    private fun setListener() {
        binding.tvClear.setOnClickListener {
            binding.etReportContent.setText("")
            trackAiClickEvent("清空")
        }

        //屏蔽emoji表情
        val emoji =
            Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
            )

        // Filters run in order, so the length cap applies to what the emoji filter returns. They
        // also apply to setText, so AI results are capped at 1000 characters too.
        binding.etReportContent.filters = arrayOf<InputFilter>(
            MetaReportContentEditActivityEmojiFilter(emoji),
            InputFilter.LengthFilter(REPORT_MAX_TEXT_LEN)
        )
        binding.etReportContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Updates the counter, e.g. "12/1000". The clear button is disabled only when the body
            // is empty.
            override fun afterTextChanged(s: Editable?) {
                binding.tvCount.text = "${s?.length}/$REPORT_MAX_TEXT_LEN"
                val text = binding.etReportContent.getText()
                binding.tvClear.isEnabled = text == null || text.isNotEmpty()
            }

        })

        // The keyboard is hidden and phone binding is checked before anything else, so cancelling
        // also requires a bound phone. The "生成" click is logged even when a blank prompt is
        // refused.
        binding.editReportAiGenerate.setOnClickListener {
            binding.editReportAiEdit.clearFocus()
            KeyboardUtils.hideKeyboard(this@MetaReportContentEditActivity)
            if (!AccountRouter.getAccountMgr().isBindPhone()) {
                showBindPhone()
                return@setOnClickListener
            }
            if (generatorStatus == GeneratorStatus.IDLE) {
                if (binding.editReportAiEdit.text.toString().isBlank()) {
                    "请输入内容".toastS()
                } else if (AccountMgrV2.hasLogin()) {
                    //登录了尝试生成
                    startGeneratorAiText()
                } else {
                    //没有登录先调用登录
                    doLogin(MetaReportContentEditActivitySetListenerClosure4x1(this@MetaReportContentEditActivity))
                }
                trackAiClickEvent("生成")
            } else {
                //取消
                JalvetecLogger.i("取消")
                // The status is reset before cancel is sent. A refresh-started request clears the
                // prompt box and re-enables refresh, which was disabled when it started. Otherwise
                // currentPrompt is forgotten, so refresh shows a toast until the next generate.
                generatorStatus = GeneratorStatus.IDLE
                updateAiFunction()
                if (onChangeTextAction) {
                    //取消点击后清空文本
                    cleanAIEditText()
                    binding.tvRefresh.isEnabled = true
                } else {
                    currentPrompt = ""
                }
                viewModel.cancel(currentRequestActionId ?: "")
            }
        }
        // Puts the previous prompt back and regenerates with rePop=true. Refresh stays disabled
        // until a result arrives or the request is cancelled.
        binding.tvRefresh.setOnClickListener {
            if (currentPrompt.isBlank()) {
                "请先点击生成".toastS()
                return@setOnClickListener
            }
            binding.editReportAiEdit.setText(currentPrompt)
            startGeneratorAiText(true)
            binding.tvRefresh.isEnabled = false
            //换一换
            trackAiClickEvent("换一换")
        }

        // The tip list opens when the prompt box gains focus while empty, and closes when focus
        // leaves.
        binding.editReportAiEdit.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val isShow = hasFocus && binding.editReportAiEdit.text.isNullOrBlank()
            setAIHelperTipShow(isShow)
        }
        binding.ivCloseTip.setOnClickListener {
            setAIHelperTipShow(false)
        }

        binding.clAiHelpShow.setOnClickListener {
            setAIHelperTipShow(true)
        }
        //延后添加输入监听
        binding.editReportAiEdit.postDelayed({
            // Attached at 510 ms, after the delayed showInputMethod at 500 ms.
            binding.editReportAiEdit.addTextChangedListener(
                MetaReportContentEditActivityAiTextWatcher(this@MetaReportContentEditActivity)
            )
        }, initDelayTime + 10)
        // Consumes taps so they don't fall through to views under the tip panel.
        binding.clAiHelpTips.setOnClickListener {
            //消费点击事件
        }
    }

    private fun cleanAIEditText() {
        enableAiTextChangeListener = false //清空时不触发监听
        binding.editReportAiEdit.setText("")
        enableAiTextChangeListener = true
    }

    /**
     * Starts false and is set true only at the end of showInputMethod or cleanAIEditText.
     */
    internal var enableAiTextChangeListener = false


    /**
     * Checks for a blank prompt again because refresh reaches here directly. rePop records whether
     * refresh triggered the request; the id is kept for cancel.
     */
    private fun startGeneratorAiText(rePop: Boolean = false) {
        val inputText = binding.editReportAiEdit.text.toString()
        if (inputText.isBlank()) {
            "请输入内容".toastS()
            return
        }
        JalvetecLogger.i("开始生成")
        generatorStatus = GeneratorStatus.GENERATING
        currentPrompt = inputText
        currentRequestActionId = viewModel.requestGeneratorText(inputText)
        onChangeTextAction = rePop
        updateAiFunction()
    }


    private val animationUtil = GPTViewAnimationUtil()

    /**
     * A positive height that differs from the placeholder's resizes vFakeKeyboard. A zero height
     * leaves it unchanged, so closing the keyboard does not shrink it. Tracking starts 300 ms
     * after setup.
     */
    private fun initKeyboard() {
        val keyBoardPop = KeyboardHeightProvider(this)
        keyBoardPop.setKeyboardHeightObserver { height, _ ->
            if (height > 0) {
                if (height != binding.vFakeKeyboard.height) {
                    val wlp = binding.vFakeKeyboard.layoutParams
                    wlp.height = height
                    binding.vFakeKeyboard.layoutParams = wlp
                } else {
                    return@setKeyboardHeightObserver
                }
            }
        }
        binding.root.postDelayed({ keyBoardPop.start() }, 300)
        this.keyBoardPop = keyBoardPop
    }


    /**
     * Runs the block at once when logged in; otherwise it opens the login page and hands the block
     * to the result callback.
     */
    private fun doLogin(block: () -> Unit) {
        if (AccountMgrV2.hasLogin()) {
            block.invoke()
            return
        }
        AccountRouter.buildLoginPage(pageName = "平台", sensorsName = "播报页-编辑内容-ai生成")
            .navigationForResult(this, MetaReportContentEditActivityLoginResultCallback(block))
    }

    /**
     * IDLE unlocks the prompt box and labels the button "generate". GENERATING locks the box and
     * shows the cancel label.
     */
    private fun updateAiFunction() {
        if (generatorStatus == GeneratorStatus.IDLE) {
            binding.editReportAiEdit.isEnabled = true
            binding.editReportAiEdit.setStatus(GeneratorEditText.Status.IDLE)
            binding.editReportAiGenerate.setText(com.jalvetec.design.meta.R.string.generate)
        } else {
            binding.editReportAiEdit.isEnabled = false
            binding.editReportAiEdit.setStatus(GeneratorEditText.Status.GENERATING)
            binding.editReportAiGenerate.setText(com.jalvetec.laihuapublic.R.string.btn_cancel)
        }
    }

    override fun initData() {
        binding.etReportTitle.setText(titleText)
        binding.etReportContent.setText(contentText)

        // The keyboard opens only when both the flag and the stored preference are set.
        if (showInputMethod && SPUtils.getBoolean(KEY_SHOW_FUNCTION_HELP, false)) {
            binding.editReportAiEdit.postDelayed({
                this@MetaReportContentEditActivity.showInputMethod()
                this@MetaReportContentEditActivity.showInputMethod = false
            }, initDelayTime)
        }

        userDefaultGiveTimes =
            SPUtils.getInt(KEY_GIVE_TIMES, 0)
        // Every result returns to IDLE. On success the body is replaced and the cursor moves to
        // the end. Refresh is enabled whenever a prompt exists. Code 412 shows the out-of-times
        // dialog. Finally the times count is reloaded to reflect this use.
        viewModel.aiTextObserver.observe(this) {
            binding.editReportAiEdit.setStatus(GeneratorEditText.Status.IDLE)
            trackAIEvent(it.success, it.msg, it.cost_time, it.resultText?.length ?: 0)
            if (it.success) {
                //成功
                it.resultText?.let { s ->
                    binding.etReportContent.setText(s)
                    binding.etReportContent.selectionMoveEnd()
                }
                binding.tvRefresh.isEnabled = currentPrompt.isBlank().not()
            } else {
                binding.tvRefresh.isEnabled = currentPrompt.isBlank().not()
                if (it.code == 412) {
                    //可用次数不足
                    showNoTimeDialog()
                    trackEvent("AvatarEnterVIPDetailsPage", MetaReportContentEditActivityInitDataClosure2x2)
                }
            }
            generatorStatus = GeneratorStatus.IDLE
            updateAiFunction()
            viewModel.updateTimes()
        }
        // A null value zeroes remainingTimes and blanks the label. Otherwise, e.g. 10 original and
        // 3 remaining fills the label with 7 used of 10, and 10 is cached.
        viewModel.aiTimesObserver.observe(this) {
            if (it == null) {
                remainingTimes = 0
                binding.aiGeneratorTimes.text = ""
                return@observe
            }
            remainingTimes = it.getOpenaiTimes()
            totalTimes = it.getOriginalTimes()
            binding.aiGeneratorTimes.text = String.format(
                resources.getString(com.jalvetec.design.meta.R.string.ai_generator_times),
                it.getOriginalTimes() - remainingTimes,
                it.getOriginalTimes()
            )
            //缓存赠送次数
            userDefaultGiveTimes = it.getOriginalTimes()
            SPUtils.putInt(KEY_GIVE_TIMES, userDefaultGiveTimes)
        }
        viewModel.updateTimes()
    }

    private fun showNoTimeDialog() {

        // Hides the keyboard before the dialog appears.
        KeyboardUtils.hideKeyboard(this)
        ConfirmDialogFragment().apply {
            setTitle("温馨提示")
            setDescription("一键成文可用次数为0，请开通数字人会员补充次数")
            setOnNegativeClick("关闭", MetaReportContentEditActivityShowNoTimeDialogClosure1x1)
            setOnConfirmClick("立即开通", MetaReportContentEditActivityShowNoTimeDialogClosure1x2)
            show(supportFragmentManager)
        }
    }

    /**
     * Both values are trimmed and returned under the same keys the screen read them from.
     */
    private fun saveData() {
        val newtitle = binding.etReportTitle.text.toString().trim()
        val newContent = binding.etReportContent.getText().toString().trim()
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("data", newtitle)
            putExtra("data_one", newContent)
        })
    }


    /**
     * Stops the keyboard provider and detaches its observer, notifies the listener, then hides the
     * soft keyboard for whichever view holds focus.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        keyBoardPop?.close()
        keyBoardPop?.setKeyboardHeightObserver(null)
        mListener?.onDismiss()
        this@MetaReportContentEditActivity.getSystemService(Context.INPUT_METHOD_SERVICE)
            .let { it as InputMethodManager }
            .apply { hideSoftInputFromWindow(currentFocus?.windowToken, 0) }
        JalvetecLogger.i("onDestroyView")
    }

    interface Listener {
        fun onDismiss()
        fun toSelectImage()
        fun toSelectVideo()
        fun dismissEditFragment(show: Boolean)
    }

    /**
     * Sample prompts, built once. They back the adapter, the click-log index and the is_demo
     * check.
     */
    private val mTipDatas: ArrayList<String> by lazy(MetaReportContentEditActivityTipDatasInitializer)

    /**
     * Measured width plus start and end margins, e.g. 200 + 8 + 8 = 216. It needs a measured view
     * with MarginLayoutParams, or the cast fails.
     */
    private fun fullWidth(view: View): Int {
        val w = view.measuredWidth
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        return w + lp.marginEnd + lp.marginStart
    }

    /**
     * animationUtil must be initialised before setAIHelperTipShow(false), which drives it. The
     * app-level flag hides the times label, AI layout, refresh button and tip toggle when off.
     */
    private fun initAIHelperView() {
        binding.rvAiTip.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter = AITipAdapter()
        binding.rvAiTip.adapter = adapter
        binding.rvAiTip.addItemDecoration(
            FirstLastMarginItemDecoration(
                12f.dp2PxInt, 18f.dp2PxInt, 10f.dp2PxInt
            )
        )


        animationUtil.initView(binding.clAiHelpShow, binding.clAiHelpTips)

        //是否显示AI写作助手
        val showAIHelper = Injection.getAppInject().isShowAIWriterHelper()
        setAIHelperTipShow(false)
        binding.aiGeneratorTimes.setVisible(showAIHelper)
        binding.ffAiLayout.setVisible(showAIHelper)
        binding.tvRefresh.setVisible(showAIHelper)
        if (!showAIHelper) {
            setPublicVisible(binding.clAiHelpShow, false)
        }

    }

    /**
     * Lists mTipDatas. Tapping a row copies its text, kept in the view tag, into the prompt box.
     */
    inner class AITipAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        com.jalvetec.design.meta.R.layout.d_item_meta_ai_tips,
        mTipDatas
    ) {

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<TextView>(com.jalvetec.design.meta.R.id.tv_title)
                .apply {
                    text = item
                    tag = item
                    setOnClickListener {
                        val tag = it.tag as String
                        JalvetecLogger.d("点击了文本$tag")
                        binding.editReportAiEdit.setText(tag)
                        binding.editReportAiEdit.selectionMoveEnd()
                        // Logs 1-based positions, e.g. the first sample logs "示例1". indexOf picks
                        // the first match, so duplicate samples log the earlier position.
                        trackAiClickEvent("示例${mTipDatas.indexOf(tag) + 1}")
                    }
                }
        }

    }


    /**
     * All tip-panel showing and hiding goes through the animation helper.
     */
    internal fun setAIHelperTipShow(isShow: Boolean) {
        animationUtil.showList(isShow)
    }


    private fun showBindPhone() {
        ConfirmDialogFragment().apply {
            setTitle("温馨提示")
            setDescription("应国家政策/法规要求，使用一键成文功能需要绑定手机号")
            setOnNegativeClick("关闭", MetaReportContentEditActivityBindPhoneCloseListener)
            setOnConfirmClick("立即绑定", MetaReportContentEditActivityBindPhoneOpener)
            val fragmentManager = supportFragmentManager
            show(fragmentManager)
        }
    }

    /**
     * Reads the views when the result arrives, so prompt_count reflects the prompt box at that
     * moment. is_demo is true only when the prompt exactly equals a sample. return_count is sent
     * only on success. before_usecount comes from the last times update, before the observer
     * reloads the times.
     */
    private fun trackAIEvent(
        is_success: Boolean,
        err_msg: String?,
        cost_time: Long,
        result_count: Int
    ) {
        trackEvent("AvatarBroadcastAIHelper") { it.run {
            put("text_title", binding.etReportTitle.editableText.toString())
            put("text_count", binding.etReportContent.editableText.length)
            val input = binding.editReportAiEdit.editableText.toString()
            put("prompt_count", input.length)
            put("use_type", if (onChangeTextAction) "换一换" else "生成")
            put("is_demo", mTipDatas.contains(input))

            if (is_success) {
                put("return_count", result_count)
            }
            put("is_success", is_success)
            err_msg?.let { msg -> put("fail_reason", msg) }
            put("request_duration", cost_time)
            put("before_usecount", totalTimes - remainingTimes)
        } }

    }

    /**
     * Sends the click event with eventType as its type.
     */
    private fun trackAiClickEvent(eventType: String) {
        trackEvent("AvatarBroadcastAIHelperClick", MetaReportContentEditActivityAiClickTypeFiller(eventType))
    }

    /**
     * Two states: a request is running, or the screen is ready to send one.
     */
    private enum class GeneratorStatus {
        GENERATING,
        IDLE
    }

    override fun initViewModelClass() = GPTViewModel::class.java
}
