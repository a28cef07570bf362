/*
 * Runs the video home screen: entry tiles, a banner carousel, case categories, a recent-draft list
 * and two ad slots, fed by a presenter and two view models. init creates the presenter and
 * permission helper, then initView builds the views and holders, registers observers and only then
 * starts the loads. Results come back through the VideoHomeContract callbacks, ad data through
 * AdvViewModel LiveData, and scroll state through RvScrollStateViewModel, which drives the side
 * ad. Document-to-image results arrive as RxBus events, and the config enables the bus.
 */
package com.jalvetec.kt.module.video.home.ui

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.adv.AdvBusiness
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.entity.http.common.DocToImgResultBean
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.router.adv.AdvRouter
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.kt.module.video.home.R
import com.jalvetec.kt.module.video.home.databinding.KtHomeVideoMainActivityBinding
import com.jalvetec.kt.module.video.home.holder.CaseViewHolder
import com.jalvetec.kt.module.video.home.holder.RecentDraftViewHolder
import com.jalvetec.kt.module.video.home.present.VideoHomeContract
import com.jalvetec.kt.module.video.home.present.VideoHomePresent
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.laihuabase.widget.banner.BannerViewHolder
import com.jalvetec.laihuabase.widget.listener.SideBannerControlHelper
import com.jalvetec.operations.sensor.trackEventBannerClick
import com.jalvetec.operations.sensor.trackEventEntryName
import com.jalvetec.standard.vm.Injection
import com.jalvetec.vm.adv.AdvViewModel
import com.jalvetec.vm.adv.RvScrollStateViewModel
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import com.jalvetec.kt.module.base.R as BaseR

/**
 * Serves as the presenter's view and as the single click listener for the back button and the four
 * entry tiles. Click handling switches on view ids.
 */
class VideoHomeActivity :
    BaseBindActivity<VideoHomePresent, KtHomeVideoMainActivityBinding>(),
    View.OnClickListener, VideoHomeContract {

    /**
     * Holders stay null until initView. Callbacks reach them through safe calls, so a result that
     * arrives before they exist is dropped.
     */
    private var mBannerHolder: BannerViewHolder? = null
    private var mCaseHolder: CaseViewHolder? = null
    private var mRecentDraft: RecentDraftViewHolder? = null


    /**
     * Both bus handlers dismiss it through a safe call, so a dismissal with no dialog does
     * nothing.
     */
    private var mParsingDialog: AlertDialog? = null

    /**
     * Built on first use, which is the first banner click.
     */
    internal val mLinkRouter: UrlLinkRouter by lazy { UrlLinkRouter(this) }
    /**
     * Obtained through ViewModelProvider with this activity as owner, so later lookups return the
     * same instance.
     */
    private val mRvScrollStateViewModel: RvScrollStateViewModel by lazy {
        ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(null)
        ).get(RvScrollStateViewModel::class.java)
    }

    /**
     * Created lazily by the factory object and bound to advView each time a type-12 ad arrives.
     */
    private val mHomeSideBannerControl: SideBannerControlHelper by lazy(VideoHomeActivitySideBannerControlFactory)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Needed for the @Subscribe methods below to receive events.
        activityConfig.isApplyRxBus = true
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        // Presenter and permission helper must be set before initView, because initView's refresh
        // listener and initData call the presenter.
        setWindowInspect(layout.root)
        mPresenter = VideoHomePresent(this)
        mRxPermission = RxPermissions(this)
        initView()
    }

    private fun initView() {
        layout.ivTopbarBack.setOnClickListener(this)
        // Only pull-to-refresh is enabled. It reloads drafts alone, and onVideoDraftRectList ends
        // the refresh animation.
        layout.smartRefreshLayout.setEnableLoadMore(false)
        layout.smartRefreshLayout.setEnableRefresh(true)
        layout.smartRefreshLayout.setOnRefreshListener {
            mPresenter.loadVideoDraftRectList()
        }

        // All four tile backgrounds share this color and an 8f corner radius.
        val creativeBgColor = Color.parseColor("#fff9f9f9")
        val clCreativeEntry = layout.clCreativeEntry
        clCreativeEntry.viewAni.round(8f, creativeBgColor)
        clCreativeEntry.viewFreedom.round(8f, creativeBgColor)
        clCreativeEntry.viewPpt.round(8f, creativeBgColor)
        clCreativeEntry.viewTemplate.round(8f, creativeBgColor)

        clCreativeEntry.clCreativeAnimDraft.setOnClickListener(this)
        clCreativeEntry.clCreativeAnimFreedom.setOnClickListener(this)
        clCreativeEntry.clCreativeAnimPpt.setOnClickListener(this)
        clCreativeEntry.clCreativeAnimTemplate.setOnClickListener(this)


        // The click lambda gets the banner and its position, sends two tracking events, then
        // routes linkUrl with a "source" to "banner" pair.
        mBannerHolder = BannerViewHolder(this, layout.clBanner.rvBanner) { banner, position ->
            trackEventEntryName("makeRecordingpageClick", "banner${banner.title}")
            trackEventBannerClick(banner.title, position, "视频首页")
            mLinkRouter.mapping(banner.linkUrl, "source" to "banner")
        }

        // init() runs right after construction so each holder is ready before any load result
        // comes in.
        mCaseHolder = CaseViewHolder(this, layout).apply { init() }
        // A draft is opened by passing its id and platform to the presenter. The list opener
        // object is handed over separately.
        mRecentDraft = RecentDraftViewHolder(this, layout.clRecentDraft,
            VideoHomeActivityDraftListOpener,
            { bean -> mPresenter.loadOpenVideoCreative(bean.id, bean.platform) })
            .apply { init() }

        // Must be assigned before initObserver, which observes this view model.
        mAdvViewModel = ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(AdvBusiness())
        ).get(AdvViewModel::class.java)

        initObserver()
        initData()
    }

    /**
     * Reading it before initView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdvViewModel: AdvViewModel

    private fun initObserver() {

        // 12: side banner ad, 15: popup ad dialog
        mAdvViewModel.mNewAdvBannerObserver.observe(this, Observer {
            // The pair's first value picks the slot and any other value is ignored. Both branches
            // build the same AdvEntity from the second value's thumbnail, link and title.
            when (it.first) {
                12 -> {
                    layout.advView.setAdvInfo(
                        AdvEntity(
                            it.second.thumbnailBannerUrl,
                            linkUrl = it.second.linkUrl,
                            title = it.second.title
                        )
                    )
                    // Binds the side-banner helper to the ad view, with a page title and an opener
                    // for the ad link.
                    mHomeSideBannerControl.bindView(
                        layout.advView,
                        pageTitle = "录视频",
                        jumpLine = VideoHomeActivitySideBannerLinkOpener(this)
                    )
                }
                15 -> {
                    AdvRouter.showNewAdvBannerDialog(
                        this,
                        AdvEntity(
                            it.second.thumbnailBannerUrl,
                            linkUrl = it.second.linkUrl,
                            title = it.second.title
                        ),
                        "录视频"
                    )
                }
            }
        })

        mRvScrollStateViewModel.newStateObserver.observe(this, Observer {
            // Scroll states reach the helper only while the side ad is visible. SETTLING matches
            // neither branch and is ignored.
            if (layout.advView.visibility == View.VISIBLE) {
                when (it) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        mHomeSideBannerControl.changeScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
                        JalvetecLogger.d(TAG, "SCROLL_STATE_IDLE")
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        mHomeSideBannerControl.changeScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING)
                        JalvetecLogger.d(TAG, "SCROLL_STATE_DRAGGING")
                    }
                }
            }
        })
    }

    private fun initData() {
        mPresenter.loadBanner()
        mPresenter.loadCategory()
        mPresenter.loadVideoDraftRectList()
        // Both requests pass 57 first and differ only in slot type, matching the 15 and 12
        // branches in initObserver.
        mAdvViewModel.requestNewBannerAdv(57,15)
        mAdvViewModel.requestNewBannerAdv(57,12)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.iv_topbar_back -> {
                finish()
            }
            R.id.cl_creative_anim_draft -> {
                trackEventEntryName("makeRecordingpageClick", "动画草稿")
                VideoCreativeRouter.showExportMainDraftCreativeFragment(
                    this,
                    "做视频-视频录制"
                )
            }
            R.id.cl_creative_anim_freedom -> {
                trackEventEntryName("makeRecordingpageClick", "自由模式")
                VideoCreativeRouter.entryVideoCreativeWithFreedomType(
                    this,
                    "自由模式",
                    "做视频-视频录制"
                )
            }
            R.id.cl_creative_anim_ppt -> {
                // The document picker opens only when all-file access is granted, and the tracking
                // event is sent only then. Otherwise a toast asks for the permission.
                UnclassedRouter.service.accessAllFileHelp.checkAllFilePermissionAndJump(
                    this,
                    hasPermissionAction = {
                        trackEventEntryName("makeRecordingpageClick", "导入PPT")
                        PPTRouter.createDocSelectFragment()
                            .show(supportFragmentManager, TAG)
                    },
                    noPermissionAction = {
                        toastS("请授予权限")
                    }
                )

            }
            R.id.cl_creative_anim_template -> {
                trackEventEntryName("makeRecordingpageClick", "模板模式")

                VideoCreativeRouter.entryVideoCreativeWithTemplateType(
                    this,
                    "模板模式",
                    "做视频-视频录制"
                )
            }

        }
    }

    /**
     * If mRxPermission is null the block is skipped and callback never runs. The result handler
     * receives the callback and this activity. Errors print a stack trace and show a toast built
     * from the exception message.
     */
    private fun requestCreativePermission(callback: () -> Unit) {
        mRxPermission?.run {
            request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .schedule()
                .subscribe(VideoHomeActivityPermissionResultHandler(callback, this@VideoHomeActivity)) { e ->
                    e.printStackTrace()
                    onPermissionDenny("无法获取权限" + e.localizedMessage)
                }
        }
    }

    /**
     * Shows tipMsg as a toast. The error path of requestCreativePermission uses it.
     */
    fun onPermissionDenny(tipMsg: String) {
        ToastUtils.show(tipMsg)
    }

    override fun onBannerLoad(data: ArrayList<BannerData>?) {
        // The banner container is hidden for both null and empty data. Holder data is updated only
        // when data is non-null.
        layout.clBanner.root.setVisible(!data.isNullOrEmpty())
        data?.let { mBannerHolder?.setData(it) }

    }

    override fun onCategoryLoad(data: ArrayList<Category>?) {
        data?.let { mCaseHolder?.setData(it) }
    }

    override fun onVideoDraftRectList(list: List<VideoDraftEntity>?) {
        // Called first so the refresh spinner stops even when the list is empty or null.
        layout.smartRefreshLayout.finishRefresh()
        mRecentDraft?.run {
            // A null or empty list hides the draft section. It shows again only when a later load
            // returns items.
            if (list.isNullOrEmpty()) {
                setVisible(false)
            } else {
                setVisible(true)
                setData(list as ArrayList<VideoDraftEntity>)
            }
        }
    }


    override fun onStartVideoCreative(intoType: Int) {
        // Asks for camera, audio and storage permissions, then runs the draft entry opener.
        requestCreativePermission(VideoHomeActivityDraftEntryOpener)
    }

    override fun onError(msg: String?) {
        // A null message shows nothing.
        msg?.run {
            toastS(this)
        }
    }

    /**
     * Fires on this bus code and only closes the parsing dialog.
     */
    @Subscribe(code = 20886)
    fun cancelDocTranslatingImgDialog() {
        mParsingDialog?.dismiss()
    }


    /**
     * Delivered on the main thread so the dialog and fragment calls below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocToImgResult(bean: DocToImgResultBean) {
        mParsingDialog?.dismiss()
        // The default text is used only when errMsg is null. An empty string is passed through as
        // it is.
        val errMsg = bean.errMsg ?: "转换失败，请稍后重试"

        // Both conditions must hold. A result marked successful but with no urls goes to the
        // failure dialog.
        if (bean.isSuccess() && bean.urls.isNotEmpty()) {
            createImageSequence(bean.urls, bean.source, "导入${bean.getDocumentType()}")
        } else {
            onDocToImgFailure(errMsg)
        }
    }

    /**
     * Copies each path into urls and opens the success fragment with type as its creative entry
     * label.
     */
    private fun createImageSequence(paths: ArrayList<String>, source: Int, type: String) {
        val urls = arrayListOf<String>()
        val sizes = arrayListOf<String>()

        paths.map { path ->
            urls.add(path)
            sizes.add(File(path).length().toString())
        }
        PPTRouter.createDocXImgSuccessFragment(urls, creativeTypeEntry = type)
            .show(supportFragmentManager, TAG)
    }

    private fun onDocToImgFailure(errMsg: String) {
        // The button color is set after show() because AlertDialog.getButton returns null until
        // the dialog is shown.
        AlertDialog.Builder(this).setTitle("转换失败")
            .setMessage(errMsg)
            .setPositiveButton(getS(BaseR.string.confirm), null).show()
            .getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(getResColor(BaseR.color.colorThemeLight))
        // The toast is shown as well as the dialog, with errMsg appended to the same heading.
        ToastUtils.show("转换失败$errMsg")
    }
}
