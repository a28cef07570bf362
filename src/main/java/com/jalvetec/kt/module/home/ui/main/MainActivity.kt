/*
 * Runs the app's home screen, which hosts four bottom-tab fragments and serves as the view for
 * MainPresenter. init does the startup work: presenter requests, a session check, draft and ad
 * view models, the tab listener, nav-bar insets and blur. onPostCreate then selects the first tab
 * and applies any pending link. Every tab change goes through setItemFocus, which adds fragments
 * lazily, hides the others and remembers the current tab in mLastNav. Methods marked @Subscribe
 * react to RxBus event codes for account, draft, document-conversion and push events. Between
 * onStart and onStop the activity is published as HomeServiceImpl.mainImpl.
 */
package com.jalvetec.kt.module.home.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jalvetec.business.adv.AdvBusiness
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.business.sensors.eventSensorLogin
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.exception.ApiException
import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.framework.BaseApplication
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.utils.CrashUtil
import com.jalvetec.kt.module.base.utils.OperationConfigMgr
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.http.common.DialogConfig
import com.jalvetec.kt.module.entity.http.common.DocToImgResultBean
import com.jalvetec.kt.module.entity.http.common.EULAUpdateBean
import com.jalvetec.kt.module.entity.http.common.UpdateInfoEntity
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.entity.http.msg.HomeMsgBean
import com.jalvetec.kt.module.entity.local.unclassed.PushDataBean
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeActivityMainBinding
import com.jalvetec.kt.module.home.dialog.GiveVipTipDialog
import com.jalvetec.kt.module.home.dialog.JalvetecReminderDialog
import com.jalvetec.kt.module.home.dialog.MigrationTipDialog
import com.jalvetec.kt.module.home.dialog.QuestionnaireInvestigationDialog
import com.jalvetec.kt.module.home.dialog.VipRenewDialog
import com.jalvetec.kt.module.home.service.HomeServiceImpl
import com.jalvetec.kt.module.home.ui.ext.ExtOpenActivity
import com.jalvetec.kt.module.home.ui.splash.dialog.getEULAUpdateDialog
import com.jalvetec.kt.module.home.ui.widget.HomeMsgPopupWindow
import com.jalvetec.kt.module.home.vm.HomeDraftViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.adv.AdvRouter
import com.jalvetec.kt.module.router.assistant.AssistantProvider
import com.jalvetec.kt.module.router.assistant.IAssistantFragment
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.discovery.IDiscoveryFragment
import com.jalvetec.kt.module.router.home.ListenerBottomHeightAble
import com.jalvetec.kt.module.router.home.MainNav
import com.jalvetec.kt.module.router.home.service.IMain
import com.jalvetec.kt.module.router.media_selector.MediaSelectorRouter
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.router.mine.MineService
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.ppt.AICreateChangeAble
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.video_home.VideoHomeRouter
import com.jalvetec.kt.module.upgrade.UpdateAppUtils
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.core.JalveTecAppManager
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.DevConfigHelper
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.laihuabase.widget.dialog.getAdDialogInstance
import com.jalvetec.laihuabase.widget.listener.SideBannerControlHelper
import com.jalvetec.operations.sensor.trackAvatarHomeClick
import com.jalvetec.operations.sensor.trackAvatarMallClick
import com.jalvetec.operations.sensor.trackEventEntryName
import com.jalvetec.standard.vm.Injection
import com.jalvetec.utils.DisplayFlowPage
import com.jalvetec.vm.adv.AdvViewModel
import com.jalvetec.xlog.JalvetecLogger
import eightbitlab.com.blurview.RenderScriptBlur
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import com.jalvetec.kt.module.base.R as BaseR

/**
 * MainPresenter sends its results to this activity through MainPresenter.MainView (update,
 * onEULAUpdate, onNewMsgPopup and others). IMain exposes setNav, so code holding
 * HomeServiceImpl.mainImpl can switch tabs.
 */
class MainActivity :
    BaseBindActivity<MainPresenter, KtHomeActivityMainBinding>(),
    MainPresenter.MainView,
    IMain {

    // Navigation state
    @JvmField
    var nav = if (KtModuleApp.instance.isHideAIFeature) MainNav.CREATIVE else MainNav.META_SHOP

    // UI state
    private var mLastNav: MainNav? = null
    /**
     * Created by the first showHomeMsgPopupWindow call and reused after that. onCloseMsgPopup and
     * onPause dismiss it.
     */
    private var mMsgPopupWindow: HomeMsgPopupWindow? = null
    /**
     * Assigned at the start of init. update, onNewIntent and onDestroy all use it, so none of them
     * may run before init.
     */
    private lateinit var mUpdateAppUtils: UpdateAppUtils

    // Business models
    private var mDraftViewModel: HomeDraftViewModel? = null
    private var mAdvViewModel: AdvViewModel? = null

    // Home ad controller
    private val mHomeSideBannerControl: SideBannerControlHelper by lazy(MainActivitySideBannerControlCreator)

    /**
     * Built lazily. checkLinkToNavigation and onPushClick both route mapping strings through this
     * one instance.
     */
    internal val linkRouter by lazy {
        UrlLinkRouter(this)
    }

    /**
     * Creates both the work library fragment and the mine fragment.
     */
    private val mineService: MineService by lazy(MainActivityMineServiceProvider)

    // Fragment cache
    private val aiPPTFragment: Fragment by lazy(MainActivityAiPPTFragmentCreator)
    /**
     * Created on the first selection of WORK_LIBRARY. Later tab switches hide and show this same
     * instance instead of recreating it.
     */
    private val workLibraryFragment by lazy {
        mineService.newWorkLibraryFragment()
    }
    private val findFragment: Fragment by lazy(MainActivityDiscoveryFragmentCreator)
    private val mineFragment by lazy {
        mineService.newMineFragment()
    }
    /**
     * Resolved through the router path "/assistant/service". In this class it is only added, shown
     * or configured when isBossChannel is true.
     */
    private val assistantFragment by lazy {
        val assistantProvider =
            ARouterManager.provider("/assistant/service") as AssistantProvider
        assistantProvider.assistantFragment(this)
    }

    /**
     * recentlyFree_koutu changes isCutoutImgFree only when the server sends it: 1 gives true and
     * any other number gives false. When it is null, the previous value stays.
     */
    override fun update(data: UpdateInfoEntity) {
        data.recentlyFree_koutu?.let {
            KtModuleApp.isCutoutImgFree = it == 1
        }
        // The update dialog appears only when checkNeedUpdate and isShowUpdateWindows are both
        // true.
        if (mUpdateAppUtils.checkNeedUpdate(data)) {
            if (data.isShowUpdateWindows()) {
                mUpdateAppUtils.update(supportFragmentManager, data)
            }
        }
    }

    override fun onEULAUpdate(data: EULAUpdateBean) {
        getEULAUpdateDialog(data).apply {
            show(supportFragmentManager, "eula_update")
        }
    }

    /**
     * Stores the presenter's flag in the global DisplayFlowPage.displayFlowPage. No view changes
     * here.
     */
    override fun onDisplayFlowPage(show: Boolean) {
        DisplayFlowPage.displayFlowPage = show
    }

    override fun onPPTXAnimDraftSuccess() {
        getDialogInstance(
            getS(BaseR.string.cancel),
            getS(BaseR.string.sure),
            getS(BaseR.string.ppt_translate_success_tips),
            true
        ).apply {
            // Only the right-hand (confirm) button gets a callback. It opens the animation works
            // list.
            callback(right = MainActivityAnimWorksListOpener)
            show(supportFragmentManager, "quitPPTDialog")
        }
    }

    /**
     * Starts true and is set false in onPause. Nothing in this class sets it back to true, so this
     * instance shows the message popup only before its first pause.
     */
    private var showMsgPopup = true
    /**
     * A popup needs both the flag and a non-null bean. The auto-close countdown starts only for
     * unread messages: newMsgNum 3 starts the countdown and shows the popup, while 0 shows it
     * without one. A null msgText is shown as an empty string.
     */
    override fun onNewMsgPopup(bean: HomeMsgBean?) {
        if (showMsgPopup && bean != null) {
            if (bean.newMsgNum > 0) {
                mPresenter.countDownCloseMsgPopup()
            }
            showHomeMsgPopupWindow(bean.msgText ?: "")
        }
    }

    override fun onCloseMsgPopup() {
        // Dismisses only a popup that is actually showing. A popup that was never created is
        // ignored.
        mMsgPopupWindow?.takeIf { it.isShowing }?.dismiss()
    }

    override fun showNeedCustom(show: Boolean) {
        // Shows or hides the custom entry. Its click handler is set in init.
        layout.viewMetaCustom.setVisible(show)
    }

    override fun forcedReminder(config: DialogConfig) {
        JalvetecReminderDialog(this).apply {
            // The listener receives the config, this activity and the dialog itself, so it can act
            // and then close the dialog.
            init(config.title, config.content, MainActivityForcedReminderNextListener(config, this@MainActivity, this))
            // closable controls both back-key cancel and outside-touch cancel. With closable
            // false, the dialog can only be left through its own button.
            setCancelable(config.closable)
            setCanceledOnTouchOutside(config.closable)
            show()
        }
    }

    override fun giveVip(show: Boolean) {
        if (show) {
            GiveVipTipDialog(this).show()
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Enables RxBus for this activity. The status-bar flags below make the content draw under
        // a transparent status bar.
        activityConfig.applyRxBus = true
        activityConfig.isUseStatusBar = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Requests the unread-message count each time the window regains focus, for example after
        // a dialog or another activity closes.
        if (hasFocus) {
            mPresenter.requestUnReadMsg()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        (application as BaseApplication).onInitSDKFromHomePage()
        mUpdateAppUtils = UpdateAppUtils(this, Intent(this, MainActivity::class.java))
        AppUtils.setGlobalAnimatorDurationScaleToNormal()
        // The presenter must exist before the three requests that follow. Its update callback
        // relies on mUpdateAppUtils, which is assigned just above.
        mPresenter = MainPresenter(this)
        mPresenter.checkVersion()
        mPresenter.loadAppConfig()
        mPresenter.checkEULAUpdate()
        OperationConfigMgr.loadConfig()
        // The give-VIP request is made only for a logged-in user. checkSession below also handles
        // RxBus code 2049.
        if (AccountUtils.hasLogined()) {
            mPresenter.requestGiveVip()
        }
        checkSession()
        // NewInstanceFactory creates HomeDraftViewModel through its no-argument constructor. The
        // model is scoped to this activity.
        mDraftViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            HomeDraftViewModel::class.java
        )
        // The factory injects AdvBusiness into AdvViewModel.
        mAdvViewModel = ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(AdvBusiness()))[AdvViewModel::class.java]
        // Two banner requests with different second arguments. The mNewAdvBannerObserver
        // registered below only handles results whose first value is 15 or 12.
        mAdvViewModel?.requestNewBannerAdv(42, 15)
        mAdvViewModel?.requestNewBannerAdv(42, 12)

        // Bottom Tab
        layout.mainNavBar.root.setOnItemSelectedListener { itemId ->
            val ref = AtomicReference<Int?>()
            // Converts the tapped item id to a MainNav. Tracking is recorded only for the four
            // tabs listed. Any other value skips tracking but still reaches setItemFocus.
            val nav2Position = position2Nav(itemId)
            when (nav2Position) {
                MainNav.CREATIVE -> trackEventEntryName("laipicAppCoreTabClick", "做动画")
                MainNav.WORK_LIBRARY -> trackEventEntryName("laipicAppCoreTabClick", "作品库")
                MainNav.MINE -> trackEventEntryName("laipicAppCoreTabClick", "我的")
                MainNav.META_SHOP -> trackEventEntryName("laipicAppCoreTabClick", "商城")
                else -> {}
            }
            // A fresh AtomicReference is created for every tap. The sender only runs when the
            // tapped tab is already the current one. setItemFocus returns true, so the bar accepts
            // the selection.
            setItemFocus(nav2Position, MainActivityFocusCodeSender(ref))
        }
        applyMainNavBarBottomInset()

        // Crash Recovery Observer
        mDraftViewModel?.apply {
            // A non-null crash draft opens the restore dialog. null results are ignored.
            mCrashDraftEntityObserver.observe(this@MainActivity, { bean ->
                bean?.let { showRestoreDraft(it) }
            })
            mTemplateModel.observe(this@MainActivity,{
                // A non-null template model opens the drafts page.
                it?.let { MainActivityDraftsPageOpener.invoke(it) }
            })
        }
        // The request comes after both observers are registered in the block above.
        mDraftViewModel?.requestCrashDraft()
        mAdvViewModel?.apply {
            // Advertisement pop-ups and side banners
            mHomeAdvEntityObserver.observe(this@MainActivity, { bean ->
                if (supportFragmentManager.findFragmentByTag("AdDialog") == null) {
                    // Checking for an existing "AdDialog" fragment prevents a second ad dialog
                    // from stacking on the first when the observer fires again.
                    getAdDialogInstance(bean.localPath).apply {
                        callback(MainActivityAdDialogClickListener(bean, this@MainActivity, this))
                    }.show(supportFragmentManager, "AdDialog")
                }
            })
            mNewAdvBannerObserver.observe(this@MainActivity) {
                when (it.first) {
                    // Pop-up window
                    15 -> {
                        // A result with first value 15 is shown as a pop-up dialog.
                        // thumbnailBannerUrl, linkUrl and title are copied into an AdvEntity, with
                        // the home page as the source label.
                        AdvRouter.showNewAdvBannerDialog(
                            this@MainActivity,
                            AdvEntity(
                                it.second.thumbnailBannerUrl,
                                linkUrl = it.second.linkUrl,
                                title = it.second.title
                            ),
                            "首页"
                        )
                    }
                    // Sidebar
                    12 -> {
                        // A result with first value 12 fills the side banner view. The control
                        // helper then binds it, and a tap on the banner hands the link to
                        // MainActivitySideBannerLinkOpener.
                        layout.advView.setAdvInfo(
                            AdvEntity(
                                it.second.thumbnailBannerUrl,
                                linkUrl = it.second.linkUrl,
                                title = it.second.title
                            )
                        )
                        mHomeSideBannerControl.bindView(layout.advView) {
                            MainActivitySideBannerLinkOpener(this@MainActivity).invoke(it)
                        }
                    }
                }
            }
        }

        mPresenter.isNeedPPTTranslate()
        DevConfigHelper.tipInDebugMode()
        openDoc(intent)
        // The notification check is read here, but it is only acted on at the end of init, after
        // the other setup.
        val isNotificationEnable = AppUtils.isNotificationListenerEnabled(this)
        showUpgradeFirstIntoHomePage()
        // Both ad-shown flags are reset at every launch. onDestroy resets them again.
        SPUtils.putBoolean("SP_KEY_THIS_TIME_SHOW_DIALOG_ADV", false)
        SPUtils.putBoolean("SP_KEY_THIS_TIME_SHOW_SIDE_ADV", false)
        MetaRouter.service.updateAllObserveModelSilence()
        addDebugFlagView()

        // Automatically reset the crash state
        autoResetCrashStatus()

        layout.viewMetaCustom.setOnClickListener {
            if (mLastNav == MainNav.META_SHOP) {
                trackAvatarMallClick("我要定制")
            } else {
                trackAvatarHomeClick("数字人定制")
            }
            MetaRouter.startCustomMetaWeb("首页")
        }
        // The assistant fragment lives in its own mainAssistant container, outside
        // fragment_container. setItemFocus shows it again whenever META_SHOP is selected.
        if (KtModuleApp.instance.isBossChannel) {
            supportFragmentManager.beginTransaction()
                .add(R.id.mainAssistant, assistantFragment!!)
                .commitAllowingStateLoss()
        }
        if (!isNotificationEnable) {
            AppUtils.startToNotificationEnableSetting(this, null)
        }
        PPTRouter.getAIPPTManger()?.checkNeedReturnBenefits()
        // The content root and the window background are captured so the blur view can render a
        // blurred copy of the content behind the nav bar. The blur updates automatically and uses
        // a radius of 10.
        val decorView: View = window.decorView
        val rootView: ViewGroup = decorView.findViewById(android.R.id.content)
        val windowBackground = decorView.background
        layout.mainNavBarBlur.setupWith(rootView)
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(this))
            .setBlurRadius(10f)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(true)
        // The BACKGROUND outline together with clipToOutline clips the blur to the shape of the
        // view's background, such as rounded corners.
        layout.mainNavBarBlur.outlineProvider = ViewOutlineProvider.BACKGROUND
        layout.mainNavBarBlur.clipToOutline = true
    }

    private fun applyMainNavBarBottomInset() {
        // The bottom margin is the navigation-bar inset plus 6dp. For example, a 48px inset at
        // density 2 gives 48 + 12 = 60px.
        ViewCompat.setOnApplyWindowInsetsListener(layout.root) { _, insets ->
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            layout.mainNavBar.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = navInsets.bottom + getDpInt(6f)
            }
            // Returns the insets unconsumed, so child views still receive them.
            insets
        }
        // Forces a first insets pass, so the margin is applied without waiting for an insets
        // change.
        ViewCompat.requestApplyInsets(layout.root)
    }

    // Loads a test draft from the path passed in the intent
    private fun tryLoadTestDraft() {
        intent.runCatching {
            getStringExtra("testDraftPath")
        }.getOrNull()?.takeIf {
            it.isNotBlank()
        }?.let {
            File(it)
        }?.takeIf {
            it.exists() && it.canRead()
        }?.let {
            mDraftViewModel?.loadTestDraft(it) { e ->
                if (e == null) {
                    CreativeRouter.buildCreativeMainPage("编辑草稿", pageSource = "我的草稿").navigation()
                } else {
                    AlertDialog.Builder(this)
                        .setTitle("错误")
                        .setMessage(e.stackTraceToString())
                        .setPositiveButton("打印到Logcat"){_,_->e.printStackTrace()}.show()
                }
            }
        }
    }

    // Automatically resetting crash state
    private fun autoResetCrashStatus() {
        // The reset runs inside lifecycleScope, so it is tied to this activity's lifecycle.
        lifecycleScope.launch(block = MainActivityCrashStatusResetter())
    }

    // Debug switch display
    private fun addDebugFlagView() {
        val isReleaseServer = UrlHelper.isRelease
        val isCompetitionDebug = UnclassedRouter.getService().competitionMgr.isDebug
        // The banner appears if any one of three conditions holds: dev config enabled, competition
        // debug, or a non-release server.
        val needShow = DevConfigHelper.isEnable() || isCompetitionDebug || !isReleaseServer
        if (needShow) {
            val text = TextView(this)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.NO_GRAVITY
            text.setBackgroundColor(Color.parseColor("#BE9117"))
            text.text = "\n当前至少有一个调试状态为True，发布正式版请注意\n点击消息可关闭提示"
            text.setPadding(getDpInt(10f))
            text.gravity = Gravity.CENTER
            text.setTextColor(Color.WHITE)
            // A tap removes the banner. It is added straight to the decor view, so it sits above
            // all activity content until tapped.
            text.setOnClickListener {
                (window.decorView as FrameLayout).removeView(text)
            }
            (window.decorView as FrameLayout).addView(text, layoutParams)
        }
    }

    // Switches to the tab of the given nav and shows its fragment; sendCode runs when the tab is already selected
    private fun setItemFocus(
        nav: MainNav,
        sendCode: (() -> Unit)? = null,
    ): Boolean {
        // Each branch adds its fragment only the first time. The ad layout (clAdLayout) is visible
        // only on META_SHOP and hidden on the other three tabs.
        val selectFragment = when (nav) {
            MainNav.META_SHOP -> {
                layout.clAdLayout.visibility = View.VISIBLE
                if (!aiPPTFragment.isAdded) {
                    addFragment(aiPPTFragment, "aiPPTFragment")
                }
                aiPPTFragment
            }
            MainNav.WORK_LIBRARY -> {
                layout.clAdLayout.visibility = View.GONE
                if (!workLibraryFragment.isAdded) {
                    addFragment(workLibraryFragment, "work_library")
                }
                workLibraryFragment
            }
            MainNav.CREATIVE -> {
                layout.clAdLayout.visibility = View.GONE
                if (!findFragment.isAdded) {
                    addFragment(findFragment, "findFragment")
                }
                // discoveryTab is forwarded every time CREATIVE is selected, even when CREATIVE is
                // already the current tab.
                nav.discoveryTab?.let { (findFragment as IDiscoveryFragment).setTabWhenVisible(it) }
                findFragment
            }
            MainNav.MINE -> {
                layout.clAdLayout.visibility = View.GONE
                if (!mineFragment.isAdded) {
                    addFragment(mineFragment, "mine")
                }
                mineFragment
            }
        }
        setStatusBarLightMode()
        // Reselecting the current tab runs no fragment transaction; only sendCode is invoked. For
        // example, tapping CREATIVE while on CREATIVE runs the focus-code sender instead of
        // switching.
        if (mLastNav == nav) {
            sendCode?.invoke()
        } else {
            // On a real change, the nav bar position, visible fragment, ad layout margin and
            // mLastNav are all updated together.
            layout.mainNavBar.root.setCurrentPosition(nav2Position(nav))
            switchFragment(selectFragment)
            updateAdLayoutPosition(selectFragment)
            mLastNav = nav
        }
        // switchFragment hides every visible fragment, including the assistant, so it stays hidden
        // on other tabs and is shown again here for META_SHOP.
        if (KtModuleApp.instance.isBossChannel && nav == MainNav.META_SHOP) {
            if (assistantFragment?.isAdded == true) {
                supportFragmentManager.beginTransaction().show(assistantFragment!!)
                    .commitAllowingStateLoss()
            } else {
                JalvetecLogger.w("状态异常,助手fragment未添加")
            }
        }
        // Always returns true. The nav-bar listener uses this as "selection accepted".
        return true
    }

    // Add Fragment
    private fun addFragment(fragment: Fragment, tag: String) {
        if (!fragment.isAdded) {
            // A fragment already registered under the same tag, for example one restored by
            // FragmentManager, is removed first. Otherwise the lazily created instance would be
            // added beside it, giving two fragments for one tab.
            supportFragmentManager.findFragmentByTag(tag)?.let {
                supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commit()
            }
            // The add is queued after the remove. setMaxLifecycle RESUMED lets the fragment reach
            // the resumed state while switchFragment toggles its visibility.
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                fragment,
                tag
            ).setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }
    }

    private fun showHomeMsgPopupWindow(msg: String) {
        if (mMsgPopupWindow == null) {
            mMsgPopupWindow = HomeMsgPopupWindow(this)
        }
        (mMsgPopupWindow)?.apply {
            setMsgText(msg)
            // Anchors the popup under the nav bar, aligned to its end edge, with no offset.
            PopupWindowCompat.showAsDropDown(
                this, layout.mainNavBar.root, 0, 0, Gravity.END
            )
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // version_code is 0 only until this first write. showUpgradeFirstIntoHomePage treats 0 as
        // a fresh install.
        SPUtils.putInt("version_code", AppUtils.getAppVersionCode())
        mAdvViewModel?.requestShowHomeAdv()
        // The first tab is selected here, after init. checkLinkToNavigation may then move to
        // another tab through a link.
        setItemFocus(nav)
        checkLinkToNavigation()
        if (KtModuleApp.instance.isBossChannel) {
            // Posted so that measured sizes exist. The margin is the root height minus the nav
            // bar's top; for example, root 2000px and nav bar top 1850px give 150px.
            layout.mainNavBar.root.post {
                val assistantViewBottomMargin =
                    layout.root.measuredHeight - layout.mainNavBar.root.top
                (assistantFragment as IAssistantFragment).apply {
                    showAssistantBottomMargin(assistantViewBottomMargin)
                    // Gives the assistant a way to get a bitmap of the parent view, through
                    // MainActivityRootBitmapProvider.
                    registerObtainParentViewBitmap(MainActivityRootBitmapProvider(this@MainActivity))
                }
            }
        }
    }

    private fun checkLinkToNavigation() {
        val mapping =
            ExtOpenActivity.mainDispatchLink ?: intent?.getStringExtra("main_link_url")
        mapping?.run {
            linkRouter.mapping(this)
            // The static link is cleared after routing, so it is handled only once.
            ExtOpenActivity.mainDispatchLink = null
        }
    }

    override fun setNav(nav: MainNav) {
        // Lets other code switch tabs through IMain with no sendCode. Reselecting the current tab
        // therefore does nothing beyond the assistant check.
        setItemFocus(nav)
    }

    // Toggle Fragment
    private fun switchFragment(targetFragment: Fragment) {
        supportFragmentManager.beginTransaction().run {
            hideAllSelected(this)
            show(targetFragment)
            // Commits synchronously, so the new visibility is already in effect when
            // updateAdLayoutPosition runs next.
            commitNowAllowingStateLoss()
        }
    }

    private fun updateAdLayoutPosition(fragment: Fragment) {
        // A fragment implementing ListenerBottomHeightAble supplies the ad layout's bottom margin.
        // Any other fragment resets it to 0.
        val marginBottom =
            if (fragment is ListenerBottomHeightAble) fragment.getBottomHeight() else 0
        layout.clAdLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.bottomMargin = marginBottom
        }
    }

    // Hide all Fragments
    private fun hideAllSelected(transaction: FragmentTransaction) {
        supportFragmentManager.fragments.forEach {
            // Only fragments that are added and visible are hidden, so the transaction has no hide
            // calls for fragments already hidden.
            if (it != null && it.isAdded && it.isVisible) {
                transaction.hide(it)
            }
        }
    }

    // Verify session validity
    @Subscribe(code = 2049)
    fun checkSession() {
        // For a logged-in user, the session is refreshed. Success saves the account info, records
        // the login event and sets the is_login super property to true.
        if (AccountUtils.hasLogined()) {
            val disposable =
                RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.MineApi::class.java).flashSession()
                    .schedule()
                    .subscribe(
                        {
                            AccountRouter.getAccountMgr().saveAccountInfo(it)
                            eventSensorLogin(AccountUtils.userId)
                            registerIsLoginEvent(true)
                        }, {
                            // Account info is cleared only for an ApiException that requires a new
                            // login. Any other error leaves the account and is_login as they were.
                            if (it is ApiException && it.isNeedRelogin) {
                                AccountUtils.clearAccountInfo()
                                registerIsLoginEvent(false)
                            }
                        })
            // The subscription is handed to the presenter, which disposes of it.
            mPresenter.addDisposable(disposable)
        } else {
            // A logged-out user gets is_login false, and login verification is preloaded.
            registerIsLoginEvent(false)
            AccountRouter.getAccountMgr().preloadJVerify(KtModuleApp.instance.application)
        }
    }

    private fun registerIsLoginEvent(isLogin: Boolean) {
        // Sets is_login as a super property attached to analytics events.
        StatisHelper.registerSuperProperty("is_login", isLogin)
    }

    //Send user vip event
    @Subscribe(code = 2053)
    fun registerVipLevel() {
        // Nothing happens without account info. Otherwise the user's levelType is passed to the
        // VIP manager of the pay widget service.
        AccountRouter.getAccountMgr().getAccountInfo()?.let {
            (ARouterManager.navigation("/pay/widget") as WidgetProvide).getVipMgr().registerVipEvent(it.levelType)
        }
    }

    //Questionnaire dialog
    @Subscribe(threadMode = ThreadMode.MAIN, code = 16384)
    fun showDialog() {
        // The check is posted to the next main-loop pass. The questionnaire appears only for a
        // first login.
        Handler().post {
            AccountRouter.getAccountMgr().getAccountInfo()?.let {
                if (it.isFirstLogin) {
                    QuestionnaireInvestigationDialog(this).show()
                }
            }
        }
    }

    // Show draft recovery dialog box
    private fun showRestoreDraft(bean: DraftEntity) {
        // Three buttons: cancel does nothing, discard clears the crash-draft status, and restore
        // opens the draft by its id.
        AlertDialog.Builder(this)
            .setTitle(getS(BaseR.string.tips))
            .setMessage(getS(R.string.kt_home_draft_crash_restore_title))
            .setNeutralButton(getS(BaseR.string.cancel), null)
            .setNegativeButton(getS(BaseR.string.draft_crash_restore_discard)) { _, _ -> mDraftViewModel?.requestDeleteCrashDraftStatus() }
            .setPositiveButton(getS(R.string.kt_home_draft_crash_restore_restore)) { _, _ ->
                mDraftViewModel?.loadOpenDraft(bean.id, source = "首页-草稿恢复")
            }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks crash status false when the activity is destroyed normally. The ad flags are reset
        // just as they are in init.
        CrashUtil.setCrashStatus(false)
        SPUtils.putBoolean("SP_KEY_THIS_TIME_SHOW_DIALOG_ADV", false)
        SPUtils.putBoolean("SP_KEY_THIS_TIME_SHOW_SIDE_ADV", false)
        // Unregistering here pairs with the UpdateAppUtils created in init. FFmpegKit and the file
        // cache are released along with the activity.
        mUpdateAppUtils.unRegister()
        UnclassedRouter.shareService?.isClickShareWorks = false
        FFmpegKit.unload()
        FileCacheMgr.release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            // The install intent is handled first. Then openDoc checks the intent's MIME type.
            mUpdateAppUtils.handleInstallIntent(this)
            openDoc(intent)
            val bundleExtras = this.extras
            // A serializable main_nav extra switches tabs, but only when it really is a MainNav.
            bundleExtras?.getSerializable("main_nav")?.let {
                if (it is MainNav) {
                    setItemFocus(it)
                }
            }

            //PPT Related Intentions
            bundleExtras?.apply {
                if (this.containsKey("main_ai_tab_kt_ppt")) {
                    // A missing value reads as -1. Only 16 or 17 reach changeCreateTab: 16 is
                    // forwarded, while 5 or -1 is ignored. Only the pair's second value is used.
                    val tabIndexValue = "main_ai_tab_kt_ppt" to getInt("main_ai_tab_kt_ppt", -1)
                    if (tabIndexValue.second == 16 || tabIndexValue.second == 17) {
                        with(aiPPTFragment) {
                            if (this is AICreateChangeAble) {
                                changeCreateTab(tabIndexValue.second)
                            }
                        }
                    }
                    // This check sits inside the main_ai_tab_kt_ppt check, so main_ai_text is
                    // ignored when that key is absent. Only a valid text reaches onOutClickGoBtn.
                    if (this.containsKey("main_ai_text")) {
                        getString("main_ai_text")?.let {
                            if (it.isValid()) {
                                with(aiPPTFragment) {
                                    if (this is AICreateChangeAble) {
                                        onOutClickGoBtn(0, it)
                                    }
                                }
                            }
                        }
                    }
                    // getBoolean defaults to false, so the import dialog opens only when the extra
                    // is explicitly true.
                    if (getBoolean("main_ai_file_import")) {
                        with(aiPPTFragment) {
                            if (this is AICreateChangeAble) {
                                openFileImportDialog(0)
                            }
                        }
                    }
                }
            }
        }
        // Link routing runs last, after any tab switch caused by the extras.
        checkLinkToNavigation()
    }

    @Subscribe(code = 2051)
    override fun handleAccountBan() {
        // The ban dialog has a single button and is shown in a post on the root view.
        getDialogInstance(getS(BaseR.string.ok), getS(R.string.kt_home_account_ban_desc), false).apply {
            with(layout.rootView) {
                post {
                    show(supportFragmentManager, "ban_dialog")
                }
            }
        }
    }

    @Subscribe(code = 2052)
    fun onMultiDeviceLogin() {
        // Starts the multi-device login screen only when it is not already in the activity stack,
        // so repeated events do not open copies.
        if (!JalveTecAppManager.containsActivity(AccountRouter.getLoginMultiDeviceEClass().name)) {
            AccountRouter.startLoginMultiDevice()
        }
    }

    override fun onResume() {
        super.onResume()
        // Syncs server time and refreshes the message dot on every resume.
        mPresenter.syncServerTime()
        showMessageDot()
    }

    // Pop up the guide page
    private fun showTip() {
        if (mPresenter.canShowGuide()
            && supportFragmentManager.findFragmentByTag(
                "migration_tip_dialog"
            ) == null
        ) {
            MigrationTipDialog().apply {
                show(supportFragmentManager, "migration_tip_dialog")
                mPresenter.setMigrationGuideShown()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Published only while the activity is started. onStop sets it back to null.
        HomeServiceImpl.mainImpl = this
    }

    override fun onPause() {
        super.onPause()
        showMsgPopup = false
        mMsgPopupWindow?.dismiss()
    }

    override fun onStop() {
        super.onStop()
        HomeServiceImpl.mainImpl = null
    }

    private fun openDoc(intent: Intent?) {
        intent?.let {
            val type = intent.type
            // Only the pptx, ppt and pdf MIME types open the type-select fragment, using the data
            // URI as a string. Any other type, or a null type, is ignored.
            if (!type.isNullOrEmpty() && (type == "application/vnd.openxmlformats-officedocument.presentationml.presentation" || type == "application/vnd.ms-powerpoint" || type == "application/pdf")) {
                PPTRouter.createDocXTypeSelectFragment(intent.data.toString(), type)
                    .show(supportFragmentManager, TAG)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, code = 121)
    fun showMessageDot() {
        // When pushService is null, the value falls back to false, which hides the mine-tab dot.
        val sIsReceiveNotifi: Boolean = UnclassedRouter.pushService?.isReceiveNotification ?: false
        println("showMessageDot sIsReceiveNotifi = $sIsReceiveNotifi")
        layout.mainNavBar.root.showMineNewMsg(sIsReceiveNotifi)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, code = 524578)
    fun onDraftDeleteMode(any: AtomicBoolean) {
        // The AtomicBoolean payload is not read. The event code alone decides whether the nav bar
        // is hidden (524578) or shown again (524577).
        layout.mainNavBar.root.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN, code = 524577)
    fun onDraftNormalMode(any: AtomicBoolean) {
        layout.mainNavBar.root.visibility = View.VISIBLE
    }

    // ppt translation dialog
    private var mParsingDialog: AlertDialog? = null

    @Subscribe(code = 20883)
    fun showDocTranslatingImgDialog() {
        // Closes the entry-type activity and then shows the parsing dialog. The reference is kept
        // so that code 20886 or onDocToImgResult can dismiss it.
        VideoHomeRouter.getService().closeChooseEntryTypeActivity()
        mParsingDialog = MediaSelectorRouter.getService().newPPT2ImgStartDialog(this)
        mParsingDialog?.show()
    }

    // ppt translation dialog
    @Subscribe(code = 20886)
    fun cancelDocTranslatingImgDialog() {
        mParsingDialog?.dismiss()
    }

    @Subscribe(code = 590115)
    fun previewExportDraft() {
        setItemFocus(MainNav.WORK_LIBRARY)
    }

    @Subscribe(code = 590116)
    fun previewExportDraftTalkPhoto() {
        setItemFocus(MainNav.WORK_LIBRARY)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocToImgResult(bean: DocToImgResultBean) {
        // The parsing dialog is dismissed before the result is checked.
        mParsingDialog?.dismiss()
        val errMsg = bean.errMsg ?: "转换失败，请稍后重试"
        // Success requires both isSuccess and a non-empty url list. A success with an empty list
        // goes to the failure path with the default message.
        if (bean.isSuccess() && bean.urls.isNotEmpty()) {
            createImageSequence(bean.urls, bean.source, "导入${bean.getDocumentType()}")
            return
        }
        onDocToImgFailure(errMsg)
    }

    private fun createImageSequence(
        ppt2ImgUrls: ArrayList<String>,
        source: Int,
        creativeTypeEntry: String
    ) {
        val pathList = ArrayList<String>()
        val pathSizeList = ArrayList<String>()
        ppt2ImgUrls.forEach {
            pathList.add(it)
            val size = File(it).length()
            pathSizeList.add(size.toString())
        }

        // Passes the url list to the success fragment. The entry label names the document type.
        PPTRouter
            .createDocXImgSuccessFragment(
                pathList, creativeTypeEntry = creativeTypeEntry
            )
            .show(supportFragmentManager, TAG)
    }

    private fun onDocToImgFailure(errMsg: String) {
        // A failure shows both an alert dialog and a toast with the same message. The confirm
        // button takes the theme colour.
        AlertDialog.Builder(this)
            .setTitle("转换失败")
            .setMessage(errMsg)
            .setPositiveButton(getS(BaseR.string.confirm), null)
            .show().getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(getResColor(BaseR.color.colorThemeLight))

        ToastUtils.show("转换失败$errMsg")
    }

    @Subscribe(code = 769)
    fun onUserLoginEvent() {
        showRenewSuccess()
    }

    private fun showRenewSuccess() {
        AccountRouter.getAccountMgr().getAccountInfo()?.let { user ->
            if (user.register) {
                // appEndDay is compared with the current time in seconds, and the difference is
                // rounded to whole days. For example, 10.4 days left gives 10 and 10.5 gives 11.
                // An end date in the past gives a negative count.
                val days =
                    ((user.appEndDay - System.currentTimeMillis() / 1000).toFloat() / (24 * 60 * 60)).roundToInt()
                val dialog = VipRenewDialog.newDialog(days)
                dialog.show(supportFragmentManager, "renew")
            }
            // Runs whenever account info exists, whether or not the renew dialog was shown.
            mPresenter.requestGiveVip()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushClick(bean: PushDataBean) {
        JalvetecLogger.d("收到推送事件 ${bean.mapping}")
        // The push bean's mapping goes to the same router used for links.
        linkRouter.mapping(bean.mapping)
    }

    // Show guide page for users who upgrade
    private fun showUpgradeFirstIntoHomePage() {
        // version_code 0 means no version has been stored yet, which is treated as a fresh
        // install. The flag is set so the guide never appears for that user.
        if (SPUtils.getInt("version_code", 0) == 0) {
            SPUtils.putBoolean("SHOW_OLD_USER_FIRST_INTO_HOME_PAGE", true)
            return
        }
        // For upgraders, the guide is added once. The flag then stops it from appearing again.
        if (!SPUtils.getBoolean("SHOW_OLD_USER_FIRST_INTO_HOME_PAGE", false)) {
            addHomeGuidePageLayout()
            SPUtils.putBoolean("SHOW_OLD_USER_FIRST_INTO_HOME_PAGE", true)
        }
    }

    // Display guide pages for upgrader users
    private fun addHomeGuidePageLayout() {
        val mainGuideLayout = MainGuideLayout(this)
        // An elevation of 9dp draws the guide above the other children, and the match-parent
        // params cover the whole root.
        mainGuideLayout.elevation = getDp(9f)
        layout.rootView
            .addView(
                mainGuideLayout,
                ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            )
    }
}
