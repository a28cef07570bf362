/*
 * Runs the animation editor screen. It holds one CreativeFragment and sends each page request from
 * switchPage either to that fragment or to another activity. Before opening any page other than
 * the editor, it makes sure the global preview render resources are downloaded. Draft content
 * lives in the shared SceneEntitySetMgr singleton; DraftViewModel saves and auto-saves it, and its
 * LiveData results close the screen or report failures. The companion keeps a weak reference to
 * the live instance and an atomic flag, so export code can close the editor without onDestroy
 * releasing caches that export still needs. Guide mode adds an overlay and step navigation driven
 * by CreativeGuideController and RxBus events.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.EditTextInputHelper
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.StorageUtil
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightObserver
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.getPath
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideController
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.control.GuideElement
import com.jalvetec.kt.module.creative.editor.databinding.ActivityCreativeBinding
import com.jalvetec.kt.module.creative.editor.dialog.AnimCreativeGuideFinishConfirmDialog
import com.jalvetec.kt.module.creative.editor.fragment.CreativeFragment
import com.jalvetec.kt.module.creative.editor.utils.generateDraftTitle
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeCache
import com.jalvetec.kt.module.creative.editor.vm.DraftViewModel
import com.jalvetec.kt.module.creative.editor.widget.CreativeGuideLayout
import com.jalvetec.kt.module.creative.render.utils.GlobalPreviewRender
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.kt.module.router.design.metaReportProvider
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.utils.PageRecord
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Declares, through the RequiresPermissions annotation, the two storage permissions the screen
 * needs and the message to show when they are denied.
 */
@RequiresPermissions(permissions = [android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE], denyContent = "我们需要存储权限来下载素材以及保存作品，请授予该权限。")
class CreativeActivity : BaseBindVMActivity<DraftViewModel, ActivityCreativeBinding>() {
    /**
     * The view model comes from ViewModelProvider scoped to this activity, so the same
     * DraftViewModel instance is returned across configuration changes.
     */
    override fun initVM(): DraftViewModel {
        return ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(null)
        ).get(DraftViewModel::class.java)
    }

    /**
     * The page tags below are the values passed to switchPage and selectedPage, and KEY_PAGE_TAG
     * is the saved-state key for the current tag; the static fields here outlive any single
     * activity instance.
     */
    companion object {
        private const val FIRST_INTO_CREATIVE = "FIRST_INTO_CREATIVE"
        const val KEY_PAGE_TAG = "KEY_PAGE_TAG"
        const val TAG_CREATIVE_FRAG = "creative"
        const val TAG_SUBTITLE_ACT = "subtitle"
        const val TAG_EXPORT_ACT = "export"
        const val TAG_GLOBAL_MUSIC_ACT = "music"
        const val TAG_PREVIEW_ACT = "singlePreview"
        const val TAG_SCENES_LAYOUT = "scenes"
        const val TAG_DOWNLOAD_FAIL_NEXT_RETRY = "fail"
        var IS_LIVE = false
        const val WORK_NEW_CREATIVE_EMPTY = "作品-新建作品"
        /**
         * Weak so the companion never keeps a destroyed editor alive; bind sets it in onCreate,
         * and unBind or finishWhenExporting clears it.
         */
        private var instance: WeakReference<CreativeActivity>? = null
        /**
         * True from finishWhenExporting until the next bind, which lets the onDestroy that follows
         * an export-driven finish tell itself apart from a normal close.
         */
        private val prepareFinishing = AtomicBoolean()

        val isExportModel: Boolean
            get() = prepareFinishing.get()

        /**
         * Resets the export flag, so a newly created editor never starts in export mode even if
         * the previous one was closed for export.
         */
        private fun bind(activity: CreativeActivity) {
            instance = WeakReference(activity)
            prepareFinishing.set(false)
        }

        /**
         * The flag is set before finish() because onDestroy runs later and reads isExportModel to
         * skip finishExport and removeBugReport. Clearing the reference afterwards also makes the
         * instance check in onDestroy fail, so unBind is not called for that instance.
         */
        @Synchronized
        fun finishWhenExporting() {
            prepareFinishing.set(true)
            instance?.get()?.finish()
            instance?.clear()
        }

        /**
         * onDestroy calls this only when not in export mode; it resets the template-changed state
         * and releases the sprite frame cache.
         */
        @Synchronized
        fun finishExport() {
            SceneEntitySetMgr.resetTemplateJsonChanged()
            SpriteFrameCachedManager.release()
        }

        private fun unBind() {
            instance?.clear()
            instance = null
        }
    }

    /**
     * Defaults to 0 when the extra is absent; 1 triggers an immediate draft save in initView, and
     * 2 adds material_total to the save-draft tracking event.
     */
    private val mIntoType by lazy { intent.getIntExtra("KEY_INTO_TYPE", 0) }
    val isGuide by lazy { intent.getBooleanExtra("data_two", false) }
    private val mTemplatePageSource by lazy { intent.getStringExtra("into_des") }
    /**
     * Holds the page to open when the resource download ends; starts as null (silent download
     * with no dialog) and becomes TAG_DOWNLOAD_FAIL_NEXT_RETRY after a failure, which is a marker
     * that handlePreDownloadEvent checks rather than a page selectedPage handles.
     */
    private val mDelayLoadPageTag = AtomicReference<String?>(null)
    /**
     * Last tag passed to selectedPage, restored from saved state in initFragment; onResume reads
     * it to decide whether to return to the editor page.
     */
    private var mPageTag = "creative"
    private var downloadResourceDisposable: Disposable? = null
    /**
     * Set at the start of onCreate and used by trackSaveDraft to report editing time in whole
     * seconds.
     */
    private var mStartEditTime: Long = 0
    /**
     * interceptBack returns !canGoBack, so while this is false a back press outside guide mode
     * starts a closing save and is consumed.
     */
    private var canGoBack = false
    private var keyBoardPop: KeyboardHeightProvider? = null
    private var creativeFragment: CreativeFragment? = null
    private var creativeGuideLayout: CreativeGuideLayout? = null
    /**
     * The fields are written only by nextCreativeStep, when the next guide step is 5 or 8.
     */
    var mStep: Int = 0
    var mStepStep: Int = 0

    override fun initView() {
        val root = layout.root
        setWindowInspect(root)

        // In guide mode the status bar background gets the status bar height and the main view is
        // pushed down by the same amount, so content starts below the status bar; the guide
        // overlay is inflated only in this mode.
        if (isGuide) {
            val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
            layout.vStatusBarBg.run {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.height = statusBarHeight
                layoutParams = lp
            }

            layout.v.run {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.setMargins(0, statusBarHeight, 0, 0)
                layoutParams = lp
            }

            creativeGuideLayout = layout.vGuideLayout.inflate().findViewById(R.id.creativeGuideLayout)
            creativeGuideLayout?.setOnDismissGuideStepListener { step, stepStep -> nextCreativeStep(step, stepStep) }
        }

        // Without an initialized template, the screen shows a toast and finishes before any save,
        // auto-save or render setup reads mTemplateModel.
        if (!SceneEntitySetMgr.isInitialized()) {
            toastS("未能正确获取模板,请重试")
            finish()
            return
        }

        // The shared flag is only set to true here and is not reset to false for non-guide
        // sessions.
        if (isGuide) {
            SceneEntitySetMgr.isGuide = isGuide
        }

        // Guide sessions never save or auto-save drafts; into type 1 also saves once right away,
        // besides starting auto-save.
        if (!isGuide && mIntoType == 1) {
            mViewModel.requestSaveDraft(SceneEntitySetMgr.draftId, SceneEntitySetMgr.mTemplateModel, coverBmp = creativeFragment?.requestCreateThumbnail())
        }

        if (!isGuide) {
            mViewModel.requestStartAutoSaveDraft(SceneEntitySetMgr.draftId, SceneEntitySetMgr.mTemplateModel)
        }

        initBugReport()

        selectedPage(TAG_CREATIVE_FRAG)

        // A failure while setting up keyboard height tracking is swallowed, so it cannot stop the
        // rest of view setup.
        try {
            listenerInputMethod()
        } catch (e: java.lang.Exception) {
        }

        SpriteFrameCachedManager.setup(this, StorageConstants.MAIN_CACHE_PATH)
    }

    /**
     * Called once, from the first onResume. If render resources are missing, it starts the
     * download with no page waiting, so progress stays silent; otherwise it turns sound on after a
     * 2 s delay. It then asks the view model about background music, and offline results come back
     * through mDraftMusicOffline.
     */
    private fun initGlobalPreviewRender() {
        GlobalPreviewRender.initManager(this)
        val manager = GlobalPreviewRender.getManager()
        manager.initTemplateModel(SceneEntitySetMgr.mTemplateModel)
        if (!manager.isResourceCached()) {
            startDownloadResource()
        } else {
            // the emitter never emits; subscribing just turns the sound on
            mCompositeDisposable.add(
                Single.create<Boolean> { manager.setSoundEnable(true) }
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe { result, error -> CreativeActivitySoundEnableResultIgnorer.invoke(result, error) }
            )
        }
        // Only background sounds with source 1 are checked, and only when isValid accepts the
        // filtered list.
        SceneEntitySetMgr.mTemplateModel.sound?.let { sounds ->
            val backgroundMusic = sounds.filter { it.type == "Background" && it.source == 1 }
            if (backgroundMusic.isValid()) {
                mViewModel.checkMusicStatus(backgroundMusic)
            }
        }
    }

    override fun initObserve() {
        mViewModel.apply {
            // Always dismisses the loading dialog that saveWorks showed, whether or not the save
            // succeeded; the toast appears only on success.
            mDraftSavedObserver.observe(this@CreativeActivity) {
                dismissLoadingDialog()
                if (it) {
                    toastS(R.string.anim_draft_saved)
                }
            }
            // Reports the outcome of a save requested with isClose: true closes the editor, false
            // offers to exit anyway and lose the content, handled by
            // CreativeActivityDraftFailExit.
            mDraftCloseObserver.observe(this@CreativeActivity) {
                if (it) {
                    finish()
                } else {
                    val draftFailTip = getDialogInstance("取消", "依旧退出", "草稿保存失败\n如果退出将会丢失当前内容")
                    draftFailTip.rightClick = CreativeActivityDraftFailExit(this@CreativeActivity)
                    draftFailTip.show(supportFragmentManager, "draft_save")
                }
            }
            // The tip dialog appears only for the first offline URL, while the set is still empty;
            // later URLs are just added, and the export branch of selectedPage uses the set to
            // block export.
            mDraftMusicOffline.observe(this@CreativeActivity) {
                if (it.isValid()) {
                    if (offlineMusicSet.isEmpty()) {
                        val tipDialog = DesignRouter.metaReportProvider()?.musicOfflineTip1("因部分音乐优化，您之前使用的音乐已下架，请替换成其他音乐使用~")
                        tipDialog?.show(supportFragmentManager, "offlineTip")
                    }
                    offlineMusicSet.add(it!!)
                }
            }
        }
    }

    override fun initData() {
        // The generated title is stored in the shared manager, where initBugReport reads it;
        // onDestroy resets it to an empty string.
        val draftTitle = generateDraftTitle()
        SceneEntitySetMgr.draftTitle = draftTitle
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            applyRxBus = true
            keepScreenOn = true
            isSteep = true
        }
    }

    /**
     * The tag is recorded before the branch runs, so even an export blocked by the offline-music
     * dialog leaves mPageTag as export, and onResume then does not jump back to the editor page.
     */
    private fun selectedPage(tag: String) {
        mPageTag = tag
        when (tag) {
            TAG_SUBTITLE_ACT -> {
                creativeFragment?.goSubtitleEdit()
            }
            // Export removes sound entries whose files are missing, at the template level and in
            // every scene, editing the shared template in place. Only template-level sounds are
            // then checked against offlineMusicSet. The branch saves the draft if its JSON was
            // never written and finally opens PublishActivity.
            TAG_EXPORT_ACT -> {
                val temp = SceneEntitySetMgr.mTemplateModel
                temp.sound?.let {
                    val invalidSounds = arrayListOf<Sound>()
                    it.forEach { sound ->
                        val soundPath = sound.getPath()
                        val fileExists = soundPath.isFileExists()
                        if (!fileExists) {
                            JalvetecLogger.d("音频${sound.url}不存在，移除")
                            invalidSounds.add(sound)
                        }
                    }
                    // Removal happens after the loop because removing items while iterating the
                    // same list with forEach would throw ConcurrentModificationException. Example:
                    // sounds [a, b] with b's file missing leaves [a].
                    it.removeAll(invalidSounds)

                    //离线音乐提示弹窗
                    if (offlineMusicSet.isNotEmpty()) {
                        for (s in it) {
                            if (offlineMusicSet.contains(s.url)) {
                                CommonTipDialog(
                                    this,
                                    "温馨提示",
                                    "无法导出，因部分音乐优化，您之前使用的音乐已下架，请替换成其他音乐使用~",
                                    null,
                                    CommonTipDialog.Item("我知道了") {
                                        JalvetecLogger.i("跳转到全局音频页面")
                                        GlobalAudioActivity.startGlobalAudioActivity(this)
                                    }
                                ).show()
                                // Leaves selectedPage without opening PublishActivity; the dialog
                                // button sends the user to the global audio page to replace the
                                // music.
                                return
                            }
                        }
                    }
                }
                temp.scenes.forEach { scene ->
                    scene.sound?.let {
                        val invalidSounds = arrayListOf<Sound>()
                        it.forEach { sound ->
                            val soundPath = sound.getPath()
                            val fileExists = soundPath.isFileExists()
                            if (!fileExists) {
                                JalvetecLogger.d("音频${sound.url}不存在，移除")
                                invalidSounds.add(sound)
                            }
                        }
                        it.removeAll(invalidSounds)
                    }
                }
                // When no draft JSON exists yet, saveWorks(false) shows the loading dialog and
                // requests a save without closing, and PublishActivity is started in the same
                // call.
                val jsonPath = mViewModel.getDraftJsonPath(temp.id)
                if (!File(jsonPath).exists()) {
                    JalvetecLogger.i("从来没有保存过,先保存一次草稿 $jsonPath")
                    saveWorks(false)
                }
                val context: Context = this
                val intent = Intent(context, PublishActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "source" to mPageSource,
                        "into_des" to mTemplatePageSource
                    )
                )
                if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
            TAG_GLOBAL_MUSIC_ACT -> {
                GlobalAudioActivity.startGlobalAudioActivity(this)
            }
            TAG_PREVIEW_ACT -> {
                creativeFragment?.goSinglePreviews()
            }
            TAG_SCENES_LAYOUT -> {
                creativeFragment?.editorProxy?.toggleEditScenesLayout()
            }
            // Also reached on most onResume calls, so returning from subtitles, music or the
            // scenes layout hides the keyboard and refreshes the fragment's scene elements.
            TAG_CREATIVE_FRAG -> {
                KeyboardUtils.hideKeyboard(this@CreativeActivity, null)
                creativeFragment?.notifySceneElementDataChange()
            }
        }
    }

    /**
     * 保存草稿
     */
    fun saveWorks(isGoBack: Boolean) {
        // The loading dialog is dismissed by mDraftSavedObserver. With isGoBack true, the view
        // model also reports through mDraftCloseObserver, which finishes the screen or offers a
        // forced exit.
        showLoadingDialog(getS(R.string.saving_to_draft))
        mViewModel.requestSaveDraft(SceneEntitySetMgr.draftId, SceneEntitySetMgr.mTemplateModel, coverBmp = creativeFragment?.requestCreateThumbnail(), isClose = isGoBack)
    }

    /**
     * The fragment gets the first chance to consume the back press. Otherwise, while canGoBack is
     * false outside guide mode, a closing save starts and true is returned; the activity then
     * finishes through mDraftCloseObserver rather than through super.onBackPressed. In guide mode
     * it returns true without saving.
     */
    fun interceptBack(): Boolean {
        //如果需要保留系统事件,false
        if (creativeFragment?.interceptBack() == true) {
            return true
        }

        if (!canGoBack && !isGuide) {
            saveWorks(true)
        }

        return !canGoBack
    }

    override fun onDestroy() {
        super.onDestroy()

        // Each cleanup step sits inside try, so an exception only skips the rest of the try block;
        // the finally steps still run.
        try {
            mViewModel.cancelAutoSave()
            trackSaveDraft()
            RxBus.getDefault().send(24583)
            IS_LIVE = false
            RevokeCache.clear()
            SceneEntitySetMgr.getSubtitleData()?.let { SubtitleRouter.getSubtitleStyleMgr().resetFontToDefault(it) }
            keyBoardPop?.close()
            downloadResourceDisposable?.dispose()
            // Disposing the composite also cancels the delayed sound-enable Single if it has not
            // fired yet.
            mCompositeDisposable.dispose()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            creativeFragment = null

            // When the screen was closed for export, the template-changed state, sprite cache and
            // crash report data are kept; the export side takes over.
            if (!isExportModel) {
                finishExport()
                removeBugReport()
            }
            GlobalPreviewRender.releaseRender()

            // Unbinds only if the companion still points at this instance, so a newer editor that
            // already called bind is not detached by an older one being destroyed.
            if (instance?.get() === this) {
                unBind()
            }
        }

        SceneEntitySetMgr.draftTitle = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The start time and storage check run before super.onCreate, so the low-disk mode for
        // SpriteFrameCachedManager is set before the rest of creation runs; bind comes last, after
        // the fragment is set up.
        mStartEditTime = System.currentTimeMillis()

        checkStorageFreeSpace()

        super.onCreate(savedInstanceState)

        initFragment(savedInstanceState)

        PageRecord.enterTheKtAnimEditor()

        trackIntoCreative()

        bind(this)
    }

    /**
     * 监测磁盘剩余空间
     */
    private fun checkStorageFreeSpace() {
        // Free bytes are turned into MiB by two divisions by 1024. At or below 1024 MiB a warning
        // toast appears; at or below 2048 MiB low-disk mode is enabled. Example: 1536 MiB gives no
        // toast but turns on low-disk mode.
        val space = StorageUtil.getFreeSpace(this)
        val freeSpace = space / 1024 / 1024

        if (freeSpace <= 1024) {
            toastS("您的手机存储空间低于1G,请清理磁盘以免造成草稿丢失")
        }

        SpriteFrameCachedManager.setLowDiskSpaceModel(freeSpace <= 2048L)
    }

    private fun initFragment(savedInstanceState: Bundle?) {
        var fragment: CreativeFragment
        if (savedInstanceState != null) {
            // On recreation the saved page tag is restored, with the editor page as default, and
            // the fragment the FragmentManager restored under the same tag is reused instead of
            // stacking a new one.
            mPageTag = savedInstanceState.getString(KEY_PAGE_TAG, TAG_CREATIVE_FRAG)
            val creativeFragment = supportFragmentManager.findFragmentByTag(TAG_CREATIVE_FRAG)
            fragment = if (creativeFragment == null || creativeFragment !is CreativeFragment) {
                CreativeFragment()
            } else {
                creativeFragment
            }
        } else {
            fragment = CreativeFragment()
        }
        // commit() is asynchronous, so the fragment's views may not exist yet when this returns;
        // the field is assigned right away so later calls can reach it.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.step_fragment_container, fragment, TAG_CREATIVE_FRAG
            )
            .commit()
        creativeFragment = fragment
    }

    private fun trackIntoCreative() {
        // draft_id falls back to draftId when draftIndex is null or empty. template_id is sent
        // only for template-based creation (createType 1).
        var extra = JSONObject().apply {
            SceneEntitySetMgr.draftIndex.apply {
                put(
                    "draft_id",
                    if (isNullOrEmpty()) {
                        SceneEntitySetMgr.draftId
                    } else {
                        SceneEntitySetMgr.draftIndex
                    }
                )
            }

            if (SceneEntitySetMgr.createType == 1) {
                put("template_id", SceneEntitySetMgr.mTemplateModel.templateId)
            }

            // is_first_time is true until the first event is sent, after which the stored flag
            // becomes false for good.
            put("is_first_time", SPUtils.getBoolean(FIRST_INTO_CREATIVE, true))

            put("create_method", createTypeDes())

            put("draft_type", SceneEntitySetMgr.getDraftOptimized())

            put("template_page_source", mTemplatePageSource)

            put("source", mPageSource)
        }
        trackEvent("laipicAppDoratoonEditorEntry", extra)
        SPUtils.putBoolean(FIRST_INTO_CREATIVE, false)
    }

    private fun trackSaveDraft() {
        // draft_id uses the same draftIndex-or-draftId rule as the entry event.
        val jsonObj = JSONObject()
        SceneEntitySetMgr.draftIndex.apply {
            jsonObj.put(
                "draft_id",
                if (isNullOrEmpty()) {
                    SceneEntitySetMgr.draftId
                } else {
                    SceneEntitySetMgr.draftIndex
                }
            )
        }
        jsonObj.put("template_id", SceneEntitySetMgr.mTemplateModel.templateId)
        jsonObj.put("drafts_number", SceneEntitySetMgr.mTemplateModel.scenes.size)
        jsonObj.put("title", SceneEntitySetMgr.mTemplateModel.title)
        jsonObj.put("video_duration", SceneEntitySetMgr.getTotalTime().toFloat())
        // Whole seconds, truncated: 125,400 ms of editing gives 125.
        jsonObj.put(
            "editor_duration",
            (System.currentTimeMillis() - mStartEditTime).div(1000).toInt()
        )
        jsonObj.put("create_method", createTypeDes())
        if (SceneEntitySetMgr.createType == 0) {
            jsonObj.put("material_total", SceneEntitySetMgr.getTotalSpriteNumber())
        }
        jsonObj.put("draft_size", SceneEntitySetMgr.getDraftOptimized())
        jsonObj.put("template_page_source", mTemplatePageSource)
        // JSONObject.put replaces existing keys, so for into type 2 this material count overwrites
        // the sprite count written above for createType 0.
        if (mIntoType == 2) {
            jsonObj.put("material_total", SceneEntitySetMgr.getMaterialTotalNum())
        }
        // Sends the negation of RevokeCache.revokeCache.
        jsonObj.put("is_cancel_recovery", !RevokeCache.revokeCache)
        jsonObj.put("source", mPageSource)
        trackEvent("laipicAppDoratoonDraftSave", jsonObj)
    }

    /**
     * Finishes directly when this RxBus code arrives, without the draft save that a back press
     * would start.
     */
    @Subscribe(code = 1537)
    fun goHome() {
        finish()
    }

    /**
     * Every page other than the editor needs the cached render resources; without them the request
     * is deferred to handlePreDownloadEvent. Tags not listed here are ignored.
     */
    fun switchPage(tag: String) {
        when (tag) {
            TAG_SUBTITLE_ACT,
            TAG_EXPORT_ACT,
            TAG_SCENES_LAYOUT,
            TAG_GLOBAL_MUSIC_ACT, TAG_PREVIEW_ACT -> {
                val globalPreviewRenderMgr = GlobalPreviewRender.getManager()
                val resourceCached = globalPreviewRenderMgr.isResourceCached()
                if (resourceCached) {
                    selectedPage(tag)
                } else {
                    handlePreDownloadEvent(tag)
                }
            }
            TAG_CREATIVE_FRAG -> {//直接处理
                selectedPage(tag)
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog and records the wanted page, which the running
     * download opens when it completes. Only after a failure, marked by
     * TAG_DOWNLOAD_FAIL_NEXT_RETRY, is a new download started. Example: silent download failed,
     * user taps export, the tag becomes export and the download restarts.
     */
    private fun handlePreDownloadEvent(tag: String) {
        showProgressDialog("下载资源...", false)
        // 如果上一次下载失败
        if (mDelayLoadPageTag.get() == TAG_DOWNLOAD_FAIL_NEXT_RETRY) {
            mDelayLoadPageTag.set(tag)
            startDownloadResource()
        } else {
            mDelayLoadPageTag.set(tag)
        }
    }

    private fun startDownloadResource() {
        // The earlier subscription is disposed first, so a retry never leaves two downloads
        // updating the same dialog.
        downloadResourceDisposable?.dispose()
        downloadResourceDisposable = GlobalPreviewRender.getManager().startDownloadResource()
            .sample(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                SceneEntitySetMgr.onSceneTotalTimeChange()
                val globalPreviewRenderMgr = GlobalPreviewRender.getManager()
                globalPreviewRenderMgr.setSoundEnable(true)
                dismissProgressDialog()
                val nextPageTag = mDelayLoadPageTag.get()
                //是手动打开的
                if (nextPageTag != null) {
                    selectedPage(nextPageTag)
                }
            }.subscribe({ info: ProgressInfo ->
                val nextPageTag = mDelayLoadPageTag.get()
                JalvetecLogger.d("startDownloadResource ${info.readBytes}/${info.total} ${if (nextPageTag == null) "后台静默下载..." else "前台下载,稍后打开:$nextPageTag"}")
                //不在等待某个界面才弹窗
                if (nextPageTag != null) {
                    if (!isProgressDialogShowing()) {
                        showProgressDialog("下载资源...", false)
                    }
                    // Example: 1,536,000 of 2,048,000 bytes gives 75.0, shown as 75.0%; values
                    // above 100 are shown as 99%, and zero or unknown totals are skipped.
                    if (info.readBytes >= 0 && info.total != 0L) {
                        val progress = (info.readBytes * 1F * 100) / info.total
                        val showTxt = when {
                            progress > 100 -> {
                                "99%"
                            }
                            else -> {
                                String.format("%.1f%%", progress)
                            }
                        }
                        updateProgressDialog(progress.toInt(), "下载资源$showTxt...")
                    }
                }
            }, { e: Throwable ->
                e.printStackTrace()
                // If the user was waiting, the page still opens after a warning toast, with time
                // and sound refreshed. In both cases the fail marker is stored, so the next
                // switchPage restarts the download.
                if (isProgressDialogShowing()) {
                    toastS("某些元素加载失败,请检查并删除异常的元素")
                    SceneEntitySetMgr.onSceneTotalTimeChange()
                    GlobalPreviewRender.getManager().setSoundEnable(true)
                    val nextPageTag = mDelayLoadPageTag.get()
                    nextPageTag?.let { selectedPage(it) }
                    mDelayLoadPageTag.set(TAG_DOWNLOAD_FAIL_NEXT_RETRY)
                } else {
                    mDelayLoadPageTag.set(TAG_DOWNLOAD_FAIL_NEXT_RETRY)
                }
                dismissProgressDialog()
            })
    }

    override fun onBackPressed() {
        // Guide sessions always ask for confirmation through the guide dialog and never save a
        // draft.
        if (isGuide) {
            guideCloseDialog.show()
            return
        }
        if (interceptBack()) return
        super.onBackPressed()
    }

    /**
     * Created on first use; both the back press in guide mode and the end-of-practice step show
     * it, and CreativeActivityGuideCloseFinisher handles the confirmation.
     */
    private val guideCloseDialog by lazy {
        AnimCreativeGuideFinishConfirmDialog(this, CreativeActivityGuideCloseFinisher(this))
    }

    /**
     * URLs reported offline by the view model during this session; entries are only added, never
     * removed.
     */
    private val offlineMusicSet = mutableSetOf<String>()

    private fun listenerInputMethod() {
        // The provider starts after a 500 ms delay and any failure to start is ignored. Heights
        // reach the fragment only while resumed, because onResume attaches kbListener and onPause
        // removes it.
        keyBoardPop = KeyboardHeightProvider(this)
        layout.stepFragmentContainer.postDelayed({
            try {
                keyBoardPop?.start()
            } catch (e: Exception) {
            }
        }, 500)
    }

    /**
     * Makes sure initGlobalPreviewRender runs on the first onResume only, not on every return to
     * the screen.
     */
    private var isFirstInitGlobalPreviewRender = true

    override fun onPause() {
        super.onPause()
        keyBoardPop?.setKeyboardHeightObserver(null)
        // Auto-save pauses while the screen is in the background and resumes in onResume.
        mViewModel.pauseAutoSave()
    }

    override fun onResume() {
        super.onResume()
        // After preview or export the current page is kept; any other last page, such as music
        // after returning from GlobalAudioActivity, sends the user back to the editor page.
        if (mPageTag != TAG_PREVIEW_ACT
            && mPageTag != TAG_EXPORT_ACT
        ) {
            selectedPage(TAG_CREATIVE_FRAG)
        }
        keyBoardPop?.setKeyboardHeightObserver(kbListener)
        if (isFirstInitGlobalPreviewRender) {
            isFirstInitGlobalPreviewRender = false
            initGlobalPreviewRender()
        }
        mViewModel.resumeAutoSave()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch first goes to the helper, which may hide the soft keyboard, and then through
        // normal dispatch.
        EditTextInputHelper.checkAndHideSoftInputMethod(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    private val kbListener = KeyboardHeightObserver { height, orientation ->
        creativeFragment?.onKeyboardHeightChanged(height, orientation)
    }

    override fun onStop() {
        super.onStop()
        JalvetecLogger.i("onStop hide keyboard")
        val orientation = resources.configuration?.orientation ?: 0
        // Reports a keyboard height of 0 so the fragment lays out as if the keyboard were closed
        // while the screen is not visible; orientation falls back to 0 when no configuration is
        // available.
        creativeFragment?.onKeyboardHeightChanged(0, orientation)
    }

    /**
     * Type 1 and type 2 have their own labels; 0 and any unknown value share the blank-creation
     * label.
     */
    private fun createTypeDes(): String {
        when (SceneEntitySetMgr.createType) {
            1 -> {
                return "模板创建"
            }
            2 -> {
                return "导入PPT"
            }
            0 -> {
                return "空白创建"
            }
            else -> {
                return "空白创建"
            }
        }
    }

    private fun initBugReport() {
        // Attaches the draft id, template id and title to Bugly crash reports for this session;
        // removeBugReport removes them on destroy unless the screen closed for export.
        if (SceneEntitySetMgr.isInitialized()) {
            CrashReport.putUserData(application, "draftId", SceneEntitySetMgr.draftId)
            CrashReport.putUserData(
                application,
                "templateId",
                SceneEntitySetMgr.mTemplateModel.templateId.toString()
            )
            CrashReport.putUserData(
                application,
                "draftTitle",
                SceneEntitySetMgr.draftTitle
            )
        }
    }

    private fun removeBugReport() {
        CrashReport.removeUserData(application, "draftId")
        CrashReport.removeUserData(application, "templateId")
        CrashReport.removeUserData(application, "draftTitle")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results that carry a guide step are forwarded; a missing sub-step
        // defaults to 0.
        if (resultCode == Activity.RESULT_OK) {
            data?.run {
                if (hasExtra("KEY_CREATIVE_GUIDE_STEP")) {
                    val step = getIntExtra("KEY_CREATIVE_GUIDE_STEP", 0)
                    val subStep = getIntExtra("KEY_CREATIVE_GUIDE_STEP_STEP", 0)
                    creativeFragment?.onGuideStepStep(step, subStep)
                }
            }
        }
    }

    fun showGuideStep(element: GuideElement) {
        // Does nothing outside guide mode or before the overlay is inflated.
        if (isGuide) {
            creativeGuideLayout?.showGuideStep(element)
        }
    }

    /**
     * Delivered on the main thread and follows the same path as the overlay's dismiss listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCreativeGuide(event: CreativeGuideEvent) {
        nextCreativeStep(event.step, event.stepStep)
    }

    private fun nextCreativeStep(step: Int, stepStep: Int): Boolean {
        // The pair (-1, -1) ends the practice: it sends the tracking event, asks for confirmation
        // to close, and returns true without asking the controller.
        if (step == -1 && stepStep == -1) {
            trackEvent("LaipicAppEndPractice")
            guideCloseDialog.show()
            return true
        }
        val result = CreativeGuideController.instance.getNextStep(step, stepStep)
        // These locals shadow the fields; only the this-qualified writes change the fields.
        val mStep = result.first
        val mStepStep = result.second
        // For next step 5 or 8, sub-step 1 returns true without notifying the fragment. Any other
        // sub-step stores the step with the field sub-step fixed at 1 and then forwards the
        // computed pair. Example: (5, 2) stores 5 and 1 and sends (5, 2) to the fragment.
        if (mStep == 5 || mStep == 8) {
            if (mStepStep == 1) return true
            this.mStep = mStep
            this.mStepStep = 1
        }
        creativeFragment?.onGuideStepStep(mStep, mStepStep)
        return false
    }

}
