/*
 * Runs the export-and-publish screen for the animation draft held in SceneEntitySetMgr. It shows a
 * live preview with a scrollable thumbnail strip and lets the user choose watermark, resolution,
 * cover and template-publish options. Before the draft is saved it checks the title, the template
 * fields, digital-human asset expiry and sensitive words. Once the view model reports the draft
 * saved, handlePostWork writes the model as JSON and starts RenderingService. Render progress,
 * upload and publish results then come back as RxBus events and a local broadcast, which fill
 * mWorksPublishBean and move PublishProgressDialog through status codes: rendering fills 0–80, and
 * two later event codes fill 80–90 and 90–100.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.GsonBuilder
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.sensors.eventUToutiao
import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.TooFastChecker
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.hideSoftKeyboard
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.ext.launchUI
import com.jalvetec.framework.utils.ext.selected
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.framework.utils.itemadapter.setFlingVelocityX
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.rxbus2.event.RenderUpdateEvent
import com.jalvetec.framework.utils.s
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ActivityPublishBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemTemplateFrameBinding
import com.jalvetec.kt.module.creative.editor.databinding.PublishThumbnailScrollTipsLayoutBinding
import com.jalvetec.kt.module.creative.editor.dialog.PublishProgressDialog
import com.jalvetec.kt.module.creative.editor.dialog.Questionnaire2DialogFragment
import com.jalvetec.kt.module.creative.editor.dialog.QuestionnaireDialogFragment
import com.jalvetec.kt.module.creative.editor.dialog.SensitiveTipDialog
import com.jalvetec.kt.module.creative.editor.loader.RenderThumbLoader
import com.jalvetec.kt.module.creative.editor.services.WorksPublishService
import com.jalvetec.kt.module.creative.editor.vm.DraftViewModel
import com.jalvetec.kt.module.creative.render.render.RenderingService
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.event.ExportProgressEvent
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.kt.module.template.ui.vm.TemplateViewModel
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment
import com.jalvetec.laihuabase.core.JalveTecAppManager
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.widget.dialog.CommonDialogFragment
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Every button goes through onClick. The bottom-sheet listener's dismiss() replays the last export
 * status after a questionnaire sheet closes, because setExportStatus holds status updates back
 * while a questionnaire is showing.
 */
class PublishActivity : BaseBindVMActivity<DraftViewModel, ActivityPublishBinding>(),
        View.OnClickListener,
    BaseBottomSheetDialogFragment.BottomSheetDialogListener {

    /**
     * Assigned in initView before the early finish guard. initObserve and initArtistPublishOpt
     * both read it, so nothing may touch it before initView runs.
     */
    private lateinit var mTemplateViewModel: TemplateViewModel
    /**
     * Created on the first showProgressDialog call and reused after that. It stays null until a
     * render starts, which is why every use goes through a safe call.
     */
    private var mProgressDialog: PublishProgressDialog? = null
    /**
     * Used only by the export button, with a 1000 ms window, so a double tap cannot start two
     * publishes.
     */
    private val fastChecker = TooFastChecker()
    /**
     * Built in onRenderProgressUpdate after a successful render. onUploadWorksBeanUpdate replaces
     * it, and the upload receiver sets its fileUrl. Retry, give-up, play and the upload receiver
     * all do nothing useful while it is null.
     */
    private var mWorksPublishBean: WorksPublishBean? = null
    /**
     * Holds one millisecond timestamp per thumbnail frame, filled once the preview attaches.
     */
    private var mThumbnailAdapter: ItemBindAdapter<Int>? = null
    /**
     * Last preview position, derived from the thumbnail scroll offset. getCoverPath also uses it
     * as the frame to render as the cover when no local image is in use.
     */
    private val mSeekTime = AtomicInteger(0)
    /**
     * Renders the frame used as the cover. It is released in finish and again right before the
     * render service starts, after the cover has already been taken in goSaveDraft.
     */
    val loader = RenderThumbLoader()
    /**
     * Compressed path of the cover picked from the gallery. It stays set when local mode is
     * switched off, so btnSelectCover can switch back without reopening the gallery.
     */
    private var localCoverImagePath: String? = null
    /**
     * Minutes since the draft row's date, rounded up, or 1 when no row is found. It is written
     * asynchronously by calMakingTimeCost.
     */
    private var mMakingTimeCost = 0

    /**
     * Its subscriptions are released in onDestroy.
     */
    private val mSensitiveWordMgr = UnclassedRouter.getService().sensitiveWordMgr
    /**
     * Reset at the start of each postWork. When true, the rendered video goes to upload with the
     * examine flag instead of the gallery, and the final status becomes 20481 instead of 8195.
     */
    private var hasSensitiveWork: Boolean = false

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        // Keeps the display on during a render, which can run for a long time while this screen
        // shows progress.
        activityConfig.keepScreenOn = true
        activityConfig.isSteep = true
    }

    override fun initVM(): DraftViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(DraftViewModel::class.java)
    }

    /**
     * Computed once on first access by the named initializer. The work directory, the render
     * intent and the publish bean therefore all share one id.
     */
    private val mVideoDbId: String by lazy(PublishActivityVideoDbIdGenerator)

    /**
     * Read once from the "into_des" extra; null when the extra is absent. Its only use is as
     * template_page_source in the export tracking event.
     */
    private val mTemplatePageSource by lazy {
        intent.getStringExtra("into_des")
    }

    override fun initView() {
        // The tag is switched to a different value in onDestroy.
        CrashReport.setUserSceneTag(this, 222243)
        setWindowInspect(layout.root)
        mTemplateViewModel = ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(TemplateViewModel::class.java)
        // Without initialized scene data there is nothing to preview. The activity finishes before
        // initPreview and initWaterMark, both of which read SceneEntitySetMgr.
        if (!SceneEntitySetMgr.isInitialized()) {
            finish()
            return
        }
        // Also builds the thumbnail strip, whose scroll position picks both the preview time and
        // the default cover frame.
        initPreview()
        initWaterMark()
        initArtistPublishOpt()
        layout.btnExport.setOnClickListener(this)
        layout.vBack.setOnClickListener(this)
        layout.btnSelectCover.setOnClickListener(this)
        layout.btnChangeCover.setOnClickListener(this)
        layout.llWatermarkTips.setOnClickListener(this)
        // The text is a lazily built span. The span's links only react to taps once
        // LinkMovementMethod is set, and the transparent highlight hides the tap flash.
        layout.tvProtocol.text = clickSpan
        layout.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        layout.tvProtocol.highlightColor = ViewUtils.getColor(android.R.color.transparent)
        // Unchecking only shows a notice. The box stays unchecked, and its state is read at render
        // end as createShare (1 or 0).
        layout.cbAllowShow.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                CommonDialogFragment.newDialog()
                    .tips(R.string.publish_allow_show_tips.s)
                    .ok(com.jalvetec.kt.module.base.R.string.publish_allow_show_ok.s)
                    .setConfirmStyle(true)
                    .outSideFinish(false)
                    .show(supportFragmentManager, "AllowShowDialog")
            }
        }
        // The title field starts with the draft title, with the cursor at the end. workTitle later
        // reads it back through checkTitle.
        layout.editPostWorkTitle.setText(SceneEntitySetMgr.draftTitle)
        layout.editPostWorkTitle.selectionMoveEnd()
        layout.editPostWorkTitle.setOnFocusChangeListener { v, hasFocus ->
            JalvetecLogger.d("焦点改变： $hasFocus")
            if (!hasFocus) {
                v.hideSoftKeyboard()
            }
        }
        // Any scroll of the form drops focus from the title. The focus listener above then hides
        // the keyboard.
        layout.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            if (layout.editPostWorkTitle.isFocused) {
                layout.editPostWorkTitle.clearFocus()
            }
        }
        layout.vNoWatermarkGoVip.setOnClickListener(this)
        layout.vResolution1080GoVip.setOnClickListener(this)
        // Clears failure messages from a previous session. The upload receiver adds new ones
        // through addFailInfo.
        WorksPublishService.cleanFailInfo()
    }

    override fun initData() {
        // FFmpegKit is loaded at most once per process; later openings of the screen skip the
        // load.
        if (!FFmpegKit.isLoad()) {
            FFmpegKit.load(applicationContext)
        }
        // The receiver handles upload lifecycle broadcasts. It must be unregistered in onDestroy,
        // which is done there.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, IntentFilter("UPLOAD_BROADCAST_ACTION"))
    }

    override fun initObserve() {
        // Dismisses the loading dialog shown by goSaveDraft. Only a successful save moves on to
        // handlePostWork and the render; a failed save just leaves the user on the form.
        mViewModel.mDraftSavedObserver.observe(this, Observer {
            dismissLoadingDialog()
            if (it) {
                handlePostWork()
            }
        })

        // A non-null template detail feeds the panel. External artists see the update option only
        // when the template's userId equals their account id; other logged-in accounts always see
        // it, and logged-out users never do. Styles and categories are requested in both branches,
        // so the panel gets its choice lists either way.
        mTemplateViewModel.mTemplateDataObserver.observe(this, Observer {
            if (it != null) {
                layout.pTemplateLayout.setOriginTemplateData(it)
                mTemplateViewModel.requestTemplateStyle()
                mTemplateViewModel.requestTemplateCategory()
                val account = AccountRouter.getAccountMgr().getAccountInfo()
                if (account != null) {
                    if (account.isExtArtist()) {
                        if (account.id == it.userId.toLong()) {
                            layout.pTemplateLayout.showUpdateTemplate()
                        } else {
                            layout.pTemplateLayout.goneUpdateTemplate()
                        }
                    } else {
                        layout.pTemplateLayout.showUpdateTemplate()
                    }
                } else {
                    layout.pTemplateLayout.goneUpdateTemplate()
                }
            } else {
                layout.pTemplateLayout.goneUpdateTemplate()
                mTemplateViewModel.requestTemplateStyle()
                mTemplateViewModel.requestTemplateCategory()
            }
        })
        mTemplateViewModel.mTemplateStyleObserver.observe(this, Observer {
            // Null lists become empty and null entries are dropped before reaching the panel.
            layout.pTemplateLayout.setTemplateStyleData(it.orEmpty().filterNotNull())
        })
        mTemplateViewModel.mTemplateAllCategoryObserver.observe(this, Observer {
            layout.pTemplateLayout.setTemplateTypeData(it)
        })
    }

    /**
     * Built once on first access, when initView assigns it to the protocol text.
     */
    private val clickSpan: SpannableString by lazy(PublishActivityConsentSpanBuilder)

    /**
     * Runs a draft lookup off the main thread and adds the subscription to mCompositeDisposable,
     * so onDestroy cancels it.
     */
    private fun calMakingTimeCost() {
        mCompositeDisposable.add(Single.create<Int> {
            // Clearing the session makes the query read the stored row rather than a cached
            // entity, so the row's date is the persisted one.
            DaoManager.getInstance().clearSession()
            val playHistory = DaoManager.getInstance().session.draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.Id.eq(SceneEntitySetMgr.draftId)).unique()
            it.onSuccess(playHistory?.run {
                val c = System.currentTimeMillis()
                val diff = c - date
                // Example: a draft dated 90 000 ms ago gives 90000 / 1000 / 60 = 1.5, and ceil
                // gives 2 minutes. A diff of 0 gives 0; a missing row gives 1 through the elvis
                // fallback.
                ceil(diff.toDouble() / 1000 / 60)
            }?.toInt() ?: 1)
        }.schedule().subscribe({
            mMakingTimeCost = it
        }, PublishActivityMakingTimeErrorHandler))
    }

    /**
     * Sets up the adapter with the frame binder, styles the strip with half the screen width,
     * attaches the seek logic and shows the scroll tips overlay.
     */
    private fun initThumbnail() {
        val width = ScreenUtils.getScreenWidth(this) / 2
        mThumbnailAdapter = layout.rvPostWorkThumbnail.itemBindingAdapterBuilder<Int> {
            val builder = ItemAdapterBuilder<Int, ItemTemplateFrameBinding>()
            builder.setItemDataBuild(PublishActivityThumbnailFrameBinder(this@PublishActivity))
            builder.bindingClass = ItemTemplateFrameBinding::class.java
            items.add(builder)
        }
        layout.rvPostWorkThumbnail.itemStyleBuilder(PublishActivityThumbnailStripStyle(width))
        initSeekController()
        PublishThumbnailScrollTipsLayoutBinding.bind(layout.root).run {
            groupThumbnailScrollTips.setVisible(true)
            // The touch listener is given the tips binding.
            vThumbnailScrollTips.setOnTouchListener(PublishActivityScrollTipsTouchListener(this))
        }
    }

    /**
     * 滚动缩略图时按滚动比例定位预览进度
     */
    private fun initSeekController() {
        // Shared by the scroll callbacks so a seek triggered while another is still running is
        // skipped. seekTo runs synchronously, so the flag is cleared as soon as it returns.
        val isSeeking = AtomicBoolean(false)
        layout.rvPostWorkThumbnail.setFlingVelocityX(2000)
        layout.rvPostWorkThumbnail.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var currentScrollX = 0
            private var itemWidth = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Re-seeks when scrolling stops, so the preview ends on the exact final offset
                // after a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fastSeek(mSeekTime)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // RecyclerView reports deltas only, so the running sum is the absolute offset from
                // the strip's start.
                currentScrollX += dx
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    // Measured once from the first visible child; it stays 0 until a child is laid
                    // out. Every item is taken to have this same width.
                    if (itemWidth == 0) {
                        itemWidth = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())?.width ?: 0
                    }
                    if (itemWidth > 0) {
                        // Example: 20 items of 180 px give 3600. A scroll of 900 gives 0.25. With
                        // getDuration() = 10000, 0.25 × 9999 = 2499.75, which rounds to 2500. The
                        // −1 keeps a full scroll just short of the end.
                        val wholeWidth = layoutManager.itemCount * itemWidth
                        val percent = currentScrollX * 1f / wholeWidth
                        val offset = (percent * (layout.preview.getDuration() - 1)).roundToInt()
                        mSeekTime.set(offset)
                        fastSeek(mSeekTime)
                    }
                }
            }

            private fun fastSeek(mSeekTime: AtomicInteger) {
                if (isSeeking.get().not()) {
                    isSeeking.set(true)
                    layout.preview.seekTo(mSeekTime.get())
                    isSeeking.set(false)
                }
            }
        })
    }

    /**
     * Horizontal templates switch the preview card to 16:9 with fixed margins. Other orientations
     * keep the layout's default ratio.
     */
    private fun initPreview() {
        initThumbnail()
        if (SceneEntitySetMgr.mTemplateModel.optimized == "Horizontal") {
            layout.cardPreview.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = "H,16:9"
                setMargins(80f.dpInt, 55f.dpInt, 80f.dpInt, 15f.dpInt)
            }
        }
        // Thumbnails are built only after the preview reports success, so frames are never
        // requested from a render that failed to attach.
        layout.preview.attachGlobalPreviewRender(-1, 0, true, false, true, watermarkName) {
            //画面预览成功之后再开始渲染
            if (it) {
                mThumbnailAdapter?.run {
                    val duration = SceneEntitySetMgr.mTemplateModel.getTotalTime()
                    // getTotalTime is stepped in seconds and converted to ms, giving about 20
                    // frames. Example: duration 10 gives step 0.5, so entries 0, 500, …, up to
                    // 9500.
                    val val1 = duration / 20.0f
                    val list = ArrayList<Int>()
                    var i = 0f
                    while (i < duration) {
                        val ms = i * 1000
                        list.add(ms.toInt())
                        i += val1
                    }
                    setItemData(list, true)
                }
            }
        }
    }

    /**
     * Nickname drawn in the watermark; null when no account is logged in.
     */
    private val watermarkName: String?
        get() {
            return AccountRouter.getAccountMgr().getAccountInfo()?.nickname
        }

    /**
     * vipWrap is true only for a non-temporary VIP. It preselects no-watermark and hides that
     * upsell, while 1080P and its upsell follow plain VIP status. This runs again after a VIP
     * purchase and after the watermark count changes, so the defaults are re-evaluated.
     */
    private fun initWaterMark() {
        val watermarkName = watermarkName
        val widget = ARouterManager.navigation("/pay/widget") as WidgetProvide
        val isVip = widget.getVipMgr().isVIP(AccountUtils.userId)
        val vipWrap = isVip && widget.isTemporaryVIP().not()
        layout.rBtnNoWatermark.isChecked = vipWrap
        layout.rBtnWatermark.isChecked = vipWrap.not()
        layout.preview.setWatermark(vipWrap.not(), watermarkName)
        layout.rBtn720.isChecked = isVip.not()
        layout.rBtn1080.isChecked = isVip
        layout.vNoWatermarkGoVip.setVisible(vipWrap.not())
        layout.vResolution1080GoVip.setVisible(isVip.not())
        // With no-watermark preselected, the agreement row appears and export looks disabled.
        // postWork refuses to continue until the agreement is ticked.
        if (layout.rBtnNoWatermark.isChecked) {
            layout.llWatermarkTips.visibility = View.VISIBLE
            layout.btnExport.setBackgroundResource(R.drawable.bg_btn_publish_gray)
        }
        layout.rgWatermark.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == layout.rBtnNoWatermark.id) {
                // Only a full VIP gets the watermark removed from the preview. Other users keep
                // seeing it here even with the option chosen.
                if (vipWrap) {
                    layout.preview.setWatermark(false, watermarkName)
                }
                layout.llWatermarkTips.visibility = View.VISIBLE
                if (!layout.ivProtocol.isSelected) {
                    layout.btnExport.setBackgroundResource(R.drawable.bg_btn_publish_gray)
                }
            } else {
                layout.btnExport.setBackgroundResource(R.drawable.bg_btn_publish)
                layout.llWatermarkTips.visibility = View.GONE
                layout.preview.setWatermark(true, watermarkName)
            }
        }
    }

    /**
     * Logged-out users return early, leaving the template switch as laid out. Artists load the
     * source template detail when the model has a templateId; otherwise the update option is
     * hidden and only styles and categories are fetched.
     */
    private fun initArtistPublishOpt() {
        val account = AccountRouter.getAccountMgr().getAccountInfo() ?: return
        val isArtist = account.isArtist()
        layout.tvCreateTemplateKey.setVisible(isArtist)
        layout.ivCreateTemplateSwitch.setVisible(isArtist)
        layout.ivCreateTemplateSwitch.setOnClickListener(this)
        layout.ivCreateTemplateSwitch.selected(R.drawable.ic_switch_off, R.drawable.ic_switch_on)
        layout.ivCreateTemplateSwitch.isSelected = false
        if (isArtist) {
            val templateId = SceneEntitySetMgr.mTemplateModel.templateId
            if (templateId != null) {
                mTemplateViewModel.loadTemplateDetail(templateId)
            } else {
                layout.pTemplateLayout.goneUpdateTemplate()
                mTemplateViewModel.requestTemplateStyle()
                mTemplateViewModel.requestTemplateCategory()
            }
        }
        // The chat-template option is hidden for accounts that are not this platform's own
        // artists.
        if (!account.isJalvetecArtist()) {
            layout.pTemplateLayout.gonePublishChatTemplate()
        }
    }

    /**
     * Resources are released after super.finish, so every path that finishes the screen, including
     * openVideoPlay and status 20481, detaches the preview.
     */
    override fun finish() {
        super.finish()
        layout.preview.detachGlobalPreviewRender()
        loader.release()
    }

    /**
     * Cancels pending Rx work, unregisters the upload receiver and, when CreativeActivity is in
     * export mode, ends that mode.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
        mSensitiveWordMgr.disposable()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver)
        CrashReport.setUserSceneTag(this, 501)
        if (CreativeActivity.isExportModel) {
            CreativeActivity.finishExport()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 189 matches the one used by startSelectCoverActivity. Only the first picked
        // item is used. An empty compressPath leaves the previous cover and mode unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 189) {
            val mediaList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            val media = mediaList[0]
            if (media.compressPath.isNotEmpty()) {
                localCoverImagePath = media.compressPath
                Glide.with(this).load(localCoverImagePath).into(layout.ivLocalCoverPreview)
                selectLocalCoverMode = true
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_export -> {
                // Taps within 1000 ms of the previous one are ignored. A logged-out user is sent
                // to login, tagged with sensorName.
                if (fastChecker.isTooFast(1000).not()) {
                    if (AccountUtils.hasLogined()) {
                        postWork()
                    } else {
                        AccountRouter.buildLoginPage(sensorsName = sensorName()).navigation()
                    }
                }
            }
            R.id.vBack -> {
                goBack()
            }
            R.id.btnChangeCover -> {
                startSelectCoverActivity()
            }
            R.id.btnSelectCover -> {
                // Three states: with no cover yet, open the gallery; in local mode, switch back to
                // the frame cover; with a cover kept but unused, turn local mode on again without
                // re-picking.
                if (!selectLocalCoverMode && (localCoverImagePath.isNullOrEmpty())) {
                    startSelectCoverActivity()
                } else if (selectLocalCoverMode) {
                    selectLocalCoverMode = false
                } else {
                    selectLocalCoverMode = true
                }
            }
            // Both upsell views open the VIP center with a different source label. After a
            // successful purchase, initWaterMark refreshes the watermark and resolution choices.
            R.id.vNoWatermarkGoVip, R.id.vResolution1080GoVip -> {
                if (AccountUtils.hasLogined()) {
                    PayRouter.startKtVipCenterActivity(this, productFrom = if (v.id == R.id.vNoWatermarkGoVip)
                        "动画导出去水印"
                    else
                        "动画导出高画质") { suc, _ ->
                        if (suc) {
                            initWaterMark()
                        }
                    }
                } else {
                    AccountRouter.buildLoginPage(sensorsName = sensorName()).navigation()
                }
            }
            R.id.ivCreateTemplateSwitch -> {
                // The switch's selected state shows the template panel and is read at render end
                // as publishTemplate.
                v.isSelected = !v.isSelected
                layout.pTemplateLayout.setVisible(layout.ivCreateTemplateSwitch.isSelected)
            }
            R.id.llWatermarkTips -> {
                // Toggles agreement to the no-watermark terms. postWork requires it whenever
                // no-watermark is checked, and the button background mirrors that state.
                layout.ivProtocol.isSelected = !layout.ivProtocol.isSelected
                layout.btnExport.setBackgroundResource(if (layout.ivProtocol.isSelected) {
                    R.drawable.bg_btn_publish
                } else {
                    R.drawable.bg_btn_publish_gray
                })
            }
        }
    }

    /**
     * Backed by a delegate that starts at false. getCoverPath reads it to choose between the
     * picked image and a rendered frame.
     */
    private var selectLocalCoverMode: Boolean by PublishActivityLocalCoverModeDelegate(false, this)

    private fun startSelectCoverActivity() {
        // Only "Vertical" crops 9:16; every other orientation, Horizontal included, crops 16:9.
        val aspectX = if (SceneEntitySetMgr.mTemplateModel.optimized == "Vertical") 9 else 16
        val aspectY = if (SceneEntitySetMgr.mTemplateModel.optimized == "Vertical") 16 else 9
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .freeStyleCropEnabled(false)
            .isShowOverlay(true)
            .isShowCrop(false)
            .withAspectRatio(aspectX, aspectY)
            .compress(true)
            .compressGrade(4)
            .compressMaxKB(512)
            .compressWH(ViewUtils.computeDistanceWithPhoneWidth(2, 1), ViewUtils.computeDistanceWithPhoneHeight(2, 1))
            .forResult(189)
    }

    /**
     * Rejects titles that contain emoji and shows a toast; empty titles pass.
     */
    private fun checkTitle(title: String): Boolean {
        if (FormatValidationTools.containsEmoji(title)) {
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.not_allow_contains_Emoji)
            return false
        }
        return true
    }

    /**
     * Collects every sprite resourceId, then the action ids of digital-human models that are
     * bought and expired. Returns true if any sprite uses one of those actions. Example: sprites
     * {a, b} and expired actions {b} give true.
     */
    private fun isMetaAssetsExpire(): Boolean {
        val assetsIds = mutableListOf<String>()
        SceneEntitySetMgr.mTemplateModel.scenes.forEach { scene ->
            scene.sprites.forEach {
                val resourceId = it.resourceId
                if (resourceId != null) {
                    JalvetecLogger.d("检查数字人是否过期，添加资源ID $resourceId")
                    assetsIds.add(resourceId)
                }
            }
        }
        val actionIds = mutableListOf<String>()
        MetaRouter.getService().getModelList()?.forEach {
            JalvetecLogger.d("检查数字人是否过期 ${it.isBought()},${it.isExpired()}")
            // isExpired is compared with true, so a null expiry counts as not expired.
            if (it.isBought() && it.isExpired() == true) {
                it.actions?.forEach { action ->
                    val id = action.id
                    JalvetecLogger.d("检查数字人是否过期，添加动作ID $id")
                    if (id != null) {
                        actionIds.add(id)
                    }
                }
            }
        }
        assetsIds.forEach {
            if (actionIds.contains(it)) {
                return true
            }
        }
        return false
    }


    /**
     * Checks run in order and each one stops the publish: agreement for no-watermark, required
     * template fields, publishability, and expired digital-human assets. Only then is the title
     * taken, the sensitive-word check run and the draft saved.
     */
    private fun postWork() {
        if (layout.rBtnNoWatermark.isChecked && layout.ivProtocol.isSelected.not()) {
            return
        }
        // A non-empty result names the required template fields still unselected; it is shown
        // through the format string.
        val tipStr = layout.pTemplateLayout.getNoneMustSelected()
        if (!tipStr.isNullOrEmpty()) {
            toastS(String.format(R.string.format_please_select_template_xx.s, tipStr))
            return
        }
        layout.pTemplateLayout.getCanPublish(SceneEntitySetMgr.mTemplateModel).run {
            if (!isNullOrEmpty()) {
                toastS()
                return
            }
        }
        // Offers renewal through the dialog's right button and stops here.
        if (isMetaAssetsExpire()) {
            getDialogInstance("取消", "查看续费", "作品内使用的数字人已过有效期，请续费后重试").also {
                it.rightClick = PublishActivityPostWorkClosure
            }.show(supportFragmentManager, "expire")
            return
        }
        // Started before the title check, so the minute count is computed even when the title is
        // then rejected.
        calMakingTimeCost()
        // A null title means emoji were found and a toast is already up. An empty title keeps the
        // model's title but still clears draftTitle.
        val title = workTitle ?: return
        if (title.isNotEmpty()) {
            SceneEntitySetMgr.mTemplateModel.title = title
        }
        SceneEntitySetMgr.draftTitle = title
        showLoadingDialog()

        // Reset before the asynchronous check so a result from an earlier attempt cannot carry
        // over.
        hasSensitiveWork = false
        val templateTextString = SceneEntitySetMgr.getTemplateTextString()
        // The loading dialog is closed in the callback. A sensitive result shows the tip dialog,
        // whose commit listener holds this activity; a clean result saves the draft right away.
        mSensitiveWordMgr.sensitiveCheck(null, templateTextString) { isSensitive, stringList ->
            dismissLoadingDialog()
            hasSensitiveWork = isSensitive
            if (isSensitive) {
                SensitiveTipDialog().run {
                    this.stringList = stringList
                    onClickCancel = PublishActivitySensitiveTipCancelListener
                    onClickCommit = PublishActivitySensitiveTipCommitListener(this@PublishActivity)
                    show(supportFragmentManager, "SensitiveTipDialog")
                }
            } else {
                goSaveDraft()
            }
        }
    }

    /**
     * Public so the sensitive-tip commit listener can continue the flow. The cover is written
     * first, so the saved draft points at an existing file path; mDraftSavedObserver closes the
     * loading dialog.
     */
    fun goSaveDraft() {
        showLoadingDialog()
        launchUI {
            val coverPath = getCoverPath(SceneEntitySetMgr.mTemplateModel.id)
            mViewModel.requestSaveDraft(SceneEntitySetMgr.draftId, SceneEntitySetMgr.mTemplateModel, coverPath)
        }
    }


    /**
     * Reads the title field through checkTitle, so emoji also trigger the toast.
     */
    private val workTitle: String?
        get() {
            val title = layout.editPostWorkTitle.text.toString()
            return if (checkTitle(title)) {
                title
            } else {
                null
            }
        }

    /**
     * Serializes the model to the work directory, hands its path and the chosen options to
     * RenderingService, then shows progress and may offer a questionnaire.
     */
    private fun handlePostWork() {
        launchUI {
            val workDirPath = LhStorageManager.getWorkDirPath(mVideoDbId)
            //计算外形变换
            SceneEntitySetMgr.calculateOutward(SceneEntitySetMgr.mTemplateModel)
            // serializeSpecialFloatingPointValues lets Gson write NaN and Infinity; without it
            // Gson throws on such floats.
            val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
            val json = gson.toJson(SceneEntitySetMgr.mTemplateModel)
            val jsonFilePath = LhStorageManager.getWorkRenderTempJsonPath(workDirPath)
            // The result is only logged.
            val result = saveToFile(json, jsonFilePath)
            JalvetecLogger.d("save json to $jsonFilePath result $result")
            val renderIntent = Intent(this@PublishActivity, RenderingService::class.java)
            renderIntent.putExtra("videoDbId", mVideoDbId)
            renderIntent.putExtra("jsonPath", jsonFilePath)
            renderIntent.putExtra("title", SceneEntitySetMgr.mTemplateModel.title)
            renderIntent.putExtra("removeWaterMark", layout.rBtnNoWatermark.isChecked)
            renderIntent.putExtra("useHardwareAccelerated", true)
            renderIntent.putExtra("resolution", if (layout.rBtn720.isChecked) "720P" else "1080P")
            AccountRouter.getAccountMgr().getAccountInfo()?.nickname?.also {
                renderIntent.putExtra("username", it)
            }
            // The frame loader is freed here because the cover was already taken in goSaveDraft.
            CreativeActivity.finishWhenExporting()
            loader.release()
            startService(renderIntent)
            showProgressDialog()
            requestShowQuestionnaireDialog()
        }
    }

    /**
     * Creates the dialog once. On first show it wires retry, give-up and confirm. If the dialog is
     * already added, only its progress is reset. Exceptions from showing are printed and
     * swallowed.
     */
    private fun showProgressDialog() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = PublishProgressDialog()
            }
            mProgressDialog?.run {
                if (isVisible.not() && isAdded.not()) {
                    mProgress = 0
                    show(supportFragmentManager, TAG)
                    addPublishBtnListener({
                        exportRetry(it)
                    }, {
                        exportGiveUp(it)
                    }, {
                        exportConfirm(it)
                    })
                } else {
                    mProgress = 0
                    mProgressDialog?.showProgressStatus(mProgress)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 16385 re-uploads the local file with progress reset to 80. 16386 republishes the bean with
     * progress at 90, passing true as the last argument. Other codes and a null bean do nothing.
     */
    private fun exportRetry(code: Int) {
        when (code) {
            16385 -> {
                mProgressDialog?.resetProgress(80)
                mWorksPublishBean?.also {
                    val router = ARouterManager.navigation("/kt_upload/upload") as UploadRoute
                    router.startFileUploadService(this, 1, it.filePath)
                }
            }

            16386 -> {
                mProgressDialog?.resetProgress(90)
                mWorksPublishBean?.also {
                    WorksPublishService.startPublishWorks(this, 1, it, true)
                }
            }
            else -> {

            }
        }
    }

    /**
     * 16385 plays the local file, since the upload never finished; 16386 plays the uploaded URL.
     */
    private fun exportGiveUp(code: Int) {
        when (code) {
            16385 -> openVideoPlay(true)
            16386 -> openVideoPlay()
        }
    }

    /**
     * 8195, 8196 and 16388 open the player, 16384 just closes the dialog, and 20481 opens the
     * works list and leaves this screen.
     */
    private fun exportConfirm(code: Int) {
        when (code) {
            8195,
            8196,
            16388 -> openVideoPlay()
            //关闭对话框
            16384 -> {
                mProgressDialog?.dismissAllowingStateLoss()
            }
            20481 -> {
                CreationRouter.startAnimWorksListActivity(0)
                mProgressDialog?.dismissAllowingStateLoss()
                finish()
            }
        }
    }

    /**
     * Local playback uses filePath with an empty video id; otherwise fileUrl and videoId are used.
     * CreativeActivity is finished first, then this screen.
     */
    private fun openVideoPlay(isLocal: Boolean = false) {
        trackExportVideo()
        mProgressDialog?.dismissAllowingStateLoss()
        //通知动画创作页面关闭
        JalveTecAppManager.finishActivity(CreativeActivity::class.java.name)
        mWorksPublishBean?.run {
            val videoUrl = if (isLocal) filePath else fileUrl
            val playVideoId = if (isLocal) "" else videoId
            UnclassedRouter.startComVideoActivityFromMineWork(this@PublishActivity, videoUrl, title, coverUrl, AccountRouter.getAccountMgr().getAccountInfo()?.toUserInfo(), "动画草稿导出", playVideoId)
        }
        finish()
    }

    /**
     * Runs on IO. It uses the picked image in local mode; otherwise it renders the frame at
     * mSeekTime, blocking, and falls back to any picked image when that throws. A null or invalid
     * bitmap is not written. The path is returned either way, and onRenderProgressUpdate
     * recomputes the same path from the model id.
     */
    private suspend fun getCoverPath(scrTemplateModelId: String): String {
        val path = StorageConstants.getWorkVideoCoverPath(scrTemplateModelId)
        withContext(Dispatchers.IO) {
            val bitmap = if (selectLocalCoverMode && localCoverImagePath != null) {
                // Set only on this branch; the export event later reports it as
                // is_insert_cover_to_mp4.
                SceneEntitySetMgr.mTemplateModel.useCustomCover = true
                BitmapFactory.decodeFile(localCoverImagePath)
            } else {
                var coverBmp: Bitmap? = null
                val seekTime = mSeekTime.get()
                try {
                    val t = loader.loadGlobalTask(seekTime, -1).blockingFirst()
                    coverBmp = t?.image
                } catch (e: Exception) {
                    if (localCoverImagePath != null) {
                        coverBmp = BitmapFactory.decodeFile(localCoverImagePath)
                    }
                }
                coverBmp
            }
            bitmap?.takeIf {
                it.isValidate()
            }?.let { saveToFile(it, path) }
        }
        return path
    }

    private fun goBack() {
        onBackPressed()
    }

    /**
     * Last status passed to setExportStatus, kept so dismiss() can replay it after a questionnaire
     * closes.
     */
    private var mExportStatus = 0
    /**
     * Back is ignored while progress shows. Otherwise it dismisses the first open DialogFragment
     * and stops; only with no dialog open does the activity handle back.
     */
    override fun onBackPressed() {
        if (mProgressDialog?.isVisible == true) {
            return
        }
        val list = supportFragmentManager.fragments
        list.forEach {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * "ERROR" and a "SUCCESS" without a bean both log a failure and send 16385, which
     * onPublishWorksFailure handles. A normal "SUCCESS" stores the URL, posts the bean and starts
     * publishing.
     */
    private val uploadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("UPLOAD_BROADCAST_TYPE")) {
                "START" -> {
                }
                "PROGRESS" -> {
                    if (intent.hasExtra("VALUE_PROGRESS")) {
                        intent.getIntExtra("VALUE_PROGRESS", 0)
                    }
                }
                "ERROR" -> {
                    val msg = intent.getStringExtra("VALUE_ERROR_MSG")
                    WorksPublishService.addFailInfo("2 上传错误  $msg")
                    RxBus.getDefault().send(16385)
                }
                "SUCCESS" -> {
                    mWorksPublishBean?.run {
                        fileUrl = intent.getStringExtra("VALUE_SUCCESS_URL") ?: ""
                        // Posting the bean reaches onUploadWorksBeanUpdate, which stores the same
                        // instance again.
                        RxBus.getDefault().post(this)
                        WorksPublishService.startPublishWorks(baseContext, 1, this)
                    } ?: run {
                        WorksPublishService.addFailInfo("1 未找到发布的信息")
                        RxBus.getDefault().send(16385)
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * The sheet is 144 dp short of the real screen height when collapsed and 100 dp short when
     * expanded. Back cannot close it.
     */
    private val questionnaireDialogFragment by lazy {
        QuestionnaireDialogFragment().apply {
            val screenHeight = ScreenUtils.getRealScreenHeight(this@PublishActivity)
            peekHeight = (screenHeight - 144f.dpInt)
            expandHeight = (screenHeight - 100f.dpInt)
            allowBackClose = false
            isDraggable = true
            skipCollapsed = false
            initState = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Created once on first access, the first time a questionnaire check needs it.
     */
    private val questionnaire2DialogFragment: Questionnaire2DialogFragment by lazy(PublishActivityQuestionnaire2DialogFactory)

    /**
     * Overall progress on a 0–100 scale across render, upload and publish.
     */
    private var mProgress = 0

    /**
     * A successful render builds the publish bean from the bundle and the form. Flagged content
     * goes to examined upload; clean content is saved to the gallery first. A failed render takes
     * the failure path. Unfinished events only update progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRenderProgressUpdate(event: RenderUpdateEvent) {
        if (event.isFinish) {
            event.bundle?.also { bundle ->
                if (bundle.getBoolean("renderRes")) {
                    val coverPath = StorageConstants.getWorkVideoCoverPath(SceneEntitySetMgr.mTemplateModel.id)
                    val videoId = UUID.randomUUID().toString()
                    val title = bundle.getString("title")
                    val videoDuration = bundle.getInt("videoDuration")
                    val videoFilePath = bundle.getString("videoFilePath")
                    val renderDuration = bundle.getInt("renderDuration")
                    // videoFilePath and title are dereferenced with !!, so a successful bundle is
                    // expected to carry both.
                    val videoFileSize = getFileSize(videoFilePath!!)
                    val fromTemplate = if (SceneEntitySetMgr.isFromTemplate) 1 else 0
                    val createShare = if (layout.cbAllowShow.isChecked) 1 else 0
                    val publishTemplate = layout.ivCreateTemplateSwitch.isSelected
                    val templateType = layout.pTemplateLayout.getTemplateType()
                    val scriptId = SceneEntitySetMgr.draftId
                    val originTemplateId = SceneEntitySetMgr.mTemplateModel.templateId
                    // 1 means recorded with subtitles, 2 recorded without them, and null no
                    // recording.
                    val recordStatus = if (SceneEntitySetMgr.hasRecord()) { if (SceneEntitySetMgr.hasSubtitle()) 1 else 2 } else null
                    WorksPublishBean("", videoFilePath, title!!,
                            videoId, videoDuration, videoFileSize,
                            fromTemplate, createShare, 0,
                            coverPath, coverPath, if (SceneEntitySetMgr.isVertical()) 2 else 1,
                            publishTemplate, templateType, true, scriptId,
                            videoDbId = mVideoDbId, templateId = originTemplateId, renderDuration = renderDuration,
                            styles = layout.pTemplateLayout.getTemplateStyle(),
                            tags = layout.pTemplateLayout.getTemplateTag(),
                            categories = layout.pTemplateLayout.getTemplateCategories()).also {
                        mWorksPublishBean = it
                        if (hasSensitiveWork) {
                            it.setExamine(true)
                            startFileUploadService(it)
                        } else {
                            saveVideoToGallery(it)
                        }
                    }
                } else {
                    renderVideoFailure()
                }
            }
        } else {
            //动画完成80%
            mProgress = (event.progress.toFloat() * 0.8).toInt()
            JalvetecLogger.d("mProgress = $mProgress")
            mProgressDialog?.setProgress(mProgress)
        }
    }

    /**
     * Reached both by code 16384 on the bus and directly from a failed render.
     */
    @Subscribe(code = 16384)
    fun renderVideoFailure() {
        JalvetecLogger.d("renderVideoFailure")
        setExportStatus(16384)
    }

    /**
     * Both success and error continue to requestSaveDbVideo, so a gallery failure does not stop
     * publishing.
     */
    private fun saveVideoToGallery(worksPublishBean: WorksPublishBean) {
        addDispose(MediaSaver.save(this, worksPublishBean.filePath, MediaSaver.SaveType.GALLERY, worksPublishBean.title).schedule().subscribe({
            requestSaveDbVideo(worksPublishBean)
        }, {
            requestSaveDbVideo(worksPublishBean)
        }))
    }

    /**
     * The reference lets the error handler reach this subscription's Disposable, which only exists
     * after subscribe returns. Each call inserts a new row with a fresh UUID and the file's
     * measured duration.
     */
    private fun requestSaveDbVideo(worksPublishBean: WorksPublishBean) {
        val disposableRef = AtomicReference<Disposable?>()
        disposableRef.set(Single.create<VideoEditEntity> {
            val videoEditEntityDao = DaoManager.getInstance().session.videoEditEntityDao
            val videoEditEntity = VideoEditEntity(UUID.randomUUID().toString(), System.currentTimeMillis(),
                    worksPublishBean.filePath, worksPublishBean.coverPath, worksPublishBean.title,
                    VideoDemuxer.getVideoDurationMs(worksPublishBean.filePath), AccountUtils.userId,
                    "", 1, 0)
            videoEditEntityDao.insertOrReplace(videoEditEntity)
            it.onSuccess(videoEditEntity)
        }.schedule().subscribe(PublishActivityDbVideoSavedHandler(worksPublishBean, this), PublishActivityDbVideoSaveErrorHandler(disposableRef)))
    }

    /**
     * Starts upload of the rendered file. Progress and the result come back through uploadReceiver
     * and onUploadWorksDraft.
     */
    fun startFileUploadService(worksPublishBean: WorksPublishBean) {
        with(ARouterManager.navigation("/kt_upload/upload") as UploadRoute) {
            startFileUploadService(this@PublishActivity, 1, worksPublishBean.filePath)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadWorksDraft(event: ExportProgressEvent) {
        //动画上传10%
        if (event.code == 16401) {
            // Example: pg 50 gives 80 + 5 = 85. Code 16418 maps the same way onto 90–100. Other
            // codes re-send the current value unchanged.
            mProgress = (80 + event.pg.toFloat() / 10).toInt()
        }
        if (event.code == 16418) {
            mProgress = (90 + event.pg.toFloat() / 10).toInt()
        }
        mProgressDialog?.setProgress(mProgress)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadWorksBeanUpdate(bean: WorksPublishBean) {
        this.mWorksPublishBean = bean
    }

    /**
     * On publish success the account's remaining watermark count is reduced.
     */
    @Subscribe(code = 8193)
    fun onPublishWorksSuccess() {
        JalvetecLogger.d("onPublishWorksSuccess")
        //减水印数
        reduceWaterMarkCount()
    }

    @Subscribe(code = 16385)
    fun onPublishWorksFailure() {
        JalvetecLogger.d("onPublishWorksFailure")
        setExportStatus(16385)
    }

    @Subscribe(code = 8194)
    fun onUploadDraftSuccess() {
        JalvetecLogger.d("onUploadDraftSuccess")
    }

    @Subscribe(code = 16386)
    fun onUploadDraftFailure() {
        JalvetecLogger.d("onUploadDraftFailure")
        setExportStatus(16386)
    }

    /**
     * The draft row is deleted only when the work is not published as a template. Deletion is what
     * sets progress to 100 and shows the final status; tracking runs in every case.
     */
    @Subscribe(code = 8195)
    fun onExportVideoSuccess() {
        JalvetecLogger.d("onExportVideoSuccess")
        mWorksPublishBean?.takeIf {
            !it.isPublishTemplate
        }?.also {
            deleteDbDraft()
        }
        eventUToutiao("export_video_success", HashMap())
        trackMaterial()
    }

    @Subscribe(code = 8196)
    fun onPublishTemplateSuccess() {
        setExportStatus(8196)
    }

    @Subscribe(code = 16388)
    fun onPublishTemplateFailure() {
        setExportStatus(16388)
    }

    /**
     * Bus code 1537 goes through the same back handling, so an open dialog is closed first.
     */
    @Subscribe(code = 1537)
    fun goHome() {
        goBack()
    }

    /**
     * The status is always stored, but pushed to the dialog only when no questionnaire is showing.
     * dismiss() delivers it later.
     */
    private fun setExportStatus(status: Int) {
        mExportStatus = status
        if (showingQuestionnaireDialog().not()) {
            mProgressDialog?.setExportStatus(status)
        }
    }

    /**
     * Looks up the draft by the bean's dbId and deletes it if found. Success and error run
     * identical handlers, so the user reaches the final status either way.
     */
    private fun deleteDbDraft() {
        mCompositeDisposable.add(Single.create<DraftEntity> {
            val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
            val schedulePlan = draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.Id.eq(mWorksPublishBean?.dbId)).unique()
            schedulePlan?.run {
                draftEntityDao.delete(this)
            }
            it.onSuccess(schedulePlan)
        }.observeOn(Schedulers.io()).flatMap(PublishActivityDraftDeletedMapper).schedule()
                .subscribe({
                    mProgressDialog?.setProgress(100)
                    showExportDialog()
                }, {
                    mProgressDialog?.setProgress(100)
                    showExportDialog()
                }))
    }

    /**
     * Flagged works end on 20481, whose confirm opens the works list. Others end on 8195, whose
     * confirm plays the video.
     */
    private fun showExportDialog() {
        if (hasSensitiveWork) {
            setExportStatus(20481)
        } else {
            setExportStatus(8195)
        }
    }

    /**
     * A result of Int.MIN_VALUE, or a questionnaire already showing, skips everything. A count of
     * 0 shows the second questionnaire once per account and records when it was shown. Otherwise
     * the first shows once, and only if the second was never shown or was shown more than 5 days
     * ago (432 000 000 ms).
     */
    private fun requestShowQuestionnaireDialog() {
        mViewModel.addDisposable(CreationRouter.service.requestUserAllTimeCreationNum(730).subscribe({ num ->
            if (showingQuestionnaireDialog() || num.data == Int.MIN_VALUE) return@subscribe
            AccountRouter.getAccountMgr().getAccountInfo()?.apply {
                if (num.data == 0) {
                    if (!SPUtils.getBoolean("KEY_ANIM_CREATIVE_QUESTIONNAIRE_2_SHOW$id", false)) {
                        SPUtils.putBoolean("KEY_ANIM_CREATIVE_QUESTIONNAIRE_2_SHOW$id", true)
                        SPUtils.putLong("KEY_ANIM_CREATIVE_QUESTIONNAIRE_2_SHOW_TIME$id", System.currentTimeMillis())
                        questionnaire2DialogFragment.show(supportFragmentManager, this@PublishActivity)
                    }
                } else {
                    if (!SPUtils.getBoolean("KEY_ANIM_CREATIVE_QUESTIONNAIRE_SHOW$id", false)) {
                        val showTime = SPUtils.getLong("KEY_ANIM_CREATIVE_QUESTIONNAIRE_2_SHOW_TIME$id", 0L)
                        if (showTime == 0L || (System.currentTimeMillis() - showTime > 5 * 24 * 60 * 60 * 1000)) {
                            SPUtils.putBoolean("KEY_ANIM_CREATIVE_QUESTIONNAIRE_SHOW$id", true)
                            questionnaireDialogFragment.show(supportFragmentManager, this@PublishActivity)
                        }
                    }
                }
            }
        }, PublishActivityQuestionnaireErrorHandler))
    }

    /**
     * The == true comparisons treat a null isShowing result as not showing.
     */
    private fun showingQuestionnaireDialog(): Boolean {
        return questionnaireDialogFragment.isShowing() == true || questionnaire2DialogFragment.isShowing() == true
    }

    /**
     * Called when a bottom sheet closes. It pushes any status held back by setExportStatus; 0
     * means none has arrived yet.
     */
    override fun dismiss() {
        if (mExportStatus != 0) {
            mProgressDialog?.setExportStatus(mExportStatus)
        }
    }

    /**
     * 消减水印次数
     */
    private fun reduceWaterMarkCount() {
        val accountMgr = AccountRouter.getAccountMgr()
        if (accountMgr.getWaterMarkCount() > 0) {
            accountMgr.reduceWaterMarkCount().schedule().callBack({
                AccountRouter.getAccountMgr().saveAccountInfo(it)
                initWaterMark()
            }, PublishActivityReduceWaterMarkCountClosure2)
        }
    }

    /**
     * Gathers resource ids of sounds whose company equals the constant, from the model and every
     * scene. The set removes duplicates, and the ids go out comma-joined in one request, none when
     * empty.
     */
    private fun trackMaterial() {
        fun isThirdMusic(sound: Sound): Boolean {
            return sound.company == "HIFIVE"
        }

        if (SceneEntitySetMgr.isInitialized()) {
            val mTemplateModel: TemplateModel = SceneEntitySetMgr.mTemplateModel
            val musicApi = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MusicApi::class.java)
            val ids = hashSetOf<String>()
            mTemplateModel.sound?.filter { isThirdMusic(it) }?.forEach {
                ids.add(it.resourceId)
            }
            mTemplateModel.scenes.flatMap {
                it.sound ?: listOf()
            }.filter { isThirdMusic(it) }.forEach {
                ids.add(it.resourceId)
            }
            if (ids.isNotEmpty()) {
                addDispose(musicApi.trackHiFiUsage(ids.joinToString(",")).schedule().subscribe(PublishActivityHiFiTrackResultLogger, PublishActivityHiFiTrackErrorLogger))
            }
        }
    }

    /**
     * Returns 0 for a missing file; the value becomes the bean's videoFileSize.
     */
    private fun getFileSize(path: String): Long {
        val file = File(path)
        val fileSize = if (file.exists()) file.length() else 0L
        JalvetecLogger.d("getFileSize $path -> $fileSize")
        return fileSize
    }

    /**
     * Maps mPageSource to the label sent with login navigation; any unknown source gives an empty
     * string.
     */
    private fun sensorName(): String {
        return when (mPageSource) {
            "导入ppt" -> {
                "PPT转视频"
            }
            "模板预览页" -> {
                "使用动画模板导出"
            }
            "新建空白动画" -> {
                "新建空白动画导出"
            }
            "我的草稿" -> {
                "我的草稿导出"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Does nothing without a bean. Sounds with originType 1 count as AI dubbing; is_AI_dubbing is
     * true when that count is above 0. draft_id prefers draftIndex over draftId.
     */
    private fun trackExportVideo() {
        val mWorksPublishBean = mWorksPublishBean
        if (mWorksPublishBean != null) {
            var mAi = 0
            val lanList = hashSetOf<String>()
            SceneEntitySetMgr.mTemplateModel.scenes.forEach { scene ->
                scene.sound?.forEach {
                    if (it.originType == 1) {
                        mAi++
                        it.aiSpeakerName?.let { lan ->
                            lanList.add(lan)
                        }
                    }
                }
                 scene.sprites.forEach { sprite ->
                     when (sprite) {
                         is ImageSprite -> {
                             sprite.url.isLocalPath()
                         }
                         is VideoSprite -> {
                             sprite.url.isLocalPath()
                         }
                         is PhotoFrameSprite -> {
                             sprite.fillContent?.also {
                                 it.url.takeIf {url ->
                                     url.isLocalPath()
                                 }?.apply {
                                     endsWith(".mp4")
                                 }
                             }
                         }
                         else -> {
                         }
                     }
                 }
            }
            // Options are read from the live radio buttons, so the event reflects the choices at
            // the time of the call.
            val widget = ARouterManager.navigation("/pay/widget") as WidgetProvide
            JSONObject().apply {
                put("content_id", mWorksPublishBean.videoId)
                put("content_name", mWorksPublishBean.title)
                put("template_id", SceneEntitySetMgr.mTemplateModel.templateId)
                put("draft_id", if (SceneEntitySetMgr.draftIndex.isNullOrEmpty()) SceneEntitySetMgr.draftId else SceneEntitySetMgr.draftIndex)
                put("video_duration", mWorksPublishBean.times)
                put("title", mWorksPublishBean.title)
                put("tag",  mWorksPublishBean.tags)
                put("watermark", if (layout.rBtnNoWatermark.isChecked) "无水印" else "默认水印")
                put("definition", if (layout.rBtn1080.isChecked) "1080P" else "720P")
                put("authorization", mWorksPublishBean.shareToSquare == 1)
                put("is_personal_material", SceneEntitySetMgr.getUsePersonalMaterial())
                put("is_background_music", SceneEntitySetMgr.getUseBackgroundMusic())
                put("background_music_number", 1)
                put("is_AI_dubbing", mAi > 0)
                put("is_subtitles", SceneEntitySetMgr.hasSubtitle())
                put("is_insert_cover_to_mp4", SceneEntitySetMgr.mTemplateModel.useCustomCover)
                put("is_teamwork", false)
                put("is_success", mWorksPublishBean.videoId.isNotEmpty() || false)
                put("template_page_source", mTemplatePageSource)
                put("export_time", DateTools.formatTimeDefault(System.currentTimeMillis()))
                put("source", mPageSource)
                put("is_avatar", SceneEntitySetMgr.hasMetaRole())
                put("material_total", SceneEntitySetMgr.getMaterialTotalNum())
            }.also {
                trackEvent("laipicAppDoratoonEditorExport", it)
            }
        }
    }
}
