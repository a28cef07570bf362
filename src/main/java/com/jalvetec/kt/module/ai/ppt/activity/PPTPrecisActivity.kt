/*
 * Drives the outline-editing screen, where an AI-generated slide outline (a cover name plus
 * chapters of titles and optional body text) is streamed in, shown as cover and chapter card
 * views, edited by the user, and sent on for generation. Outline text comes either from a
 * markdownText extra or from the view model, whose LiveData observers parse it with
 * PPTEditEntity.parseMarkdownText and hand the first result to updateChapterDataToView. That
 * method reuses child views of pptPrecisLL and rebinds their listeners. The streamResponse flag
 * and the shared timeShield gate nearly every click. The touchScrollInStreamResponse flag decides
 * whether streamed updates keep auto-scrolling to the bottom.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.children
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jalvetec.cls.CLSLogger
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getLocationOnScreen as getScreenRect
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.iteratorViewTreeFilter
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptPrecisBinding
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTChapterEditDialog
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTTextContentDialog
import com.jalvetec.kt.module.ai.ppt.dialog.PPTCenterInputDialog
import com.jalvetec.kt.module.ai.ppt.dialog.PPTCenterTipDialog
import com.jalvetec.kt.module.ai.ppt.vm.AIPPTPreciseModel
import com.jalvetec.kt.module.ai.ppt.vm.AIPointHelpViewModel
import com.jalvetec.kt.module.ai.ppt.widget.chapter.ChapterCardLayout
import com.jalvetec.kt.module.ai.ppt.widget.chapter.ChapterCoverLayout
import com.jalvetec.kt.module.ai.ppt.widget.chapter.ChapterTitleLayout
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterContent
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterData
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterTitle
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterTitleParent
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.PPTEditEntity
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

/**
 * @Description  PPT精细化 -- 大纲编辑页面
 */
class PPTPrecisActivity : BasePPTActivity<AIPPTPreciseModel, KtAiPptPrecisBinding>() {

    //最大标题的层级
    internal val maxTitleLevel = 1

    //标题 来源 ,type 标记主题来源
    @Autowired
    @JvmField
    var precisFormType: String? = null

    //标题 来源 value
    @Autowired
    @JvmField
    var precisFormValue: String? = null

    //模板ID
    @Autowired
    @JvmField
    var templateId: String? = null

    //PPT类型,0 视频 1 ppt
    @Autowired
    @JvmField
    var createType: Int = 0

    //强制使用的,AI生成方式
    @Autowired
    @JvmField
    var aiGenerateType: String? = null

    //不为空时,直接包裹次内容生成
    @Autowired
    @JvmField
    var markdownText: String? = null

    //编辑数据
    var pptEditEntity: PPTEditEntity? = null

    //缓存生成PPT的正文内容
    private var cacheFileContent: String? = null

    //当前大纲是否包含正文，用于区分ppt是（标题，正文）模式还是（标题，子标题）模式
    private var hasContent = true

    /**
     * One debounce instance shared by back, rebuild, next and every edit dialog, so a tap on any
     * of them restarts the window that all the others check.
     */
    internal val timeShield = TimeShield()

    /**
     * Owns the loading state, payment result and template-purchase events observed in initObserve,
     * and receives the onRestart and onDestroy callbacks forwarded below.
     */
    internal val aiPointHelpViewModel = AIPointHelpViewModel("PPT 大纲页面")

    /**
     * Starts true, so edits and the next step stay blocked until the view model reports streamEnd
     * or streamFail.
     */
    private var streamResponse = true

    /**
     * Set by the first failure dialog shown, so later failures in the same screen do not stack
     * another confirm dialog.
     */
    private var showParseFailDialog = false

    override fun initVM(): AIPPTPreciseModel = AIPPTPreciseModel()

    override fun initView() {
        layout.pptPrecisBack.setOnClickListener {
            onBackPressed()
        }
        layout.pptPrecisReBuild.setOnClickListener {
            // Unlike the next button, the streaming check comes before the shield here, so a tap
            // made while streaming does not restart the debounce window.
            if (streamResponse) {
                toastS("正在生成PPT大纲，请稍后再试")
                return@setOnClickListener
            }
            if (timeShield.inShield(1000)) return@setOnClickListener
            timeShield.newShield()
            generatePPTMarkdown()
        }
        layout.pptPrecisNext.setOnClickListener {
            if (timeShield.inShield(1500)) return@setOnClickListener
            timeShield.newShield()
            if (streamResponse) {
                toastS("正在生成PPT大纲，请稍后再试")
                return@setOnClickListener
            }
            // Nothing happens when no outline has been parsed yet, because pptEditEntity is still
            // null.
            pptEditEntity?.run {
                val invalidData = getInvalidData()
                if (invalidData.isNotEmpty()) {
                    // Only the first empty item is scrolled to; passing false is meant to keep it
                    // from scrolling when it is already on screen.
                    smoothScrollToData(invalidData[0], false)
                    showCenterTip("存在文本框内容为空，请输入后重新尝试")
                    return@setOnClickListener
                }
                val markdownText = toMarkdownText()
                Log.i(TAG, "toMarkdownText:\n$markdownText")
                // With a template already chosen, the follow-up work runs in a lifecycle
                // coroutine; otherwise the markdown and createType are routed to template
                // selection.
                if (templateId.isValid()) {
                    lifecycleScope.launchWhenCreated(
                        PPTPrecisActivityInitViewClosure3x1x1(this@PPTPrecisActivity)
                    )
                } else {
                    ARouterManager.navigation<Any>(
                        "/kt_ai_ppt/pptTemplateSelectActivity", *arrayOf<Pair<String, Any?>>(
                            "type" to createType,
                            "markDownText" to markdownText
                        )
                    )
                }
            }
        }
        // The button label is changed only when a template is already known; 0 and 1 follow the
        // createType field's meaning, and any other value keeps the layout's text.
        if (templateId.isValid()) {
            when (createType) {
                0 -> {
                    layout.pptPrecisNext.text = "生成动画视频"
                }
                1 -> {
                    layout.pptPrecisNext.text = "生成PPT"
                }
            }
        }
        // The viewport bottom is taken as a fraction of the content height. For example, a 1000 px
        // viewport scrolled to 800 px over 2000 px of content gives 0.9, which passes 0.88 and
        // clears the touch flag, so auto-scroll resumes once the user drags back near the end.
        layout.pptPrecisScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val curBottom =
                (layout.pptPrecisScrollView.measuredHeight + scrollY).toFloat() / layout.pptPrecisLL.measuredHeight
            if (layout.pptPrecisLL.measuredHeight > layout.pptPrecisScrollView.measuredHeight
                && streamResponse && touchScrollInStreamResponse
            ) {
                if (curBottom > 0.88f) {
                    touchScrollInStreamResponse = false
                }
            }
        }
        // The buttons are dimmed here, before initData, so the state is set before any generation
        // starts.
        setStreamResponse(true)
    }

    override fun initData() {
        // A supplied outline skips generation entirely; only the first parsed entity is used, and
        // a parse failure ends the screen.
        if (markdownText.isValid()) {
            CLSLogger.writeToLog("有大纲数据,直接使用大纲的数据")
            val parseItems = PPTEditEntity.parseMarkdownText(this.markdownText ?: "")
            if (parseItems.isEmpty()) {
                Toast.makeText(Utils.getApplication(), "解析数据失败", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                hasContent = parseItems[0].hasContent()
                CLSLogger.writeToLog("当前大纲编辑模式,可添加正文:$hasContent")
                updateChapterDataToView(parseItems[0])
            }
            //markdownText 消耗了
            layout.pptPrecisReBuild.setVisible(false)
        } else {
            generatePPTMarkdown()
        }
    }

    /**
     * Dispatches on precisFormType to one of three view-model calls. An unknown type does nothing,
     * and an empty precisFormValue only shows a toast.
     */
    internal fun generatePPTMarkdown() {
        if (precisFormValue.isValid()) {
            CLSLogger.writeToLog("本次大纲,生成类型:$precisFormType 生成来源:$precisFormValue AI生成方式:$aiGenerateType")
            when (precisFormType) {
                "PPTPrecisFromTypeContent" -> {
                    CLSLogger.writeToLog("本次大纲,由长文本生成:$precisFormValue")
                    mViewModel.stringContentToPPT(precisFormValue ?: "", aiGenerateType)
                }
                "PPTPrecisFromTypeFile" -> {
                    CLSLogger.writeToLog("本次大纲,由ppt文件生成:$precisFormValue")
                    // The first run uploads the file; the createFileContend observer then caches
                    // its extracted text, so a rebuild sends that text instead of uploading again.
                    if (cacheFileContent.isValid()) {
                        CLSLogger.writeToLog("已有正文缓存,不上传文件,直接使用正文生成 大纲:$cacheFileContent")
                        mViewModel.stringContentToPPT(cacheFileContent ?: "", aiGenerateType)
                    } else {
                        CLSLogger.writeToLog("首次生成,将进行上传:$precisFormValue")
                        mViewModel.fileContentToPPT(precisFormValue ?: "", aiGenerateType)
                    }
                }
                "PPTPrecisFromTypeTitle" -> {
                    CLSLogger.writeToLog("本次大纲,由标题生成:$precisFormValue")
                    mViewModel.stringTitleToPPT(precisFormValue ?: "")
                }
            }
        } else {
            Toast.makeText(Utils.getApplication(), "未找到生成大纲的来源", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only the alpha changes here; the buttons stay clickable, so each click handler has to check
     * streamResponse itself.
     */
    private fun setStreamResponse(value: Boolean) {
        streamResponse = value
        if (value) {
            layout.pptPrecisNext.alpha = 0.3f
            layout.pptPrecisReBuild.alpha = 0.3f
        } else {
            layout.pptPrecisNext.alpha = 1f
            layout.pptPrecisReBuild.alpha = 1f
        }
    }

    override fun initObserve() {

        mViewModel.streamStart.observe(this) {
            setStreamResponse(true)
            // A new stream clears any earlier touch, so each generation starts out auto-scrolling.
            touchScrollInStreamResponse = false
            JalvetecLogger.i(it)
        }

        mViewModel.streamEnd.observe(this) {
            JalvetecLogger.i(it)
            setStreamResponse(false)
            // The scroll is repeated after 100 ms so that a height measured in a later layout pass
            // is also reached.
            if (!touchScrollInStreamResponse) {
                layout.pptPrecisScrollView.smoothScrollTo(0, layout.pptPrecisLL.measuredHeight)
                layout.pptPrecisScrollView.postDelayed({
                    layout.pptPrecisScrollView.smoothScrollTo(0, layout.pptPrecisLL.measuredHeight)
                }, 100)
            }
            // If the whole stream ended without yielding a parseable outline, the user can only
            // confirm and leave.
            if (pptEditEntity == null && !showParseFailDialog) {
                showParseFailDialog = true
                showSingleConfirm("生成失败,请检查您的输入文本", PPTPrecisActivityOutlineFailFinisher(this))
            }
        }

        //停止生成
        mViewModel.streamFail.observe(this) {
            CLSLogger.writeToLog(it)
            setStreamResponse(false)
            // Exit and retry are handled by separate callback objects bound to this activity.
            showTip(
                "大纲生成失败，请重试",
                negativeText = "退出",
                negativeCallback = PPTPrecisActivityStreamFailExit(this),
                positiveText = "重试",
                positiveCb = PPTPrecisActivityStreamFailRetry(this)
            )
        }

        //生成PPT精细化数据
        mViewModel.createPPTPrecis.observe(this) {
            JalvetecLogger.i("收到总数据流")
            // Parses the complete outline and replaces the views with its first entity; an empty
            // parse leaves the current views untouched.
            val parseItems = PPTEditEntity.parseMarkdownText(it!!)
            if (parseItems.isEmpty()) {
                Toast.makeText(Utils.getApplication(), "解析数据失败", Toast.LENGTH_SHORT).show()
                return@observe
            }
            hasContent = parseItems[0].hasContent()
            JalvetecLogger.i("当前大纲编辑模式,可添加正文:$hasContent")
            updateChapterDataToView(parseItems[0])
        }

        // Each emission is parsed whole and redrawn, so views are reconciled repeatedly while text
        // streams in. Errors in the handler, such as a null value or a view-count mismatch, are
        // caught and logged.
        mViewModel.createPPTPrecisStringResponse.observe(this) {
            try {
                JalvetecLogger.i("收到正文的数据流 $it")
                val startTime = System.currentTimeMillis()
                if (it.isValid()) {
                    // A 400 prefix is reported as sensitive input and any other error code as a
                    // generic failure, but parsing below still runs on the same text.
                    if (it!!.startsWith("Error code: 400")) {
                        if (!showParseFailDialog) {
                            showParseFailDialog = true
                            showSingleConfirm("当前的输入含有敏感词汇", PPTPrecisActivitySensitiveInputFinisher(this))
                        }
                    } else if (it.startsWith("Error code:")) {
                        if (!showParseFailDialog) {
                            showParseFailDialog = true
                            showSingleConfirm("生成失败(1)", PPTPrecisActivityErrorCodeFinisher(this))
                        }
                    }
                }
                val parseItems = PPTEditEntity.parseMarkdownText(it!!)
                if (parseItems.isEmpty()) {
                    // Text that does not parse is treated as a failure only past 30 characters.
                    // Shorter output, such as a 20-character partial first chunk, is ignored as
                    // still incomplete.
                    if (it.length > 30) {
                        if (!showParseFailDialog) {
                            showParseFailDialog = true
                            showSingleConfirm("生成失败,请检查您的输入", PPTPrecisActivityContentParseFailFinisher(this))
                        }
                    }
                } else {
                    hasContent = parseItems[0].hasContent()
                    JalvetecLogger.i("当前大纲编辑模式,可添加正文:$hasContent")
                    updateChapterDataToView(parseItems[0])
                }
                // Auto-scroll follows the new text unless the user has touched the scroll view
                // during this stream.
                if (!touchScrollInStreamResponse) {
                    layout.pptPrecisScrollView.smoothScrollTo(0, layout.pptPrecisLL.measuredHeight)
                }
                val cost = System.currentTimeMillis() - startTime
                JalvetecLogger.i("更新一次组件耗时: $cost")
            } catch (e: Exception) {
                e.printStackTrace()
                CLSLogger.writeToLog("处理大纲数据过程中发生错误 ${e.localizedMessage}")
                JalvetecLogger.e(e, "处理大纲数据过程中发生错误")
            }
        }

        //缓存使用文件生成的正文内容
        mViewModel.createFileContend.observe(this) {
            cacheFileContent = it
            Log.i(TAG, "缓存了正文:$cacheFileContent")
        }

        //请求状态
        mViewModel.mUiState.observe(this) {
            // Loading follows showLoading on each state; an error string is toasted only when it
            // is non-null and valid.
            if (it.showLoading) {
                showLoadingDialog(it.msg)
            } else {
                dismissLoadingDialog()
            }
            val showError = it.showError
            if (showError != null && showError.isValid()) {
                ToastUtils.show(showError)
            }
        }

        aiPointHelpViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog(it.msg)
            } else {
                dismissLoadingDialog()
            }
        }

        aiPointHelpViewModel.mPayResultObserver?.observe(this) {
            lifecycleScope.launchWhenCreated(PPTPrecisActivityInitObserveClosure9x1(this, it))
        }

        aiPointHelpViewModel.mBuyTemplateObserver.observe(this) {
            // On a true event the current outline is sent with the chosen template and cover to
            // generation; without outline data a toast is shown instead.
            if (it!!) {
                pptEditEntity?.run {
                    val markdownText = toMarkdownText()
                    PPTRouter.startGeneratePPTActivity(
                        templateId ?: "", pptCover, markdownText, createType
                    )
                } ?: Toast.makeText(Utils.getApplication(), "未找到大纲数据", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Forwarded so the helper view model can react when the user comes back to this screen.
     */
    override fun onRestart() {
        super.onRestart()
        aiPointHelpViewModel.onRestartActivity()
    }

    /**
     * A chapter can be added only while there are fewer than 10, and deleted only while more than
     * one remains. Each change redraws the whole outline through notifyPPTDataChange.
     */
    private fun showChapterMoreDialog(d: ChapterData) {
        if (streamResponse) return
        val more = AiPPTChapterEditDialog()
        more.showEditText = false
        more.clickAddSameLevel = {
            pptEditEntity?.run {
                if (chapters.size < 10) {
                    val newChapter = ChapterData()
                    // A new chapter gets one title built to maxTitleLevel depth, so it matches the
                    // structure of parsed chapters.
                    newChapter.addChildTitle(buildTitle(newChapter, maxTitleLevel, 0, ""))
                    chapters.add(newChapter)
                    notifyPPTDataChange()
                    smoothScrollToData(newChapter)
                } else {
                    showCenterTip("最多支持10个章节，超出生成效果不佳")
                }
            }
        }
        more.clickAddNextLevel = {
            val newTitle = buildTitle(d, maxTitleLevel, 0, "")
            d.addChildTitle(newTitle)
            notifyPPTDataChange()
            smoothScrollToData(newTitle)
        }
        more.clickDelete = {
            pptEditEntity?.run {
                if (chapters.size == 1) {
                    showCenterTip("为确保作品质量，最少保留1个章节")
                } else if (chapters.contains(d)) {
                    chapters.remove(d)
                    notifyPPTDataChange()
                }
            }
        }
        more.show(supportFragmentManager, "edit ppt chapter more dialog")
    }

    private fun showTitleMoreDialog(view: ChapterTitleLayout, d: ChapterTitle) {
        if (streamResponse) return
        val more = AiPPTChapterEditDialog()
        more.showEditText = false
        // With maxTitleLevel at 1, titles at level 1 cannot get children, so the add-next option
        // is hidden for them.
        more.showAddNext = d.level != maxTitleLevel
        more.clickAddSameLevel = PPTPrecisActivitySameLevelTitleAdder(d, this)
        more.clickAddNextLevel = PPTPrecisActivityNextLevelTitleAdder(d, this)
        more.clickDelete = PPTPrecisActivityTitleDeleter(d, this)
        more.show(supportFragmentManager, "edit ppt chapter child dialog")
    }

    /**
     * 递归构建 章节标题结构
     * @param maxLevel 还需要创建的层数
     */
    fun buildTitle(
        parent: ChapterTitleParent, maxLevel: Int, level: Int, name: String
    ): ChapterTitle {
        // The recursion descends until maxLevel reaches 0. For example, maxLevel 1 at level 0
        // yields a level-0 title with one level-1 child, and that leaf holds one empty content
        // item when hasContent is true.
        val title = ChapterTitle(level, parent)
        if (maxLevel > 0) {
            //有下一层标题
            title.addChildTitle(buildTitle(title, maxLevel - 1, level + 1, ""))
        }
        if (hasContent && maxLevel == 0) {
            //最后一级,且数据有内容
            title.addContent(ChapterContent(title).apply { content = "" })
        }
        return title
    }

    /**
     * 重新设置数据改变
     */
    fun notifyPPTDataChange() {
        // A no-op until an outline has been parsed.
        pptEditEntity?.run { updateChapterDataToView(this) }
    }

    /**
     * 将数据设置给UI
     */
    private fun updateChapterDataToView(data: PPTEditEntity) {
        // Views are reused rather than rebuilt. For each kind, cover or chapter card, the child
        // count is brought to the data size by appending or removing from the end, and then views
        // are bound by index. Listeners are reassigned on every call because a reused view may now
        // show different data.
        this.pptEditEntity = data
        layout.pptPrecisLL.apply {
            //设置封面
            val coverList = mutableListOf(data.pptCover)
            (children
                .count { it is ChapterCoverLayout })
                .let {
                    // Only one cover exists, so this adds one cover view on the first call and
                    // changes nothing afterwards.
                    val change = coverList.size - it
                    if (change > 0) {
                        //  coverList.size > it 封面增加
                        for (i in 0 until change) {
                            this@apply.addView(ChapterCoverLayout(this@PPTPrecisActivity).apply {
                                this.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                    topMargin = 6f.getDpInt()
                                }
                            })
                        }
                    } else if (change < 0) {
                        //coverList.size < it 封面减少
                        val overAbs = abs(change)
                        for (i in 0 until overAbs) {
                            // Scanning from the end removes the last matching child, leaving views
                            // of the other kind in place.
                            for (index in this@apply.childCount - 1 downTo 0) {
                                if (this@apply[index] is ChapterCoverLayout) {
                                    this@apply.removeViewAt(index)
                                    break
                                }
                            }
                        }
                    }
                }
            //设置封面
            val coverViews = children
                .filter(PPTPrecisActivityCoverViewFilter)
            // A guard that the add/remove pass above matched views to data one for one.
            if (coverViews.count() != coverList.size) {
                throw IllegalStateException("数据不一致")
            }
            coverViews.forEachIndexed { index, t1 ->
                val t2 = coverList[index]
                (t1 as ChapterCoverLayout).setCoverName(t2)
                t1.onClickCoverName = {
                    if (timeShield.inShield(500) || streamResponse) {
                        JalvetecLogger.i("过滤频繁点击 / 不响应点击的状态")
                    } else {
                        timeShield.newShield()
                        PPTCenterInputDialog(
                            this@PPTPrecisActivity,
                            it,
                            PPTPrecisActivityCoverNameUpdater(this@PPTPrecisActivity, t1)
                        ).show()
                    }
                }
            }

            //重置章节卡片
            val chapters = data.chapters
            (children
                .count { it is ChapterCardLayout })
                .let {
                    // For example, 3 card views and 5 chapters append 2 cards, while 5 views and 3
                    // chapters remove the last 2 cards.
                    val change = chapters.size - it
                    if (change > 0) {
                        //  chapters.size > it 章节增加
                        for (i in 0 until change) {
                            this@apply.addView(ChapterCardLayout(this@PPTPrecisActivity).apply {
                                this.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                    topMargin = 12f.getDpInt()
                                }
                            })
                        }
                    } else if (change < 0) {
                        //chapters.size < it 章节减少
                        val overAbs = abs(change)
                        for (i in 0 until overAbs) {
                            for (index in this@apply.childCount - 1 downTo 0) {
                                if (this@apply[index] is ChapterCardLayout) {
                                    this@apply.removeViewAt(index)
                                    break
                                }
                            }
                        }
                    }
                }
            //重置章节卡片数据
            val cardViews = children
                .filter(PPTPrecisActivityChapterCardFilter)
            // Throws if reconciliation left a count mismatch; in the streaming observer this is
            // caught and logged.
            if (cardViews.count() != chapters.size) {
                throw IllegalStateException("数据不一致")
            }
            cardViews.forEachIndexed { index, t1 ->
                val t2 = chapters[index]
                val cardLayout = t1 as ChapterCardLayout
                cardLayout.clickTitleListener = { view, d ->
                    if (timeShield.inShield(500) || streamResponse) {
                        JalvetecLogger.i("过滤频繁点击 / 不响应点击的状态")
                    } else {
                        timeShield.newShield()
                        PPTCenterInputDialog(
                            this@PPTPrecisActivity,
                            d.title ?: "",
                            PPTPrecisActivityTitleUpdater(d, view)
                        ).show()
                    }
                }
                cardLayout.clickTitleMoreListener = { view, d ->
                    showTitleMoreDialog(view, d)
                }
                // t2 is captured per card, so the chapter menu acts on the chapter bound at this
                // index in this call.
                cardLayout.clickCardMoreListener = {
                    showChapterMoreDialog(t2)
                }
                cardLayout.clickCardTitleListener = { d ->
                    if (timeShield.inShield(500) || streamResponse) {
                        JalvetecLogger.i("过滤频繁点击 / 不响应点击的状态")
                    } else {
                        timeShield.newShield()
                        PPTCenterInputDialog(
                            this@PPTPrecisActivity,
                            d.title ?: "",
                            PPTPrecisActivityChapterTitleUpdater(d, cardLayout)
                        ).show()
                    }
                }
                // Body text is editable only when streaming has finished; unlike the title edits,
                // this one has no debounce.
                cardLayout.editContentAction = { container, data ->
                    if (!streamResponse) {
                        AiPPTTextContentDialog(
                            data.content ?: "",
                            PPTPrecisActivityContentUpdater(data, container)
                        ).show(supportFragmentManager, "AiPPTTextContentDialog")
                    }
                }
                // Data is set after the listeners, so the card already has its callbacks when it
                // renders t2.
                cardLayout.setData(t2)
            }
        }
    }

    fun showCenterTip(text: String) {
        PPTCenterTipDialog(this, text).show()
    }

    /**
     * 滚动到数据
     * @param targetData 被点击的数据
     */
    fun smoothScrollToData(targetData: Any, outScreenScroll: Boolean = true) {
        // Posting to the root waits for a pending layout, so views just added by
        // notifyPPTDataChange can be found and measured.
        layout.root.post {
            val filter = PPTPrecisActivityScrollTargetFinder(targetData, this, outScreenScroll)
            layout.pptPrecisLL.iteratorViewTreeFilter { view, depth -> filter(view, depth) }
        }
    }

    /**
     * 点击/新增 的 view 滚动到中心
     */
    fun smoothScrollToCenter(view: View, outScreenScroll: Boolean) {
        // getLocalVisibleRect gives the view's visible part in its own coordinates, and this is
        // compared against a rect the size of the scroll view.
        val rect = Rect()
        view.getLocalVisibleRect(rect)
        //滚动容器自身的可见区域
        val visible = Rect(
            0, 0, layout.pptPrecisScrollView.measuredWidth, layout.pptPrecisScrollView.measuredHeight
        )
        val contains = visible.contains(rect)
        if (!contains) {
            // When the view is not fully inside, it is scrolled by its top minus half the
            // viewport. For example, with a 1200 px viewport and top 100, the scroll is by -500.
            val check = layout.pptPrecisScrollView.measuredHeight * 0.5f
            val needScroll = rect.top - check
            layout.pptPrecisScrollView.smoothScrollBy(0, needScroll.toInt())
        }
    }

    //是否是流式响应过程中的 手指接触的滚动
    private var touchScrollInStreamResponse = false

    /**
     * Any touch landing inside the scroll view's screen bounds during streaming marks the user as
     * scrolling, which stops the auto-scroll to the bottom until the scroll listener clears it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (streamResponse && layout.pptPrecisScrollView.getScreenRect()
                .contains(ev.rawX.toInt(), ev.rawY.toInt())
        ) {
            touchScrollInStreamResponse = true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Lets other classes finish the screen without going through the confirm dialog below.
     */
    internal fun superOnBackPressed() = super.onBackPressed()

    /**
     * Back is debounced with the shared shield, and leaving requires confirming that the outline
     * will not be kept.
     */
    override fun onBackPressed() {
        if (timeShield.inShield(500)) {
            JalvetecLogger.i("过滤频繁点击")
            return
        }
        timeShield.newShield()
        //提示确认是否要离开
        showTip("退出后将不会保存大纲") {
            super.onBackPressed()
        }
    }

    /**
     * Forwarded so the helper view model can release what it holds when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        aiPointHelpViewModel.onDestroy()
    }
}
