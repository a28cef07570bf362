package com.jalvetec.kt.module.creative.editor.activity.aitalk

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.clamp
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.iteratorViewTree
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightObserver
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.kt.module.creative.core.mgr.AiTalkMgr
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkContent
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkQuality
import com.jalvetec.kt.module.creative.core.model.ext.prepareTemplate
import com.jalvetec.kt.module.creative.core.model.sprite.SpriteSpeakAble
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ActivityAiTalkBinding
import com.jalvetec.kt.module.creative.editor.dialog.AiTalkVideoProcessDialog
import com.jalvetec.kt.module.creative.editor.draft.talk.AiTalkDraftSaveAdapter
import com.jalvetec.kt.module.creative.editor.fragment.talk.AiTakTemplateFragment
import com.jalvetec.kt.module.creative.editor.fragment.talk.ChatType
import com.jalvetec.kt.module.creative.editor.fragment.talk.RoleDubFragment
import com.jalvetec.kt.module.creative.editor.fragment.talk.SelectBackgroundFragment
import com.jalvetec.kt.module.creative.editor.fragment.talk.TalkFragment
import com.jalvetec.kt.module.creative.editor.fragment.talk.TalkPreviewFragment
import com.jalvetec.kt.module.creative.editor.utils.TalkTemplateStatusManager
import com.jalvetec.kt.module.creative.editor.utils.aiTalkBackground
import com.jalvetec.kt.module.creative.editor.utils.aiTalkChatList
import com.jalvetec.kt.module.creative.editor.utils.getTone
import com.jalvetec.kt.module.creative.editor.utils.readAiTalkWork
import com.jalvetec.kt.module.creative.editor.vm.aitalk.AiTalkMainViewModel
import com.jalvetec.kt.module.creative.editor.widget.talk.QualityPopupWindow
import com.jalvetec.kt.module.creative.editor.widget.talk.TalkSaveTipDialog
import com.jalvetec.kt.module.creative.editor.widget.talk.TalkVipTipDialog
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.unclassed.service.ISensitiveWordMgr
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.utils.PageRecord
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

@RequiresPermissions(
    permissions = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE],
    denyContent = "我们需要存储权限来下载素材以及保存作品，请授予该权限。"
)
class AiTalkActivity : BaseBindVMActivity<AiTalkMainViewModel, ActivityAiTalkBinding>(),
    View.OnClickListener,
    TalkPreviewFragment.PreviewEventListener {
    //带入aiTalk的模板
    private var currentUseTemplateModel: TemplateModel? = null

    //正在编辑的aiTalk对象
    private var currentOpenDraft: DraftEntity? = null

    /**
     * Per-day export counter kept in SPUtils under a key that embeds the current date.
     */
    companion object {
        //最大导出次数限制
        const val AI_TALK_MAX_EXPORT = 20

        /**
         * SPUtils boolean key that is reported in the synthesis tracking event and reset to false
         * when the user leaves without saving.
         */
        const val AI_TALK_USE_LIBRARY = "ai_talk_use_library"

        /**
         * Reads today's count (0 if absent) and writes it back plus one; calls on a different day
         * use a different key, so the count starts again from 0.
         */
        fun convertTimesAdd() {
            val key = getConvertKey()
            val times = SPUtils.getInt(key, 0)
            SPUtils.putInt(key, times + 1)
        }

        /**
         * True once today's count reaches the limit: with AI_TALK_MAX_EXPORT at 20, a stored value
         * of 19 returns false and 20 or more returns true.
         */
        fun maxConvertTimes(): Boolean {
            val key = getConvertKey()
            val times = SPUtils.getInt(key, 0)
            return times >= AI_TALK_MAX_EXPORT
        }

        /**
         * Formats the current date as yyyyMMdd, so the key changes at each calendar day and
         * yesterday's count is simply never read again.
         */
        private fun getConvertKey(): String {
            val now = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
            return "aiTalkConvert_$now"
        }
    }

    /**
     * Used for the export-time sensitive-word check; disposed when the progress dialog is
     * cancelled and in onDestroy.
     */
    private val sensitiveWordMgr: ISensitiveWordMgr = UnclassedRouter.service.sensitiveWordMgr
    private var keyBoardPop: KeyboardHeightProvider? = null
    /**
     * Set from the keyboard observer; dispatchTouchEvent only hides the keyboard while this is
     * true.
     */
    private var isKeyBoardOpen = false

    override fun initVM(): AiTalkMainViewModel {
        return AiTalkMainViewModel()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    /**
     * The control-bar listener and keyboard provider are set up before fragments are shown; the
     * chat panel is shown first, then quality and watermark default to 1080P without watermark for
     * VIP and 720P with watermark otherwise, and updateView(false) sizes the panel without
     * animation.
     */
    override fun initView() {
        setWindowInspect(layout.root)
        fragmentTalk.onControlTouchListener = controlBarTouchListener()
        listenerInputMethod()
        layout.aiTalkBack.setOnClickListener(this)
        layout.tvExport.setOnClickListener(this)
        layout.aiTalkQuality.setOnClickListener(this)
        initFragments()
        showToActivityBottom(fragmentTalk)
        if (hasVipRights()) {
            setOutputQuality(AiTalkQuality.RESOLUTION_1080P)
            fragmentPreview.setWaterMark(false)
        } else {
            setOutputQuality(AiTalkQuality.RESOLUTION_720P)
            fragmentPreview.setWaterMark(true)
        }
        startEditTime = SystemClock.elapsedRealtime()
        updateView(false)
        PageRecord.enterTheAiTalk()
    }

    /**
     * 初始化 fragment
     */
    private fun initFragments() {
        // Closing the background picker restores the background snapshot taken when the picker was
        // opened, so unconfirmed edits are undone.
        fragmentPreview.eventListener = this
        fragmentSelBackground.fragmentClose = {
            talkTemplateStatusManager.restoreLastBg(currentUseTemplateModel)
            fragmentPreview.bgUrlChange()
            showToActivityBottom(fragmentTalk)
        }
        // Confirming a background keeps the edited values and just returns to the chat panel.
        fragmentSelBackground.fragmentConfirm = fragmentConfirm
        // Closing the template picker reapplies the template saved when the picker opened; a null
        // snapshot leaves the current template unchanged.
        fragmentTemplate.fragmentClose = {
            showToActivityBottom(fragmentTalk)
            talkTemplateStatusManager.restoreLastTemplate()?.let {
                setTemplateModelToView(it)
            }
        }
        fragmentTemplate.fragmentConfirm = {
            showToActivityBottom(fragmentTalk)
        }
        // Each picked template is converted and applied immediately, so the preview updates before
        // the user confirms.
        fragmentTemplate.onAiTalkTemplateSelect = {
            loadAiTalkTemplateToView(it)
            trackEvent(
                "LaipicAppAIEditorClick",
                "scene" to "场景-${it.id}",
                "template_id" to it.id
            )
        }
        addFragment(fragmentTemplate, "AiTakTemplateFragment")
        addFragment(fragmentSelBackground, "SelectBackgroundFragment")
        addFragment(fragmentSelRoleDub, "RoleDubFragment")
        addFragment(fragmentTalk, "TalkFragment")
        // The preview lives in its own container, so it is added separately from the bottom group
        // and only once.
        if (!fragmentPreview.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.ai_talk_group_preview, fragmentPreview, fragmentPreview.javaClass.simpleName)
                .setMaxLifecycle(fragmentPreview, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }
        fragmentSelBackground.changeValue = { fragmentPreview.bgBlur(it) }
        // Only writes and refreshes the preview when the chosen url differs from the current
        // first-scene background; a template without scenes ignores the change.
        fragmentSelBackground.changeBg = {
            val bg = currentUseTemplateModel?.scenes?.getSafeNull(0)?.background
            if (bg != null && bg.url != it) {
                bg.url = it
                fragmentPreview.bgUrlChange()
            }
        }
        fragmentSelRoleDub.selectEvent = object : RoleDubFragment.SelectEvent {
            override fun onRoleSelect(metaModel: MetaModel, id: String) {
                fragmentPreview.onRoleChange(metaModel)
            }

            override fun onDubSelect(aiSpeakerBean: AiSpeakerBean) {
                fragmentPreview.onDubChange(aiSpeakerBean)
            }
        }
        // Confirming a role or voice re-sends the template to the chat fragment so it picks up the
        // changed sprites.
        fragmentSelRoleDub.fragmentConfirm = {
            showToActivityBottom(fragmentTalk)
            fragmentTalk.setTemplateModel(currentUseTemplateModel)
        }
        // Cancelling reverts the preview sprite to what it was before the picker opened.
        fragmentSelRoleDub.fragmentClose = {
            showToActivityBottom(fragmentTalk)
            fragmentPreview.restoreLastSprite()
        }
    }

    /**
     * Draft sources are tried in priority order: a JSON extra first, then a draft id, and the
     * default template list when neither is valid or loading fails.
     */
    override fun initData() {
        SpriteFrameCachedManager.setup(Injection.appInject.application, StorageConstants.MAIN_CACHE_PATH)
        val draftJsonKey = intent.getStringExtra("keyAiTalkDraftJson")
        if (draftJsonKey.isValid()) {
            addDispose(
                Single
                .create<AiTalkWork> {
                    // Parsing and template preparation run inside Single.create, so any exception
                    // becomes the error branch below, which toasts and falls back to the default
                    // template.
                    val value = AiTalkDraftHelper.parseJsonToAiWorkModel(draftJsonKey!!)

                    value.templateWork?.let { model ->
                        model.prepareTemplate()
                    }

                    it.onSuccess(value)
                }
                .schedule()
                .subscribe({
                    loadDraftObj(it)
                }, {
                    toastS("加载草稿失败")
                    loadDefaultTalk()
                })
            )
        } else {
            val draftId = intent.getStringExtra("keyAiTalkDraftId")
            if (draftId.isValid()) {
                addDispose(
                    AiTalkDraftHelper.readAiTalkDraftFromId(draftId!!)
                    .schedule()
                    .schedule()
                    .subscribe({
                        // Keeps the entity so a later save writes under the same draft id.
                        currentOpenDraft = it
                        val work = it.readAiTalkWork()
                        if (work != null) {
                            loadDraftObj(work)
                        } else {
                            // A draft without readable work data is only logged; nothing is loaded
                            // and no fallback runs.
                            JalvetecLogger.i("读取模板数据失败")
                        }
                    }, {
                        loadDefaultTalk()
                    })
                )
            } else {
                loadDefaultTalk()
            }
        }
    }

    /**
     * Shows a loading dialog, fetches the default template list and applies its first entry; an
     * empty list just dismisses the dialog and leaves no template set.
     */
    private fun loadDefaultTalk() {
        showLoadingDialog()
        JalvetecLogger.i("没有存储内容,或者存储内容缺失")
        addDispose(
            mViewModel.loadDefaultTemplates()
            .schedule()
            .subscribe({ list ->
                dismissLoadingDialog()
                val first = list.data.firstOrNull()
                if (first != null) {
                    fragmentTemplate.setCurrentUseTemplate(first.id)
                    loadAiTalkTemplateToView(first)
                }
            }, {
                toastS(it.localizedMessage)
                dismissLoadingDialog()
                it.printStackTrace()
            })
        )
    }

    /**
     * Restores a saved work: the template goes to all fragments, AiTalkMgr gets template data
     * carrying only the template id and the draft thumbnail, and the chat list is rebuilt from the
     * template.
     */
    private fun loadDraftObj(draftObj: AiTalkWork) {
        draftObj.templateWork?.let {
            setTemplateModelToView(it)
            fragmentTemplate.setCurrentUseTemplate(it.id)
            AiTalkMgr.setAiTalkTemplateData(AiTalkTemplateData("", 0, it.id, 0, 0, draftObj.thumbnailUrl))
            fragmentTalk.setTalkContent(it.aiTalkChatList())
        }
        // Saved 1080P or watermark choices are reapplied only for users who currently have VIP
        // rights; otherwise the defaults from initView stay.
        if (draftObj.videoClarity == "1080P" && hasVipRights()) {
            setOutputQuality(AiTalkQuality.RESOLUTION_1080P)
        }
        if (draftObj.waterMask && hasVipRights()) {
            fragmentPreview.setWaterMark(false)
        }
    }

    /**
     * Converts the server template into a TemplateModel off the click path; AiTalkMgr's template
     * data is updated only after conversion succeeds, so a failure keeps the previous template.
     */
    private fun loadAiTalkTemplateToView(model: AiTalkTemplateData) {
        showLoadingDialog()
        addDispose(
            mViewModel.convertAiTemplateToTemplate(model)
            .schedule()
            .subscribe({
                dismissLoadingDialog()
                AiTalkMgr.setAiTalkTemplateData(model)
                setTemplateModelToView(it)
            }, {
                toastS(it.localizedMessage)
                dismissLoadingDialog()
                it.printStackTrace()
            })
        )
    }


    /**
     * 初始化 键盘监听
     */

    private fun listenerInputMethod() {
        keyBoardPop = KeyboardHeightProvider(this)
        // Starting the provider is delayed by 500 ms after the view is posted, and any exception
        // from start is ignored.
        layout.aiTalkBack.postDelayed({ try { keyBoardPop?.start() } catch (e: Exception) {} }, 500)
    }

    override fun onPause() {
        super.onPause()
        // The observer is detached while paused and reattached in onResume, so keyboard height
        // changes only reach the layout while the screen is in front.
        keyBoardPop?.setKeyboardHeightObserver(null)
    }

    override fun onResume() {
        super.onResume()
        keyBoardPop?.setKeyboardHeightObserver(kbListener)
    }

    /**
     * 聊天页
     * 选择模板
     * 选择背景
     * 选择配音
     */
    private val fragmentTalk = TalkFragment()
    private val fragmentTemplate = AiTakTemplateFragment()
    private val fragmentSelBackground = SelectBackgroundFragment()
    private val fragmentSelRoleDub = RoleDubFragment()
    private val fragmentPreview = TalkPreviewFragment()

    //来自底部的fragment
    private val bottomFragmentGroup = listOf(
        fragmentTalk,
        fragmentTemplate,
        fragmentSelBackground,
        fragmentSelRoleDub
    )

    //当前被替换的位置
    private var mCurrentFragment: Fragment? = null

    /**
     * An already-added fragment is skipped; otherwise any fragment still registered under the same
     * tag is removed first so two instances never share the container.
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        if (!fragment.isAdded) {
            val oldFragment = supportFragmentManager.findFragmentByTag(tag)
            if (oldFragment != null) {
                supportFragmentManager.beginTransaction().remove(oldFragment).commit()
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.ai_talk_group_content, fragment, tag)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Entering the background or template picker from another panel snapshots the current state
     * for a later cancel; re-showing the same picker does not overwrite the snapshot.
     */
    private fun showToActivityBottom(target: Fragment) {
        if (!bottomFragmentGroup.contains(target)) {
            throw UnsupportedOperationException("不是底部的fragment 不能调用此方法")
        }
        // Leaving for any panel other than role/voice clears the role selection in the preview.
        if (target != fragmentSelRoleDub) {
            fragmentPreview.cancelSelectRole()
        }
        if (mCurrentFragment != fragmentSelBackground && target == fragmentSelBackground) {
            talkTemplateStatusManager.saveCurrentBg(currentUseTemplateModel)
        }
        if (mCurrentFragment != fragmentTemplate && target == fragmentTemplate) {
            talkTemplateStatusManager.saveCurrentTemplate(currentUseTemplateModel)
        }
        val transaction = supportFragmentManager.beginTransaction()
        bottomFragmentGroup.forEach {
            if (it.isAdded && it.isVisible) {
                transaction.hide(it)
            }
        }
        transaction.show(target)
        // Committed synchronously so visibility checks on the next call and the updateView sizing
        // below see the new state.
        transaction.commitNowAllowingStateLoss()
        mCurrentFragment = target
        updateView()
    }

    override fun onClick(v: View) {
        // Rapid repeated clicks are dropped.
        if (mTooFastChecker.isTooFast()) return
        when (v) {
            //关闭
            layout.aiTalkBack -> {
                onBackPressed()
            }

            //切换分辨率
            layout.aiTalkQuality -> {
                // The popup is offset 8 dp to the left and shifted up by the button height plus 10
                // dp, so it opens above the quality button.
                val xOffset = 8f.dpInt
                val yOffset = layout.aiTalkQuality.height + 10f.dpInt
                PopupWindowCompat.showAsDropDown(
                    QualityPopupWindow(this, AiTalkMgr.quality) {
                        if (it == AiTalkQuality.RESOLUTION_1080P) {
                            trackEvent("LaipicAppAIEditorClick", "click_type" to "1080P")
                        }
                        when {
                            // Non-VIP users picking 1080P get the VIP prompt and the quality stays
                            // unchanged.
                            it == AiTalkQuality.RESOLUTION_1080P && !hasVipRights() -> {
                                openVipTipDialog(TalkVipTipDialog.TipType.QUALITY)
                            }
                            else -> {
                                setOutputQuality(it)
                            }
                        }
                    },
                    layout.aiTalkQuality,
                    -xOffset,
                    -yOffset,
                    GravityCompat.START
                )
            }

            //导出
            layout.tvExport -> {
                val accountMgr = AccountRouter.getAccountMgr()
                if (!accountMgr.hasLogined()) {
                    // After a successful login the whole export click is replayed, re-running
                    // every check below.
                    AccountRouter.buildLoginPage(
                        sensorsName = "ai对话导出"
                    ).navigationForResult(this) { r, i ->
                        if (r) {
                            onClick(layout.tvExport)
                        }
                    }
                    return
                }
                //判断对话是否是未设置的
                if (fragmentTalk.isDefaultChatList()) {
                    toastS("请先设置对话内容")
                    return
                }
                //判断是否VIP用户,VIP用户不受限制
                val accountData = accountMgr.getAccountInfo()
                // A missing account info counts as non-VIP.
                val vip = accountData?.isVIP() ?: false
                //非VIP用户,并且已经达到每日最大合成次数，给出提示
                if (!vip && maxConvertTimes()) {
                    toastS("今日已经合成20次了，明日再来吧")
                    return
                }
                // Both roles must have speakable sprites; the export is aborted with a toast
                // otherwise.
                currentUseTemplateModel?.let { model ->
                    val tone = model.getTone()
                    if (tone == null) {
                        toastS("获取到的音色无效")
                        return
                    }
                    val first = tone.first
                    val second = tone.second
                    if (first !is SpriteSpeakAble) {
                        toastS("角色1音色无效")
                        return
                    }
                    if (second !is SpriteSpeakAble) {
                        toastS("角色2音色无效")
                        return
                    }
                    // Blank lines are dropped; LEFT lines are voiced by role 1 and every other
                    // type by role 2, and the returns inside map leave onClick entirely if a role
                    // cannot speak the text.
                    val content = fragmentTalk.getTalkContent().filter { item ->
                        item.content.isValid()
                    }.map { item ->
                        val tone = when (item.type) {
                            ChatType.LEFT -> {
                                if (!first.supportLanguage(item.content)) {
                                    toastS("不会讲中文哦")
                                    return
                                }
                                first.tone
                            }
                            else -> {
                                if (!second.supportLanguage(item.content)) {
                                    toastS("不会讲中文哦.")
                                    return
                                }
                                second.tone
                            }
                        }

                        // Side index is 0 for LEFT and 1 otherwise, with a null tone or url
                        // replaced by an empty string.
                        AiTalkContent(
                            item.content,
                            tone.orEmpty(),
                            item.url.orEmpty(),
                            if (item.type == ChatType.LEFT) 0 else 1
                        )
                    }
                    if (content.isEmpty()) {
                        toastS("请先设置对话内容")
                        return
                    }
                    //判断文字是否合理
                    AiTalkVideoProcessDialog(this)
                        .apply { setContentText("文字检验中...") }
                        .apply { setOnCancelListener { sensitiveWordMgr.disposable() } }
                        .run {
                            show()
                            // The checker reports to the callback object, which receives the
                            // dialog, this activity, the content and the template so it can
                            // continue the export.
                            sensitiveWordMgr.sensitiveCheck(
                                null,
                                content.map { it.content },
                                AiTalkActivitySensitiveCheckResult(this, this@AiTalkActivity,
                                    content, model)
                            )
                        }
                } ?: toastS("模板数据丢失，请重新选择模板")
            }
        }
    }

    //启动导出页面
    internal fun gotoExport(
        examine: Boolean,
        talkContent: List<AiTalkContent>,
        template: TemplateModel,
    ) {
        // Dialogue and template are handed over through AiTalkMgr; only the examine flag goes in
        // the intent.
        AiTalkMgr.setAiTalkModel(talkContent.toMutableList())
        AiTalkMgr.setTemplateModel(template)
        val intent = Intent(this, AiTalkExportActivity::class.java)
        intent.putExtra("needExamine", examine)
        mExportActivityLauncher.launch(intent)


        //模板id
        var templateId = "场景-"
        var templateType = "横版"

        // Template type falls back to the horizontal label when no template is stored, and only
        // the value Vertical gives the vertical label.
        AiTalkMgr.getTemplateModel()?.let {
            templateType = if (it.optimized == "Vertical") {
                "竖版"
            } else {
                "横版"
            }
            templateId = "场景-${it.id}"
        }
        //编辑时长,单位秒
        val timeSpan = (SystemClock.elapsedRealtime() - startEditTime) / 1000
        //统计,点击生成视频
        JalvetecLogger.i("埋点,模板:$templateType 编辑时长:$timeSpan s")

        trackEvent(
            "LaipicAppAISynthesisClick",
            "watermark" to if (AiTalkMgr.isWaterMarkEnable) "有水印" else "无水印",
            "definition" to "${AiTalkMgr.quality.quality}P",
            "scene" to templateId,
            "dialog_number" to talkContent.size,
            "words_number" to fragmentTalk.getTotalLength(),
            "is_include" to SPUtils.getBoolean(AI_TALK_USE_LIBRARY, false),
            "spent_time" to timeSpan,
            "draft_type" to templateType,
            "examine" to examine,
            "template_id" to (AiTalkMgr.getTemplateModel()?.id ?: "")
        )

        // The draft is saved in parallel with the export screen opening.
        startSaveCurrentDraft(AiTalkActivityExportSaveCallback)
    }

    /**
     * On success the result carries the saved draft id before the callback runs; on failure the
     * result is RESULT_CANCELED, the loading dialog is dismissed and the callback is not invoked.
     */
    private fun startSaveCurrentDraft(finish: () -> Unit) {
        addDispose(saveCurrentDraft()
            .schedule()
            .subscribe({
                JalvetecLogger.i("保存草稿成功")
                val intent = Intent().putExtra("keyAiTalkResultDraftId", it.id)
                setResult(RESULT_OK, intent)
                finish.invoke()
            }, {
                JalvetecLogger.i("保存草稿失败")
                dismissLoadingDialog()
                setResult(RESULT_CANCELED)
                toastS("保存草稿失败")
            }))
    }

    /**
     * When the export screen returns RESULT_OK, this screen also reports RESULT_OK and closes.
     */
    private val mExportActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if ((it.resultCode == RESULT_OK)) {
                setResult(RESULT_OK)
                finish()
            }
        }

    /** The activity's own back (without the talk page's own handling), for the save-tip dialog's closure. */
    internal fun accessOnBackPressed() = super.onBackPressed()

    /**
     * Back first returns from any picker to the chat panel; leaving the screen asks about saving
     * only when there is at least one non-blank line and the list is not the default one.
     */
    override fun onBackPressed() {
        //不是聊天的fragment 先切回聊天fragment
        if (mCurrentFragment != fragmentTalk) {
            showToActivityBottom(fragmentTalk)
            return
        }
        val hasContent =
            fragmentTalk.getTalkContent().filter { item -> item.content.isValid() }.isNotEmpty()
        if (!hasContent || fragmentTalk.isDefaultChatList()) {
            super.onBackPressed()
            return
        }
        // Save closes through the back-save callback after the draft is stored; discard resets the
        // library flag and leaves immediately.
        TalkSaveTipDialog({
            showLoadingDialog()
            startSaveCurrentDraft(AiTalkActivityBackSaveCallback(this@AiTalkActivity))
        }, {
            SPUtils.putBoolean(AI_TALK_USE_LIBRARY, false)
            super.onBackPressed()
        }).show(supportFragmentManager, "saveTip")
    }

    private fun saveCurrentDraft(): Single<DraftEntity> {
        // A newly opened or default screen gets a fresh draft entity; a draft opened by id keeps
        // its id.
        val currentDraft = currentOpenDraft ?: AiTalkDraftHelper.createNewAiTalkEntity()
        val aiTalkWork = AiTalkDraftHelper.createAiTalkWork(
            currentDraft.id,
            currentUseTemplateModel!!,
            fragmentTalk.getTalkContent(),
            AiTalkMgr.quality == AiTalkQuality.RESOLUTION_1080P,
            AiTalkMgr.isWaterMarkEnable
        ).apply { thumbnailUrl = AiTalkMgr.getAiTalkTemplateData()?.thumbnailUrl }
        // The work object carries the quality as a 1080P boolean, the watermark flag and the
        // current thumbnail.
        return CreationRouter.service.draftSaveAble<AiTalkWork>()
            .saveDraft(aiTalkWork, AiTalkDraftSaveAdapter())
    }

    /*-------------------------控制拖拽逻辑-------------------------------*/

    private var bottomAnimator: ValueAnimator? = null
    /**
     * Last height set by dragging; -1 means no drag yet, and updateView skips resizing while it is
     * not positive.
     */
    private var mLastDragHeight = -1
    /**
     * The template picker always gets 312 dp. Other panels use the dragged height when a
     * non-horizontal template is loaded, and otherwise 0.4729 of the screen height, e.g. 2000 px
     * gives 945 px, falling back to 480 dp if the screen height is 0.
     */
    private fun updateView(playAnim: Boolean = true) {
        if (isActivityDestroyed) return
        when {
            mCurrentFragment == fragmentTemplate -> {
                changeBottomHeight(312f.dpInt)
            }
            else -> {
                //从模板的横版和竖版来判断底部的高度是否相同
                val height = if (currentUseTemplateModel?.optimized != "Horizontal"
                        && currentUseTemplateModel != null) {
                    mLastDragHeight
                } else {
                    //获取屏幕高度以480为基准值计算出当前适配的高度
                    val screenHeight = ScreenUtils.getScreenHeight(Utils.getApplication())
                    if (screenHeight > 0) (screenHeight * 0.4729f).toInt()
                    else 480f.dpInt
                }
                if (height > 0) {
                    changeBottomHeight(height, playAnim)
                }
            }
        }
    }

    /**
     * Same height is a no-op; a running animation is cancelled first so two animators never write
     * the layout height together. With playAnim false the height is set at once, otherwise it
     * animates over 200 ms.
     */
    private fun changeBottomHeight(newHeight: Int, playAnim: Boolean = true) {
        val oldHeight = layout.aiTalkGroupContent.layoutParams.height
        if (oldHeight == newHeight) return
        bottomAnimator?.cancel()
        bottomAnimator = null
        if (!playAnim) {
            layout.aiTalkGroupContent.layoutParams = layout.aiTalkGroupContent.layoutParams.apply {
                height = newHeight
            }
            return
        }
        bottomAnimator = ObjectAnimator.ofInt(oldHeight, newHeight).apply {
            duration = 200L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                layout.aiTalkGroupContent.layoutParams =
                    layout.aiTalkGroupContent.layoutParams.apply {
                        height = animation.animatedValue as Int
                    }
            }
        }
        bottomAnimator?.start()
    }

    /**
     * 设置数据
     */
    private fun setTemplateModelToView(templateModel: TemplateModel?) {
        // Pushes the template to the chat, preview and background picker; a null template is
        // passed through to each of them.
        currentUseTemplateModel = templateModel
        fragmentTalk.setTemplateModel(templateModel)
        fragmentPreview.loadTemplateModel(templateModel)
        //设置替换背景的背景
        val bgUrl = templateModel?.aiTalkBackground()?.url
        fragmentSelBackground.currentSelectBgUrl = bgUrl
    }

    /**
     * The listener always consumes the event, and does nothing while the template picker or a
     * horizontal template is shown.
     */
    private fun controlBarTouchListener(): View.OnTouchListener {
        return object : View.OnTouchListener {
            var originFragmentHeight = 0
            var touchDownY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (mCurrentFragment == fragmentTemplate) return true
                if (currentUseTemplateModel?.optimized == "Horizontal") return true
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        originFragmentHeight = layout.aiTalkGroupContent.measuredHeight
                        touchDownY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Dragging up gives a negative offset and a taller panel; e.g. starting at
                        // 800 px and moving up 100 px asks for 900 px before clamping to 304–504
                        // dp.
                        val offsetY = event.rawY - touchDownY
                        val expectHeight = originFragmentHeight - offsetY
                        val trueHeight = expectHeight.coerceIn(304f.dp, 504.dp.toFloat())
                        val oldHeight = layout.aiTalkGroupContent.layoutParams.height
                        val newHeight = trueHeight.toInt()
                        if (oldHeight != newHeight) {
                            layout.aiTalkGroupContent.layoutParams =
                                layout.aiTalkGroupContent.layoutParams.apply {
                                    height = newHeight
                                    // Recorded so updateView restores the dragged height after
                                    // panel switches.
                                    mLastDragHeight = newHeight
                                }
                        }
                    }
                }
                return true
            }
        }
    }


    private val kbListener = object : KeyboardHeightObserver {
        override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
            // Any positive height counts as open; the bottom margin and the chat fragment both
            // follow the new height.
            isKeyBoardOpen = height >= 1
            bottomHelp.extraBottomHeight(height)
            fragmentTalk.keyboardHeightObserver(height)
        }
    }

    /**
     * On each touch-down the view tree is hit-tested; if the result is not true while the keyboard
     * is open, the keyboard is hidden and the touch-down is consumed, so the touched view does not
     * receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val inside = AtomicReference<Boolean?>(false)
            val rect = Rect()
            layout.root.iteratorViewTree(
                callBack = AiTalkActivityEditTextHitTest(rect, ev, inside)
            )
            if (inside.get() != true && isKeyBoardOpen) {
                val systemService =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                systemService.hideSoftInputFromWindow(layout.root.windowToken, 0)
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /*
        埋点
     */
    private var startEditTime = SystemClock.elapsedRealtime()

    /**
     * Holds the background and template snapshots taken when a picker opens and restored when it
     * is closed without confirming.
     */
    private var talkTemplateStatusManager = TalkTemplateStatusManager()

    override fun onClickReplaceTemplate() {
        showToActivityBottom(fragmentTemplate)
    }

    override fun onClickReplaceBg() {
        showToActivityBottom(fragmentSelBackground)
        // Passes orientation and the current background url and blur to the picker without firing
        // its change callbacks.
        currentUseTemplateModel?.let {
            fragmentSelBackground.showTemplateType(it.optimized)
            it.aiTalkBackground()?.let {
                fragmentSelBackground.updateBgInfoNotCallBack(it.url, it.blur)
            }
        }
    }

    override fun onClickRole(sprite: Sprite) {
        showToActivityBottom(fragmentSelRoleDub)
        // Preselects the tapped sprite's image url and voice id; a sprite without a voice passes
        // an empty id.
        fragmentSelRoleDub.selectSpriteInfo(
            roleUrl = sprite.url,
            dubId = sprite.getTone().orEmpty()
        )
    }

    /**
     * Requires both a logged-in account and a VIP account; a null account manager gives false.
     */
    override fun hasVipRights(): Boolean {
        return AccountRouter.getAccountMgr()?.hasLogined() == true
                && AccountRouter.getAccountMgr()?.getAccountInfo()?.isVIP() == true
    }

    override fun openVipTipDialog(tipType: TalkVipTipDialog.TipType) {
        TalkVipTipDialog(tipType, {
            PayRouter.startKtVipCenterActivityForResult(
                this@AiTalkActivity,
                "AI对话",
                "AI对话",
                AiTalkActivityOpenVipTipDialogClosure1x1
            )
        }, AiTalkActivityOpenVipTipDialogClosure2).show(supportFragmentManager, TalkVipTipDialog::class.java.name)
    }


    /**
     * 设置输出分辨率
     */
    private fun setOutputQuality(quality: AiTalkQuality) {
        // Updates the label and the shared AiTalkMgr quality that export and draft saving read.
        layout.tvAiTalkQualityText.text = "${quality.quality}P"
        AiTalkMgr.quality = quality
    }

    /**
     * Releases the keyboard provider, the shared AiTalkMgr state, any pending sensitive-word check
     * and the sprite frame cache set up in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyBoardPop?.close()
        AiTalkMgr.release()
        sensitiveWordMgr.disposable()
        SpriteFrameCachedManager.release()
    }

    override fun initObserve() {}

    private inner class ChangeBottomHelp {
        private val interpolator = DecelerateInterpolator()

        var endToHeight = -10
        var valueAnimator: ValueAnimator? = null
        fun extraBottomHeight(height: Int) {
            // Target margin is the keyboard height minus the chat fragment's own bottom extra, or
            // 0 when closed; e.g. an 800 px keyboard with a 120 px extra gives 680.
            val endHeight = if (height < 1) 0 else height - fragmentTalk.extraBottomHeight()
            if (endToHeight != endHeight) {
                valueAnimator?.cancel()
            }
            // Animates from the current bottom margin, or 0 if the params carry no margins, to the
            // target over 300 ms.
            valueAnimator = ObjectAnimator.ofInt(
                layout.aiTalkGroupContent.layoutParams.run { (this as? ViewGroup.MarginLayoutParams)?.bottomMargin }
                    ?: 0, endHeight
            ).also { animator ->
                animator.duration = 300L
                animator.interpolator = interpolator
                animator.addUpdateListener { value ->
                    val updateValue = value.animatedValue as Int
                    layout.aiTalkGroupContent.layoutParams =
                        layout.aiTalkGroupContent.layoutParams.run {
                            (this as ViewGroup.MarginLayoutParams).apply {
                                bottomMargin = updateValue
                            }
                        }
                }
                animator.start()
            }
            // Starts at -10 so the first target always counts as a change.
            endToHeight = endHeight
        }
    }

    private val bottomHelp: ChangeBottomHelp by lazy {
        ChangeBottomHelp()
    }

    /**
     * Function literal used as the background picker's confirm callback.
     */
    private val fragmentConfirm = fun() {
        showToActivityBottom(fragmentTalk)
    }

}
