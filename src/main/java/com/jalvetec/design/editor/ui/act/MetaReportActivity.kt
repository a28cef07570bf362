/*
 * Runs the editor screen for a multi-page digital-avatar broadcast video. Each page is a canvas
 * editor held by the pager `layout.manager`, and each page's data is a store in `pdMgr`, keyed by
 * page index, so the scene callbacks change both sides in step to keep their indexes aligned.
 * Startup either rebuilds the pages from a draft JSON or loads a fresh template through
 * `vmReport`. Both paths size the canvas, push page 0 into its editor and take a snapshot of
 * `pdMgr`'s hash one second later, which back navigation compares against to decide whether to
 * offer saving. Export is one coroutine chain: verify, save the draft, confirm VIP and watermark,
 * configure, render, then upload and open the export page; any stage can stop it quietly by
 * throwing `InterruptExportException`.
 */
package com.jalvetec.design.editor.ui.act

import androidx.core.view.isVisible
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.elrerex.studio.editor.ai_report.canvas.view.AiReportInteractiveCanvasView
import com.elrerex.studio.editor.ai_report.canvas.view.OnProgressLoadingListener
import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.elrerex.studio.editor.ai_report.render.renders.data.Text
import com.elrerex.studio.editor.ai_report.render.renders.impl.ElementRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.TextRenderer
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.MetaBannerBean
import com.jalvetec.design.editor.common.bean.report.SourceType
import com.jalvetec.design.editor.common.bean.report.getDefaultResolution
import com.jalvetec.design.editor.common.bean.report.getDisplayString
import com.jalvetec.design.editor.databinding.DActivityMetaReportBinding
import com.jalvetec.design.editor.draft.RepostDraftSaveAdapter
import com.jalvetec.design.editor.ui.dialog.AiReportVideoErrorDialog
import com.jalvetec.design.editor.ui.dialog.AiReportVideoProcessDialog
import com.jalvetec.design.editor.ui.dialog.MetaResolutionPopup
import com.jalvetec.design.editor.ui.dialog.MetaTitleEditDialog
import com.jalvetec.design.editor.ui.dialog.MusicOfflineDialog
import com.jalvetec.design.editor.ui.dialog.SensitiveTipDialog
import com.jalvetec.design.editor.ui.dialog.TimeDialog
import com.jalvetec.design.editor.ui.frag.MetaReportBottomFragment
import com.jalvetec.design.editor.ui.listener.IMetaReportCommonListener
import com.jalvetec.design.editor.ui.utils.AIReportDraftUtil
import com.jalvetec.design.editor.ui.utils.AIReportVipHelper
import com.jalvetec.design.editor.ui.utils.InterruptExportException
import com.jalvetec.design.editor.ui.utils.PageDataMgr
import com.jalvetec.design.editor.ui.utils.ViewHeightTouchControlHelp
import com.jalvetec.design.editor.ui.view.ViewHeightTouchControlAble
import com.jalvetec.design.editor.ui.vm.AiReportExportViewModel
import com.jalvetec.design.editor.ui.vm.AiReportVideoUploadViewModel
import com.jalvetec.design.editor.ui.vm.AiReportViewModel
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.editor.ui.vm.TrackViewModel
import com.jalvetec.design.meta.bean.TemplateDirection
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.StorageUtil
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.base.ext.takeIfNotBlank
import com.jalvetec.kt.module.base.utils.OperationConfigMgr
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.common.AIReportCfgBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.AiUseTipUtil
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.AbsBindActivity
import com.jalvetec.laihuacommon.base.mApplication
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.ext.clickN
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.requestPermissionSuspend
import com.jalvetec.laihuapublic.ext.setVisible as setPublicVisible
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.trackEvent
import com.jalvetec.operations.sensor.trackAvatarBroadcastEnter
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MetaReportActivity : AbsBindActivity<DActivityMetaReportBinding>(), ViewHeightTouchControlAble,
    IMetaReportCommonListener {

    companion object {
        /**
         * `doExportBeforeVerify` compares the summed page duration against this value. For
         * example, 800 ms of script fails with the "too short" error, while 1000 ms passes.
         */
        private const val MIN_EXPORT_DURATION = 1 * 1000L //导出最小时长 毫秒
    }

    //是否强制创建新的草稿ID
    @JvmField
    var forceCreateNew = false

    //敏感词判断后的
    private var hasSensitiveWork = false

    /**
     * Passed, together with `mSource` and `mType`, to the entry tracking event in `init`.
     */
    @JvmField
    var mAvatarName: String? = null
    /**
     * Chooses the first canvas size: HORIZONTAL gives 1920x1080, and anything else gives
     * 1080x1920. Loading a draft overwrites it with the draft's own direction.
     */
    @JvmField
    var mDirection: TemplateDirection? = null
    /**
     * Template id passed to `vmReport.loadTemplateData` when no draft JSON is given.
     */
    @JvmField
    var mTemplateId: String? = null
    /**
     * Background passed to `vmReport.loadTemplateData` on the fresh-template path.
     */
    @JvmField
    var mTemplateBg: String? = null
    @JvmField
    var mType: String? = null
    /**
     * When `isValid()` holds, `initTemplateAndCanvasEditor` takes the draft path instead of
     * loading a fresh template. A non-blank value also counts as an existing draft in
     * `onBackPressed`.
     */
    @JvmField
    var mTemplateDraftJson: String? = null
    /**
     * If valid and different from the title stored in the draft JSON, it replaces that title when
     * the draft loads.
     */
    @JvmField
    var mTemplateDraftTitle: String? = null
    /**
     * Set once a draft has loaded. Its `templateId` becomes the save id in `doSaveDraft` unless
     * `forceCreateNew` is set. Being non-null also marks an existing draft for `onBackPressed`.
     */
    var mTemplateOriginObj: ReportTemplate? = null  //草稿原始模板

    /**
     * Passed as-is to `loadTemplateData` on the fresh-template path.
     */
    @JvmField
    var mChartletType = 3
    /**
     * Role id passed to `loadTemplateData`, used when no other value is assigned.
     */
    @JvmField
    var mTemplateRoleID = "31571eba-47f3-4dac-85ea-6287fbf3915b"
    /**
     * Passed to `loadTemplateData` as the default voice for the avatar.
     */
    @JvmField
    var mDefaultToneId: String? = null  //avatar的音色id
    @JvmField
    var mSource: String? = null
    /**
     * Kept only when a loaded draft reports its music as offline. `doExport` refuses to run while
     * the global background audio still has that same music id.
     */
    private var musicOfflineInfoCache: AiReportViewModel.MusicOfflineInfo? = null

    private val vipHelper = AIReportVipHelper()
    /**
     * Stays -1 until `onEditorLoaded` records `pdMgr.hashCode()`. While it is -1, a back press
     * exits without the save prompt; after that, a different hash counts as a tool-window edit.
     */
    private var modifiedHashCode = -1

    /**
     * Created with the activity. Its `updateCallback` runs only when the fragment invokes it,
     * after construction has finished, so the fields declared later, such as `pdMgr` and
     * `onEditorPageChanged`, already exist by then.
     */
    private val bottomFragment = MetaReportBottomFragment().apply {
        activityLister = this@MetaReportActivity
        updateCallback = update@{
            // Creates the store for the current page if it is missing, then re-applies it to the
            // current editor. A missing editor skips the refresh entirely.
            val store = pdMgr.createOrUpdatePageDataStore(layout.manager.currentItem)
            val editor = layout.manager.currentEditor() ?: return@update
            applyCanvasEditorChanged(store, editor)
            //强制刷新时长
            onEditorPageChanged.onPageSelected(store.pageIndex)
        }
    }

    /**
     * The single source of page data. Stores are indexed like the pager's pages, and every add,
     * copy, delete and swap updates both.
     */
    internal val pdMgr = PageDataMgr()
    /**
     * Cannot be cancelled, so the user cannot dismiss it mid-export. It is shown after
     * verification passes and dismissed at the end of `doExport`'s coroutine, or earlier when the
     * sensitive-word dialog stops the export.
     */
    internal val processDialog: AiReportVideoProcessDialog by lazy {
        AiReportVideoProcessDialog(this).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
    /**
     * Receives the cleaned-up message of any export failure other than `InterruptExportException`.
     */
    private val errorDialog by lazy {
        AiReportVideoErrorDialog(this)
    }

    /**
     * Activity-scoped view models. `vmExport` renders and makes subtitle requests, `vmReport`
     * loads templates and drafts, `vmVideoUpload` uploads the result, `vmOther` handles watermark
     * and banner data, and `vmTrack` sends analytics.
     */
    private val vmExport by viewModels<AiReportExportViewModel>()
    private val vmReport by viewModels<AiReportViewModel>()
    private val vmVideoUpload by viewModels<AiReportVideoUploadViewModel>()
    private val vmOther by viewModels<MetaViewModel>()
    private val vmTrack by viewModels<TrackViewModel>()

    /**
     * One random id per activity instance. It is the `workId` for fresh templates and the draft id
     * when there is no origin template or a new draft is forced, so repeated saves in one session
     * reuse it.
     */
    private val createNewDraftId = UUID.randomUUID().toString()

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
        // Keeps the screen on during long edits and exports.
        activityConfig.keepScreenOn = true
    }

    /**
     * Order matters here. The sprite cache is set up before any editor loads, template loading
     * starts before the bottom fragment is attached, and the height helper is built before
     * `hideControlBarAndRestoreHeight` uses it.
     */
    override fun init(savedInstanceState: Bundle?) {
        // Prepares the shared sprite frame cache under the main cache path. `onDestroy` releases
        // it.
        SpriteFrameCachedManager.setup(this, StorageConstants.MAIN_CACHE_PATH, -1)
        initTemplateAndCanvasEditor()
        initEvent()
        initViewStyle()
        viewHeightTouchControlHelp = ViewHeightTouchControlHelp(layout.controlBar, layout.container)
        // Starts with the control bar hidden and the container at its stored height.
        hideControlBarAndRestoreHeight()
        initBanner()
        //埋点-进入数字人播报
        trackAvatarBroadcastEnter(mSource, mType, mAvatarName)

        // Read after template loading starts. This is fine because only `doSaveDraft` reads the
        // flag, and that runs later.
        forceCreateNew = intent.getBooleanExtra("meta_template_force_create_new", false)

        //自动显示AI提示
        layout.root.postDelayed({
            AiUseTipUtil.autoShowAiTip(this, "metaReport")
        }, 500)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every return to the screen, not just on first launch.
        checkStorageFreeSpace()
    }

    /**
     * Converts bytes to MiB with two divisions by 1024. With 1536 MiB free there is no toast,
     * because that is more than 1024, but the sprite cache switches to low-disk mode, because that
     * is at most 2048.
     */
    private fun checkStorageFreeSpace() {
        val freeSpace = StorageUtil.getFreeSpace(this)
        if ((freeSpace / 1024 / 1024) <= 1024L) {
            toastS("您的手机存储空间低于1G,请清理磁盘以免造成草稿丢失")
        }
        SpriteFrameCachedManager.setLowDiskSpaceModel((freeSpace / 1024 / 1024) <= 2048L)
    }

    private fun initViewStyle() {
        // Rounded 6-unit corners with a 1-unit dark stroke around the resolution selector.
        layout.clResolution.round(6f, strokeW = 1f, strokeColor = Color.parseColor("#303030"))
        // The default resolution depends on VIP status. The label and title are then filled from
        // `pdMgr`.
        pdMgr.resolution = getDefaultResolution(isDigitalVIP())
        layout.tvResolution.text = pdMgr.resolution.getDisplayString()
        layout.tvTitle.text = pdMgr.exportTitle
    }

    private fun initTemplateAndCanvasEditor() {
        //读取草稿
        val draftJson = mTemplateDraftJson
        // A draft JSON takes precedence over the template fields, which are then ignored.
        if (draftJson.isValid()) {
            return initTemplateFromDraft(draftJson)
        }
        //加载音色&模板&和编辑器
        return initTemplateFromCreative()
    }

    private fun initEvent() {
        bottomFragment.apply {
            //添加一个场景
            callback_add_scene = {
                val (can, desc) = pdMgr.canAddPage()
                if (can) {
                    // The new page goes at the end. With 3 pages, store 2 is copied to index 3
                    // with the flag false, and a blank editor page is added before the store is
                    // applied to it and selected.
                    val index = layout.manager.count
                    val store = pdMgr.copyPage(index - 1, index, false)
                    val editor = layout.manager.addPage()
                    applyCanvasEditorChanged(store, editor)
                    layout.manager.selectLastPage()
                } else {
                    toastS(desc)
                }
            }
            //复制一个场景
            callback_copy_scene = {
                val (can, desc) = pdMgr.canAddPage()
                if (can) {
                    // The copy lands right after the source page. Both the store and the editor
                    // are copied with the flag true, so the duplicated scene keeps the source
                    // page's content.
                    val copyToPosition = it + 1
                    val store = pdMgr.copyPage(it, copyToPosition, true)
                    val editor = layout.manager.copyPage(it, copyToPosition, true)
                    applyCanvasEditorChanged(store, editor)
                    layout.manager.selectPage(copyToPosition)
                } else {
                    toastS(desc)
                }
            }
            //删除一个场景
            callback_delete_scene = {
                val result = layout.manager.removePage(it)
                if (result) {
                    // The store is removed only after the pager has removed the page, so the two
                    // lists stay the same length.
                    pdMgr.removePage(it)
                    val curIndex = layout.manager.currentItem
                    JalvetecLogger.d("删除场景$it,$curIndex,${layout.manager.getChildCount()}")
                    // Re-reads the pager's current item after removal. The page is selected again
                    // and the duration refreshed, because the total has changed.
                    val selectIndex = layout.manager.currentItem
                    layout.manager.selectPage(selectIndex)
                    //强制刷新时长
                    onEditorPageChanged.onPageSelected(selectIndex)
                }
            }
            //交换场景顺序
            callback_scene_swap = swap@{ from: Int, to: Int ->
                if (pdMgr.swapPage(from, to)) {
                    // The pager swap is attempted only after the store swap succeeds. Any false
                    // result falls through to the failure toast.
                    if (layout.manager.swapPage(from, to)) {
                        layout.manager.selectPage(to)
                        return@swap
                    }
                }
                toastS("移动场景页失败，请重试")
            }
            //选择一个场景
            callback_scene_select = {
                layout.manager.selectPage(it)
            }
            //预览
            callback_preview_click = {
                doExport(true)
            }
            //是否启用字幕
            callback_subtitle = { enable ->
                val store = pdMgr.createOrUpdatePageDataStore(layout.manager.currentItem)
                store.enableSubtitle = enable
                applyCanvasEditorChanged(store, layout.manager.currentEditor())
            }
            //当前正选中的字体样式
            callback_get_cur_font = {
                getTextFromCanvasEditor() ?: Text("文案", null, 9, -1, 0).apply {
                    // Used when no text is selected: a placeholder text is added to the current
                    // editor, selected, and returned so the font panel has something to style.
                    val editor = layout.manager.currentEditor()
                    editor?.addText(this)?.let { renderer ->
                        editor?.selectRenderer(renderer)
                    }
                }
            }
            // Applies the chosen style to the selected text through a copier object.
            callback_set_cur_font = { it ->
                layout.manager.currentEditor()?.let { editor ->
                    editor.setSelectedTextChange(MetaReportActivityTextStyleCopier(it))
                }
            }
            // When the font dialog closes, a selected text whose content trims to empty is removed
            // from the canvas.
            callback_dismiss_font_dialog = {
                layout.manager.currentEditor()?.let { editor ->
                    editor.getSelectedTextRenderer()?.let { renderer ->
                        editor.getSelectedText(renderer)?.content?.trim()?.run {
                            if (isEmpty()) editor.removeRenderer(renderer as ElementRenderer<*>)
                        }
                    }
                }
            }
        }
        layout.ivLeft.onClick {
            onBackPressed()
        }
        // Export always runs the full chain with preview false.
        layout.tvExport.clickN {
            doExport(false)
        }
        layout.llEditTitle.clickN {
            SensorsTrackUtils.LaipicAppMetaReportHomeClick("修改标题")
            showExportTitleEdit()
        }
        layout.clResolution.clickN {
            SensorsTrackUtils.LaipicAppMetaReportHomeClick("切换清晰度")
            showResolutionChange()
        }

        //数字人vip按钮
        layout.ivVip.clickN {
            SensorsTrackUtils.LaipicAppMetaReportHomeClick("点击时长包")
            // The activity acts as the dialog's listener, through its `IMetaReportCommonListener`
            // methods.
            val dialog = TimeDialog()
            dialog.listener = this
            dialog.show(supportFragmentManager, "TIMEDIALOG")
        }

        // Page selection drives the tool window, the thumbnail capture and the layer panel.
        // `onDestroy` removes this listener again.
        layout.manager.addOnPageChangeListener(onEditorPageChanged)

        // `commitNow` attaches the fragment synchronously, so its callbacks are attached before
        // `init` continues.
        supportFragmentManager.beginTransaction()
            .apply {
                add(R.id.container, bottomFragment)
            }.commitNowAllowingStateLoss()
    }

    private fun initTemplateFromCreative() {
        // A missing direction counts as AUTO, which gets the 1080x1920 portrait canvas until the
        // template callback resizes it.
        val direction = mDirection ?: TemplateDirection.AUTO
        if (direction == TemplateDirection.HORIZONTAL) {
            layout.manager.setUp(1920, 1080, DesignFileCacheMgr)
        } else {
            layout.manager.setUp(1080, 1920, DesignFileCacheMgr)
        }
        // On success the callback resizes the canvas to the template's size and builds page 0 from
        // the returned action, template and source.
        vmReport.loadTemplateData(
            direction,
            mTemplateId,
            mTemplateRoleID,
            mTemplateBg,
            mChartletType,
            mDefaultToneId,
            MetaReportActivityTemplateLoadErrorToast,
            { templateData, action, source ->
                layout.manager.setUp(
                    templateData.size.width,
                    templateData.size.height,
                    DesignFileCacheMgr
                )
                val currentEditor = layout.manager.currentEditor()
                val store = pdMgr.createOrUpdatePageDataStore(
                    0, MetaReportActivityCreativePageStoreInitializer(action, templateData, source, this)
                )
                // Page 0 is pushed into the editor first, then the bottom tool window and the
                // thumbnail capture are pointed at page 0.
                applyCanvasEditorChanged(store, currentEditor)
                applyToolWindowChanged(0)
                applyCanvasThumbnailChanged(0)
                // Takes a snapshot of the canvas size and defaults into the export config.
                // `textLimit` 1000 is also the limit used for first-line subtitle requests.
                pdMgr.getExportConfig().apply {
                    canvasWidth = layout.manager.canvasWidth
                    canvasHeight = layout.manager.canvasHeight
                    textLimit = 1000
                    title = PageDataMgr.DEFAULT_TITLE
                    workId = createNewDraftId
                }
                setUpLayerControlPanel()
                onEditorLoaded()
            }
        )
    }

    /**
     * Until this delayed snapshot is taken, `modifiedHashCode` stays -1, so a back press in
     * roughly the first second after loading exits without the save prompt.
     */
    private fun onEditorLoaded() {
        Handler().postDelayed({
            modifiedHashCode = pdMgr.hashCode()
        }, 1000L)
    }

    private fun initTemplateFromDraft(draftJson: String?) {
        // Passed to the progress handler along with the activity, as state it can read and update
        // across callbacks.
        val isFirstCallback = AtomicReference<Boolean?>(true)
        val onDownloadState = MetaReportActivityDraftLoadingProgressHandler(isFirstCallback, this)
        // Download progress for the draft's resources is forwarded to the handler for as long as
        // this activity's lifecycle is active.
        vmReport.downloadState.observe(this) {
            onDownloadState.invoke(it)
        }
        // Provisional canvas from the direction passed in. The draft's own direction decides the
        // final size once it has loaded.
        if (mDirection?.value == TemplateDirection.HORIZONTAL.value) {
            layout.manager.setUp(1920, 1080, DesignFileCacheMgr)
        } else {
            layout.manager.setUp(1080, 1920, DesignFileCacheMgr)
        }

        // The failure callback shows the error and closes the screen, so no editor is ever left
        // half-built.
        vmReport.loadTemplateJson(
            draftJson!!,
            {
                toastS(it.message?.let { message -> "草稿模板加载失败:$message " })
                JalvetecLogger.i("草稿模板加载失败:${it}")
                finish()
            },
            { templateData, actions, sources, localFileNotFound, musicOffline ->
                if (localFileNotFound.isNotEmpty()) {
                    // Missing local files do not stop loading; the user is only asked to remove
                    // the broken materials.
                    toastS("部分素材加载失败,请检查并删除异常的素材")
                }
                if (mTemplateDraftTitle.isValid() && templateData.title != mTemplateDraftTitle) {
                    JalvetecLogger.i("检测到草稿标题被修改,使用修改后的草稿标题 $mTemplateDraftTitle")
                    templateData.title = mTemplateDraftTitle
                }
                // Remembering the parsed template marks this session as draft-based, both for
                // saving under its id and for the exit prompt.
                mTemplateOriginObj = templateData
                // The draft's stored direction wins over `mDirection`, and is written back so that
                // later reads agree with the canvas.
                if (templateData.direction == TemplateDirection.HORIZONTAL.value) {
                    layout.manager.setUp(
                        1920, 1080,
                        DesignFileCacheMgr, templateData
                    )
                    mDirection = TemplateDirection.HORIZONTAL
                } else {
                    layout.manager.setUp(
                        1080, 1920,
                        DesignFileCacheMgr, templateData
                    )
                    mDirection = TemplateDirection.VERTICAL
                }
                // Fills `pdMgr` from the draft before any store is read, so page 0's store already
                // holds the draft's data.
                AIReportDraftUtil.convertToPageDataMgr(templateData, actions, sources, pdMgr)
                applyCanvasEditorChanged(
                    pdMgr.createOrUpdatePageDataStore(0), layout.manager.currentEditor()
                )
                applyCanvasThumbnailChanged(0)
                applyToolWindowChanged(0)
                //快照最新的导出配置
                pdMgr.getExportConfig().apply {
                    canvasWidth = layout.manager.canvasWidth
                    canvasHeight = layout.manager.canvasHeight
                    textLimit = 1000
                }
                setUpLayerControlPanel()
                onEditorLoaded()
                // Remembers the offline music so `doExport` can block exports until it is
                // replaced, and tells the user now.
                if (musicOffline?.musicOffline == true) {
                    musicOfflineInfoCache = musicOffline
                    MusicOfflineDialog().show(this.supportFragmentManager, "MusicOfflineDialog")
                }
                layout.tvTitle.text = templateData.title
            }
        )
    }

    /**
     * Order of stages: reject offline music, verify, save the draft, confirm VIP and watermark,
     * configure, then render. Invalid pages abort before the draft is saved, and the draft is
     * already saved if the user backs out at the VIP step.
     */
    internal fun doExport(preview: Boolean) {
        // Blocks only when the offline track is still the global background audio. Its confirm
        // button opens the music picker.
        if (null != musicOfflineInfoCache && musicOfflineInfoCache!!.musicOffline) {
            //同一个音乐
            if (pdMgr.getGlobalBackgroundAudio()?.musicListModel?.id == musicOfflineInfoCache?.musicOfflineInfo) {
                CommonTipDialog(
                    this, "温馨提示", "无法导出，因部分音乐优化，您之前使用的音乐已下架，请替换成其他音乐使用~",
                    null,
                    CommonTipDialog.Item("我知道了") {
                        JalvetecLogger.i("跳转到音乐界面")
                        bottomFragment.openBgMusicSelect()
                    }
                ).show()
                return
            }
        }

        //预览或者导出
        lifecycleScope.launchWhenCreated {
            // Any stage can throw `InterruptExportException`, which is caught quietly below. Other
            // exceptions end in the error dialog. Both paths fall through to the cleanup at the
            // end.
            try {
                //准备信息
                doExportBeforeVerify(preview)
                //自动存草稿
                doSaveDraft()
                //导出前的水印确认
                doExportConfirm(preview)
                //设置导出基本参数
                setExportConfig(preview)
                processDialog.setTitle(if (preview) "正在预览视频" else "正在导出视频")
                // Builds the page render info on the IO dispatcher, off the main thread.
                val renderInfo = withContext(
                    Dispatchers.IO,
                    MetaReportActivityRenderInfoListLoader(this@MetaReportActivity)
                )
                //开始导出，任何失败都转换为运行时异常
                try {
                    // Returns the rendered file, or null, for both preview and real export. The
                    // two callbacks report progress and handle the preview result.
                    val exportFile = vmExport.requestExport(
                        preview,
                        pdMgr.getExportConfig(),
                        renderInfo,
                        pdMgr.getPageDataStoreMap(),
                        MetaReportActivityExportProgressListener(this@MetaReportActivity),
                        MetaReportActivityExportPreviewCallback(this@MetaReportActivity),
                    )
                    // A missing or zero-length file is treated as no result. Tracking still runs
                    // with null, but the success path is skipped.
                    val file = if (exportFile == null || !exportFile.exists() || exportFile.length() <= 0L) {
                        null
                    } else {
                        exportFile
                    }
                    //导出埋点事件
                    if (!preview) {
                        vmTrack.exportTrackEvent(file, pdMgr)
                    }
                    //导出进行操作页面
                    if (!preview && file != null) {
                        // Upload and navigation to the export page happen only for real exports
                        // that produced a non-empty file.
                        onExportSuccessful(hasSensitiveWork, file)
                    }
                } catch (t: Throwable) {
                    // Failures from the render onward are rewrapped with only their message, so
                    // they reach the generic handler below.
                    throw RuntimeException(t.message)
                }
            } catch (e: InterruptExportException) {
                //empty
            } catch (e: Exception) {
                // A null message gets a fallback built from the exception itself before it is
                // cleaned up.
                e.printStackTrace()
                @Suppress("IfNullToElvis") var message = e.message
                //没有错误提示,提示一个
                if (message == null) {
                    message = "导出失败:$e"
                }
                //删除 开头的类型名
                try {
                    // Strips a leading qualified type name. For example,
                    // "java.lang.IllegalStateException: disk full" becomes "disk full". The
                    // fallback text starts with non-Latin characters, so it is left unchanged.
                    message = message.replace(Regex("^[a-zA-Z\\.]+:"), "").trim()
                } catch (ignored: Exception) {
                }
                errorDialog.setError(message!!)
                errorDialog.show()
            }
            // The preview fragment is removed after every real export attempt; a preview run
            // leaves it in place.
            if (!preview) {
                closePreviewFragment()
            }
            // Runs after success, failure or interruption alike.
            processDialog.dismiss()
        }
    }

    /**
     * Returns the id the draft was saved under, or null after showing an error toast. The id is
     * the forced new id, else the origin template's id, else this session's new id.
     */
    internal suspend fun doSaveDraft(): String? {
        return try {
            withContext(Dispatchers.IO) {
                val renderInfo = layout.manager.getPageRenderInfoList()
                val currentItem = layout.manager.currentItem
                val canvasWidth = layout.manager.canvasWidth
                val canvasHeight = layout.manager.canvasHeight
                val templateId = if (forceCreateNew) {
                    createNewDraftId
                } else if (mTemplateOriginObj != null) {
                    mTemplateOriginObj!!.templateId
                } else createNewDraftId
                val report = AIReportDraftUtil.convertToReportTemplate(
                    templateId, canvasWidth, canvasHeight, currentItem, pdMgr, renderInfo
                )
                //首先保存主草稿
                CreationRouter.getService().draftSaveAble<ReportTemplate>().apply {
                    // Saves the converted report through the draft service with the
                    // report-specific adapter.
                    saveDraftWithContext(report, RepostDraftSaveAdapter())
                }
                report.templateId
            }
        } catch (e: Exception) {
            // Errors are shown on the main thread. Returning null lets `doExport` continue with
            // the export.
            withContext(Dispatchers.Main, MetaReportActivitySaveDraftErrorToast(e))
            e.printStackTrace()
            null
        }
    }

    //检查导出权限和参数
    private suspend fun doExportBeforeVerify(preview: Boolean) {
        // Checks run in this order: storage permission, login, per-page data, total duration, and
        // then, for real exports only, sensitive words.
        val hasPermission = requestPermissionSuspend(
            null,
            null,
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
        if (!hasPermission) {
            // Refusing permission ends in the error dialog, because this is not an interruption.
            throw IllegalArgumentException("您拒绝了文件读写权限,无法继续导出")
        }
        //检测登录
        if (!AccountMgrV2.hasLogin()) {
            // Opens login and stops the export silently; the user has to tap export again after
            // logging in.
            goLoginResult()
            throw InterruptExportException()
        }

        //数据检测
        pdMgr.getPageDataStoreMap().forEach { (index, store) ->
            val error: Exception? = when {
                //音频未设置
                store.inputSource.getSource() == null -> {
                    // A page without a source is reported as missing a script if its last source
                    // type was text, otherwise as missing audio.
                    val str = if (store.inputSource.lastSourceType == SourceType.TEXT) {
                        "台本"
                    } else {
                        "音频"
                    }
                    // Page numbers shown to the user are one-based, so store 0 is reported as page
                    // 1.
                    IllegalArgumentException("页面${index + 1}未设置$str")
                }
                //没有配音&音频不在支持语言内
                store.inputSource.lastSourceType == SourceType.TEXT -> {
                    val avatar = store.audioAiSource
                    val text = store.inputSource.lastTextSource?.text
                    when {
                        //没有配音
                        avatar == null -> {
                            // Text pages need an AI voice to synthesize the script.
                            IllegalArgumentException("页面${index + 1}未设置配音")
                        }
                        //配音不在支持的语言内
                        text != null && !avatar.supportLanguage(this, text) -> {
                            // A voice that does not support the script's language fails the check.
                            // Null text skips this test.
                            IllegalArgumentException("页面${index + 1}语言不支持，请更换配音或文本")
                        }
                        //通过
                        else -> null
                    }
                }
                //通过
                else -> null
            }
            // The first failing page in map order is brought into view and the upload button
            // shakes before the error propagates.
            if (error != null) {
                layout.manager.setCurrentItem(index)
                bottomFragment.startUploadBtnShakeAnimate() //抖动上传按钮
                throw error
            }
        }

        // Summed over all pages. For example, pages of 400 ms and 500 ms total 900 ms, which is
        // below the 1000 ms minimum.
        val exportDuration = pdMgr.getTotalDurationMs()
        if (exportDuration < MIN_EXPORT_DURATION) {
            throw IllegalArgumentException("您设置的台本太短")
        }
        // The progress dialog appears only after the cheap local checks have passed.
        processDialog.show()

        //检测敏感词
        if (preview) {
            // Previews skip the sensitive-word check, so `hasSensitiveWork` keeps its last value.
            return
        }
        processDialog.setTitle("处理资源中...")
        JalvetecLogger.i("开始进行敏感词检测")
        // Checks the text that `pdMgr` collects from all pages.
        val sensitive = UnclassedRouter.getService().sensitiveWordMgr.sensitiveCheck(
            pdMgr.getSensitiveText()
        )
        hasSensitiveWork = sensitive.hasSensitive
        if (!hasSensitiveWork) {
            return
        }
        //show sensitive dialog
        val disableApply = AtomicReference<Boolean?>(false)
        // The continue and cancel listeners write `disableApply`. The export proceeds only if it
        // reads true once this call returns.
        SensitiveTipDialog().showSensitiveTipDialog(
            this,
            sensitive.sensitiveWork ?: ArrayList(),
            MetaReportActivitySensitiveTipContinueListener(disableApply),
            MetaReportActivitySensitiveTipCancelListener(disableApply)
        )
        // Anything other than an explicit continue dismisses the progress dialog and stops the
        // export silently.
        if (disableApply.get() != true) {
            processDialog.dismiss()
            throw InterruptExportException()
        }
    }

    private suspend fun setExportConfig(preview: Boolean) {
        // Uses the cached watermark config if there is one, otherwise fetches it. Previews never
        // get the system watermark.
        val bean = vmOther.getWatermarkCfg() ?: vmOther.checkBroadcastWatermarkCfg()
        pdMgr.getExportConfig().addWaterMark = !preview && bean.needAddWatermark()
        //设置导出的类型
        val exportType = pdMgr.getExportConfig().exportFlag
        // Starts at 1 and takes the highest `chartletType` among the pages' actions. For example,
        // pages with 2, null and 3 give 3.
        var chartletType = 1
        //自定义形象
        pdMgr.getPageDataStoreMap().values.forEach {
            it.action?.apply {
                this.chartletType?.run { if (this > chartletType) chartletType = this }
                // A single page whose action has the custom flag marks the whole export as custom.
                if (isCustomFlag()) {
                    exportType.isCustom = true
                }
            }
        }
        exportType.chartletType = chartletType
        //设置导出类型的水印
        try {
            // An empty or invalid config is caught and leaves the icon and text watermarks
            // unchanged. When several entries match, the first one is used.
            val exportFlagCfg = OperationConfigMgr.mAIBroadcastCfg?.param ?: ""
            val water = JsonUtils.parseJsonArray<AIReportCfgBean>(exportFlagCfg, AIReportCfgBean::class.java)
            //图像水印
            val headWaterMiro = water.find { it.useIconWatermark() }
            headWaterMiro?.let { exportType.videoWaterIcon = it.content }
            //文字水印
            val footerWaterMiro = water.find { it.useTextWatermark() }
            footerWaterMiro?.let { exportType.videoWaterText = it.content }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun doExportConfirm(preview: Boolean) {
        // Previews skip VIP confirmation entirely.
        if (preview) return
        //确认VIP状态
        val goVIP = AtomicReference<Boolean?>(false) //是否需要打开VIP页面
        val vipSource = AtomicReference<String?>("")
        // The result closure records whether to open the VIP page and from which source. The
        // second lambda stores whether the user accepted the watermark.
        val shouldContinue = vipHelper.verifyConfirm(
            this@MetaReportActivity,
            pdMgr,
            MetaReportActivityDoExportConfirmResultClosure(goVIP, vipSource),
            {
                //验证结果，是否需要压水印
                pdMgr.getExportConfig().userAddWaterMark = it
            }
        )
        //打开vip页面
        if (goVIP.get() == true) {
            // `vipSource` starts as an empty string and is cast back from the atomic reference.
            goVIP(vipSource.get() as String)
            trackEvent("AvatarEnterVIPDetailsPage", MetaReportActivityDoExportConfirmClosure2(vipSource, this))
            // Going to the VIP page always ends this export run, so the user has to restart it
            // afterwards.
            throw InterruptExportException()
        } else if (!shouldContinue) {
            // A declined confirmation also stops the export without an error dialog.
            throw InterruptExportException()
        }
    }

    private suspend fun onExportSuccessful(
        hasSensitiveWork: Boolean, file: File
    ) {
        val exportPath = file.absolutePath
        // Material tracking runs for every successful export, before the gallery save and upload.
        vmTrack.trackMaterial(pdMgr)
        //没有敏感词的时候保存到相册
        if (!hasSensitiveWork) {
            // Videos flagged for sensitive words are not added to the gallery.
            MediaUtils.saveVideo2Gallery(mApplication, exportPath, pdMgr.exportTitle)
        }

        // Called by the upload listener. The request code is the route string's hash, and this
        // screen closes after navigating.
        fun jumpExportActivity(videoUploadPath: String?, recordId: String?) {
            val requestCode = "/design_meta/MetaExportActivity".hashCode()
            val postcardConfig = MetaReportActivityExportPagePostcardConfig(
                exportPath, recordId, videoUploadPath, hasSensitiveWork
            )
            val postcard = ARouter.getInstance().build("/design_meta/MetaExportActivity")
            postcardConfig.invoke(postcard)
            postcard.navigation(this, requestCode)
            finish()
        }
        // Uploads the exported file, then hands the upload path and record id to
        // `jumpExportActivity`.
        vmVideoUpload.apply {
            uploadVideo(
                exportPath, pdMgr.exportTitle, hasSensitiveWork,
                MetaReportActivityVideoUploadDoneListener(::jumpExportActivity)
            )
        }
    }

    private fun closePreviewFragment() {
        // Any failure while looking up or removing the fragment is swallowed.
        try {
            val f =
                supportFragmentManager.findFragmentByTag(MetaReportPreviewFragment.FRAGMENT_TAG_NAME)
            if (f != null) {
                supportFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss()
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * A null editor makes this a no-op. Otherwise it writes the store's background, character,
     * media and title into the editor, refreshes the subtitles of every page that has an editor,
     * and finally commits the renderer changes.
     */
    private fun applyCanvasEditorChanged(
        store: PageDataMgr.PageDataStore,
        editor: AiReportInteractiveCanvasView?
    ) {
        if (editor == null) return
        //设置背景
        store.backgroundUrl?.let { editor.setBackgroundData(it) }
        //设置人形
        store.action?.let { action ->
            val actionUrl = action.getDefaultActionUrl() ?: return@let
            editor.setMetaCharacter(
                action.chartletType!!, actionUrl, store.actionHumanRect
            )
            //是否在加载
            setUpLoadingMonitor(editor)
        }
        //设置媒体素材
        store.media?.let {
            editor.setMediaData(it.fileUrl, store.mediaRect)
            //是否在加载
            setUpLoadingMonitor(editor)
        }
        //设置文案
        store.title?.let {
            editor.setTitleText(it)
        }
        //设置字幕，如果有多个字幕的时候需要给其余page赋值
        pdMgr.pageDataStores.forEach { otherStore ->
            val other = layout.manager.findEditor(otherStore.pageIndex) ?: return@forEach
            otherStore.apply {
                // When subtitles are enabled, audio pages get an empty subtitle, and text pages
                // show their first fragment or fetch a first line. Disabled pages are always
                // cleared.
                if (enableSubtitle) {
                    when (this.inputSource.lastSourceType) {
                        SourceType.AUDIO -> {
                            other.setSubtitleText("")
                        }
                        SourceType.TEXT -> {
                            val fragmentText =
                                this.inputSource.lastTextSource?.firstFragmentText.takeIfNotBlank()
                            // A non-blank first fragment is used directly. Otherwise the first
                            // line is requested asynchronously from the full text within
                            // `textLimit`.
                            if (fragmentText != null) {
                                other.setSubtitleText(fragmentText)
                            } else {
                                this.inputSource.lastTextSource?.run {
                                    val text = this.text ?: return@run
                                    vmExport.requestFirstLineSubtitle(
                                        text, pdMgr.getExportConfig().textLimit,
                                        MetaReportActivityFirstLineSubtitleSetter(this@apply, other
                                        )
                                    )
                                }
                            }
                        }
                        else -> {}
                    }
                } else {
                    other.setSubtitleText("")
                }
            }
        }
        // Commits all the settings above to the current editor in one refresh.
        editor.applyRendererChanged(true)
    }

    private fun getTextFromCanvasEditor(): Text? {
        val editor = layout.manager.currentEditor() ?: return null
        // Returns the current editor's selected text, or null if there is no editor or no
        // selection.
        return editor.getSelectedText()
    }

    /**
     * Hides any earlier overlay first. If the editor is not loading, nothing more happens;
     * otherwise progress is scaled to 100, and the listener detaches itself on dismiss, so each
     * load is reported once.
     */
    private fun setUpLoadingMonitor(editor: AiReportInteractiveCanvasView) {
        hideProgressLoading()
        if (!editor.isLoading()) return
        setMaxProgressLoading(100)
        editor.setOnProgressLoadingListener(object : OnProgressLoadingListener {
            override fun onProgress(progress: Int) {
                setProgressLoading(progress, "素材加载中")
            }

            override fun onProgressShow() {
                showProgressLoading()
            }

            override fun onProgressDismiss() {
                hideProgressLoading()
                //只监听一次
                editor.setOnProgressLoadingListener(null)
            }
        })
    }

    /**
     * Invoked by the pager and also directly after scene edits to refresh the duration.
     * `lastPageIndex` remembers which page to clear the selection on.
     */
    private val onEditorPageChanged = object : ViewPager.OnPageChangeListener {
        private var lastPageIndex = 0
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) = Unit

        override fun onPageScrollStateChanged(state: Int) = Unit
        override fun onPageSelected(position: Int) {
            applyToolWindowChanged(position)
            applyCanvasThumbnailChanged(position)
            setUpLayerControlPanel()
            // The old page's selection is cancelled only if that page still has an editor, which
            // may not be true after a delete.
            if (lastPageIndex != position && layout.manager.hasEditor(lastPageIndex)) {
                layout.manager.findEditor(lastPageIndex)?.cancelSelected()
            }
            lastPageIndex = position
        }
    }

    /**
     * An index without a store leaves the tool window as it was.
     */
    private fun applyToolWindowChanged(pageIndex: Int) {
        val page = pdMgr.getPage(pageIndex) ?: return
        bottomFragment.updateDataSource(page, pdMgr.pageDataStores, pdMgr.getTotalDurationMs())
    }

    /**
     * Only the selected page's editor keeps a screenshot listener; every other editor's listener
     * is cleared so stale thumbnails are not written.
     */
    private fun applyCanvasThumbnailChanged(position: Int) {
        val editor = layout.manager.findEditor(position)
        layout.manager.editors().forEach {
            if (it != editor) {
                it.setOnTakeScreenshotsListener(null)
                return@forEach
            }
            // Each screenshot is cached under the page's thumbnail key, then the scene list is
            // told to redraw its thumbnails.
            editor?.setOnTakeScreenshotsListener { bitmap ->
                pdMgr.getPage(position)?.thumbnail?.run {
                    BitmapCacheManager.putBitmapKey(this, bitmap!!)
                }
                bottomFragment.updateAdapterThumbnail()
            }
        }
    }

    //相关弹框
    internal fun rotationResolutionArrow(degree: Float) {
        layout.ivResolutionArrow.animate().apply {
            rotation(degree)
            setDuration(500L)
            start()
        }
    }

    /**
     * Built on first use, with callbacks for selection and showing. Dismissing it rotates the
     * arrow back.
     */
    private val resolutionPopup by lazy {
        val inflater = LayoutInflater.from(this)
        val callback = MetaReportActivityResolutionSelectListener(this)
        val popup = MetaResolutionPopup(inflater, callback, this)
        popup.setOnDismissListener {
            rotationResolutionArrow(180f)
        }
        popup.onShowCallback = MetaReportActivityResolutionPopupShowCallback(this)
        popup
    }
    /**
     * Slides the layer control panel in from the bottom when a selected layer can move.
     */
    private val animLayer by lazy {
        ViewShowAnimationHelper(layout.controlPanel.controlPanel, EnterType.BOTTOM_IN)
    }

    private fun showResolutionChange() {
        // A second tap while the popup is showing closes it instead of reopening it.
        if (resolutionPopup.isShowByDelay()) {
            resolutionPopup.dismiss()
            return
        }
        val curResolution = pdMgr.resolution
        resolutionPopup.showAsAnchorCenter(curResolution, layout.clResolution)
    }

    /**
     * Pre-fills the dialog with the shown title. Confirming updates both the label and the export
     * title.
     */
    private fun showExportTitleEdit() {
        val curTitle = layout.tvTitle.text.toString()
        MetaTitleEditDialog(curTitle) {
            JalvetecLogger.d("设置的标题 $it")
            layout.tvTitle.text = it
            pdMgr.exportTitle = it
        }.show(supportFragmentManager, "edit_title")
    }

    // region 处理图层更改相关逻辑
    private fun setUpLayerControlPanel() {
        // Called after each load and each page selection, so the buttons and the selection
        // listener always act on the current editor.
        val controlLayout = layout.controlPanel
        // Tapping the panel background deselects the element in the current editor.
        controlLayout.controlPanel.setOnClickListener {
            layout.manager.currentEditor()?.cancelSelected()
        }

        // An empty listener makes the toolbar clickable, so it consumes its own taps.
        controlLayout.llToolBar.setOnClickListener {}
        //刷新图层上移/下移按钮的可用状态
        val updateBtnState: () -> Unit =
            MetaReportActivityLayerMoveButtonStateUpdater(controlLayout, this)
        // Each move is checked with `canMove…` first, and the button states are refreshed
        // afterwards because the layer order has changed.
        controlLayout.btnLayerMoveTop.setOnClickListener {
            if (layout.manager.currentEditor()?.canMoveLayerToTop() != true) return@setOnClickListener
            layout.manager.currentEditor()?.moveLayerToTop()
            updateBtnState()
        }
        controlLayout.btnLayerMoveBottom.setOnClickListener {
            if (layout.manager.currentEditor()?.canMoveLayerToBottom() != true) return@setOnClickListener
            layout.manager.currentEditor()?.moveLayerToBottom()
            updateBtnState()
        }
        layout.manager.currentEditor()?.apply {
            setOnElementSelectedListener { renderer, selected ->
                if (selected) {
                    updateBtnState.invoke()
                    // The panel slides in only when at least one move button is enabled.
                    if (!animLayer.isShowing() && (controlLayout.btnLayerMoveTop.isEnabled || controlLayout.btnLayerMoveBottom.isEnabled)) {
                        animLayer.show()
                    }
                    // Selecting a text element also opens the text settings in the bottom
                    // fragment.
                    if (renderer is TextRenderer) bottomFragment.showAddTextSetting()
                } else {
                    //取消选中样式
                    controlLayout.btnLayerMoveTop.isEnabled = false
                    // Deselecting disables both move buttons and hides the panel.
                    controlLayout.btnLayerMoveBottom.isEnabled = false
                    animLayer.hide()
                }
            }
        }
    }
    // endregion

    override fun onDestroy() {
        // Detaches the page listener before destroying the editors, then releases the sprite cache
        // and export temp files.
        super.onDestroy()
        layout.manager.removeOnPageChangeListener(onEditorPageChanged)
        layout.manager.destroy()
        SpriteFrameCachedManager.release()
        vmExport.deleteTempCache()
        viewHeightTouchControlHelp?.finish()
        PageDataMgr.fixGlobalBug()
    }

    /**
     * Created in `init`, after the binding exists. It is null before then, so every use goes
     * through `?.`.
     */
    private var viewHeightTouchControlHelp: ViewHeightTouchControlHelp? = null

    /**
     * The same banner is hidden once it has been closed 3 times. A banner with a new id resets its
     * count to 0. The count rises only on the close button, not on display.
     */
    private fun initBanner() {
        vmOther.getBanner(12).observe(this) { data ->
            if (data.isSuccess()) {
                val bean = data.data?.firstOrNull() ?: return@observe
                val bannerShowCount = vmOther.getBannerShowCount()
                if (bannerShowCount.first == bean.id.toString()) {
                    //同一个banner最多展示3次
                    if (bannerShowCount.second >= 3) {
                        return@observe
                    }
                } else {
                    vmOther.setBannerShowCount(bean.id, 0)
                }
                // The tag carries the banner bean to the click and close handlers.
                layout.ffBanner.tag = bean
                layout.ffBanner.isVisible = true
                loadImage(this, bean.bannerUrl.fullResourceUrl(), layout.ivBannerImg)
            }
        }
        layout.ffBanner.setOnClickListener {
            // Clicking before any banner has loaded finds a null tag and does nothing.
            val bean = layout.ffBanner.tag as MetaBannerBean?
            JalvetecLogger.d("跳转${bean?.id} 连接${bean?.linkUrl}")
            if (bean != null) {
                // Follows the banner link, then hides the banner.
                UrlLinkRouter(this).mapping(bean.linkUrl)
                layout.ffBanner.isVisible = false
            }
        }
        layout.ivBannerClose.setOnClickListener {
            val bean = layout.ffBanner.tag as MetaBannerBean?
            if (bean != null) {
                // Increments the stored count for the banner id. For example, a count of 2 becomes
                // 3, and after that this banner is no longer shown.
                val count = vmOther.getBannerShowCount().second
                vmOther.setBannerShowCount(bean.id, count + 1)
            }
            layout.ffBanner.isVisible = false
        }
    }

    /**
     * Shows the bar. On the first call only, it saves the original layout and sets the drag range:
     * at most two-thirds of the root height and at least 200dp, capped at that maximum. A 1800 px
     * root gives a 1200 px maximum.
     */
    override fun showControlBarAndSaveHeight() {
        layout.controlBar.setVisible(true)
        viewHeightTouchControlHelp?.apply {
            if (!saveParam()) {
                saveInitLayoutParam()
                maxHeight = layout.root.measuredHeight * (2 / 3f)
                minHeight = min(200f.dp, maxHeight)
            }
        }
    }

    /**
     * Hides the bar and puts back the layout saved in `showControlBarAndSaveHeight`.
     */
    override fun hideControlBarAndRestoreHeight() {
        layout.controlBar.setVisible(false)
        layout.container.layoutParams.toString()
        viewHeightTouchControlHelp?.restoreSaveLayoutParam()
    }

    //region 接口实现
    override fun goVIP(source: String, callback: ((Boolean) -> Unit)?) {
        // Opens the digital VIP center for a result and passes that result to the optional
        // callback.
        PayRouter.startDigitalVipCenterActivityForResult(
            fragmentActivity = this,
            pageSource = source,
            activityResult = MetaReportActivityGoVIPClosure(callback)
        )
    }

    /**
     * Decided by `vipHelper`; it also chooses the default resolution in `initViewStyle`.
     */
    override fun isDigitalVIP() = vipHelper.isDigitalVIP()

    override fun goLoginResult(source: String?, callback: ((Boolean) -> Unit)?) {
        // Opens login for a result, with the given tracking source, and relays the outcome to the
        // optional callback.
        AccountRouter.buildLoginPage(
            sensorsName = source,
            productFrom = "平台"
        ).navigationForResult(this, MetaReportActivityLoginResultCallback(callback))
    }

    /**
     * Null if the current pager index has no store.
     */
    override fun currentPageStore() = pdMgr.getPage(layout.manager.currentItem)
    //endregion

    override fun onBackPressed() {
        // Back first deselects an element, then lets the bottom fragment consume it, and only then
        // considers leaving.
        val editor = layout.manager.currentEditor()
        if (editor?.isSelectedRender() == true) {
            layout.manager.currentEditor()?.cancelSelected()
            return
        } else if (bottomFragment.onBackPressed()) {
            return
        }
        val showToken = layout.manager.hasTransformEdited()
        val showPlugin = hasToolWindowEdited()
        val exist1 = mTemplateDraftJson.takeIfNotBlank() != null
        val exist2 = mTemplateOriginObj != null
        val modify = modifiedHashCode != -1
        // Since `&&` binds tighter than `||`, the screen exits directly when there is no draft and
        // no transform or tool edit, or when the load snapshot has not been taken yet. Otherwise
        // the save prompt is shown.
        if (!(exist1 || exist2) && !showPlugin && !showToken || !modify) {
            // Clears the cache directory behind a loading dialog before finishing.
            lifecycleScope.launch {
                showLoadingDialog()
                CacheMgr.deleteCacheDir()
                hideLoadingDialog()
                finish()
            }
            return
        }
        showExitTip()
    }

    private fun hasToolWindowEdited(): Boolean {
        // True when the snapshot exists and `pdMgr`'s hash has changed since, or when the bottom
        // fragment reports its own edits.
        return modifiedHashCode != -1 && modifiedHashCode != pdMgr.hashCode() || bottomFragment.hasToolWindowEdited
    }

    private fun showExitTip() {
        ConfirmDialogFragment().apply {
            title = "退出"
            setDescription("保存草稿并退出?")
            // The confirm button means "don't save" and the negative button means "save"; the two
            // listeners handle each exit path.
            setOnConfirmClick("不保存", MetaReportActivityExitWithoutSavingListener(this, this@MetaReportActivity))
            setOnNegativeClick("保存", MetaReportActivitySaveAndExitListener(this, this@MetaReportActivity))
        }.show(supportFragmentManager, "ConfirmDialogFragment")
    }

    override fun showProgressLoading() {
        // Posting to the view runs the change on the UI thread whatever thread calls it. The same
        // holds for the three progress methods below.
        layout.viewProgressLoading.post {
            layout.viewProgressLoading.isVisible = true
            layout.progress.showInit()
        }
    }

    override fun hideProgressLoading() {
        layout.viewProgressLoading.post {
            layout.viewProgressLoading.isVisible = false
        }
    }

    override fun setMaxProgressLoading(max: Int) {
        layout.progress.post {
            layout.progress.setMaxProgress(max)
        }
    }

    override fun setProgressLoading(progress: Int, tip: String) {
        layout.progress.post {
            layout.progress.setProgress(progress, tip)
        }
    }
}
