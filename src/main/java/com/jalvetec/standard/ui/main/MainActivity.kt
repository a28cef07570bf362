/*
 * Hosts the app's five-tab main screen. A bottom navigation bar selects fragments that are created
 * on first use, added once to a shared container and then shown or hidden. The last selected index
 * decides whether a tap switches pages or only refreshes the current one. init wires the
 * presenter, view model, restored fragments and tab listener, then starts the version, session,
 * crash-draft and PPT-translation checks; onPostCreate then routes launch extras to pages, the
 * splash ad and a tab. RxBus handlers with numeric codes let other screens switch tabs, recheck
 * the session or open dialogs, while storage permission requests share one lazily created
 * mRxPermission.
 */
package com.jalvetec.standard.ui.main

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.provider.OpenableColumns
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import cn.jpush.android.api.JPushInterface
import com.jalvetec.business.data.BannerTypeData
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.H5Data
import com.jalvetec.business.data.UpdateInfoEntity
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.main.MainPresenter
import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.core.JalveTecAppManager
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.exception.ApiException
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.statics.eventSensorLogin
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.push.JPushReceiver
import com.jalvetec.standard.push.PushKit
import com.jalvetec.standard.ui.account.LoginResultContract
import com.jalvetec.standard.ui.account.MultiDeviceLoginActivity
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.ui.creation.CreationNewFragment
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateAcceptDialog
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateActivity
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateService
import com.jalvetec.standard.ui.creative.CreativeActivity
import com.jalvetec.standard.ui.main.vm.FragmentOperationViewModel
import com.jalvetec.standard.ui.mine.MineFragment
import com.jalvetec.standard.ui.mine.QuestionnaireInvestigationDialog
import com.jalvetec.standard.ui.mine.sIsClickShareWorks
import com.jalvetec.standard.ui.splash.AdSplashMgr
import com.jalvetec.standard.ui.splash.SplashMgr
import com.jalvetec.standard.ui.template.ChooseDirectionFragment
import com.jalvetec.standard.ui.template.HomePageFragment
import com.jalvetec.standard.ui.tools.ToolsMainFragment
import com.jalvetec.standard.ui.tools.VideoImportActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.registerVipEvent
import com.jalvetec.standard.utils.UpdateAppUtils
import com.jalvetec.standard.utils.gotoPage
import com.jalvetec.standard.utils.gotoPageWithJson
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<MainPresenter>(), MainPresenter.MainView {
    // Intent extra keys read in onPostCreate: KEY_TAB_INDEX picks a tab from 0 to 4, with -1 when
    // it is absent, and a KEY_GUIDE_TYPE of 1542 is re-sent on the RxBus.
    companion object {
        const val KEY_TAB_INDEX = "key_tab_index"
        const val KEY_GUIDE_TYPE = "key_guide_type"
    }

    // Each tab fragment is assigned either from saved state in init or on its first selection in
    // setItemFocus, so callers check isInitialized before touching it.
    internal lateinit var findFragment: NewFindFragment
    internal lateinit var homePageFragment: HomePageFragment
    internal lateinit var creationFragment: CreationNewFragment
    internal lateinit var mineFragment: MineFragment
    internal lateinit var toolFragment: ToolsMainFragment

    // Kept so onDestroy can call unRegister on the helper that update creates for a window-type
    // update.
    private var mUpdateAppUtils: UpdateAppUtils? = null

    // Index of the tab now on screen. setItemFocus compares against it to tell a reselect from a
    // switch, and login-gated tabs fall back to it when the user is not logged in.
    var mLastTabIndex = 0
    var mStyleId = 0
    // Set to the direction picked in ChooseDirectionFragment just before a new scene model is
    // created in directionListener.
    var mDirection = ""

    // Presenter callback with version info. Only when checkNeedUpdate is true and window is 1 does
    // it store the trimmed version code and build an UpdateAppUtils, whose callback hands the path
    // it receives to requestInstall.
    override fun update(data: UpdateInfoEntity) {
        if (UpdateAppUtils.checkNeedUpdate(data)) {
            if (data.window == 1) {
                UpdateAppUtils.sNewVersionCode = LhStringUtils.parseInt(data.versionCode.trim())
                mUpdateAppUtils =
                        UpdateAppUtils(data, this).apply {
                            update(supportFragmentManager) {
                                requestInstall(it)
                            }
                        }
            }

        }
    }

    override fun onDisplayFlowPage(isOpen: Boolean) {
        JalveTecApplication.displayFlowPage = isOpen
    }


    // Installs the package at path through the app's file provider authority when install
    // permission is held. Otherwise, on Android O and later, it opens this package's
    // unknown-sources settings and waits for INSTALL_PERMISS_CODE in onActivityResult. Below O
    // without permission nothing happens.
    private fun requestInstall(path: String) {
        if (AppUtils.hasInstallPermission(this)) {
            AppUtils.installApp(this, path, "com.jalvetec.standard.android7.fileprovider")
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val packageUri = Uri.parse("package:com.jalvetec.standard")
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)
                startActivityForResult(intent, AppUtils.INSTALL_PERMISS_CODE)
            }
        }
    }

    // Persistent-state variant: stores the nav bar's current position under "indexId", then
    // delegates.
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        outState?.putInt("indexId", mainNavBar.currentPosition)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            applyRxBus = true
            useStatusBar = true
            statusBarTransparent = true
            steep = true
        }
    }

    // Order matters here: mPresenter must exist before checkVersion and loadAppConfig, and before
    // checkSession, which adds its request to mPresenter's disposables.
    override fun init(savedInstanceState: Bundle?) {
        closePDilaog()
        // Clears the "show_guide" flag each time the main screen starts.
        SPUtils.putBoolean("show_guide", false)
        setGlobalAnimatorDurationScaleToNormal()

        mPresenter = MainPresenter(this)

        mPresenter.checkVersion()

        mPresenter.loadAppConfig()

        checkSession()

        // The view model is read by switchToDiscoveryTab; until this point mViewModel is null.
        mViewModel = ViewModelProvider(this, Injection.provideViewModelFactory()).get(FragmentOperationViewModel::class.java)

        // After a process restore, reattaches the fragments that the manager recreated, so
        // setItemFocus does not create and add duplicates. Four keys match
        // onSaveInstanceState(Bundle); the tools fragment is found by its add tag "tools" instead.
        savedInstanceState?.let { state ->
            supportFragmentManager.getFragment(state, "templatePageFragment")?.let { homePageFragment = it as HomePageFragment }
            supportFragmentManager.getFragment(state, "findFragment")?.let { findFragment = it as NewFindFragment }
            supportFragmentManager.getFragment(state, "creationFragment")?.let { creationFragment = it as CreationNewFragment }
            supportFragmentManager.getFragment(state, "mine")?.let { mineFragment = it as MineFragment }
            supportFragmentManager.findFragmentByTag("tools")?.let { toolFragment = it as ToolsMainFragment }
        }

        // Runs for every nav bar selection, including a reselect of the current tab. Tabs 0 and 1
        // pass a refresh callback built from isReselected, which setItemFocus invokes only when
        // that tab is already current. Tab 0 also sends code 261 on reselect.
        mainNavBar.addSelectedListener { position, isReselected ->
            when (position) {
                0 -> {
                    setItemFocus(position, MainActivityTemplateRefreshSender(isReselected))
                    if (isReselected) {
                        RxBus.getDefault().send(261)
                    }
                }

                1 -> setItemFocus(position, MainActivityFindRefreshSender(isReselected))

                2 -> setItemFocus(position, MainActivityNoRefreshSender)

                // Tab 3 needs login. When logged out, the login screen is launched and the bar
                // snaps back to mLastTabIndex; for example, on tab 1 a logged-out tap on 3 leaves
                // tab 1 shown until processTabLogin gets true.
                3 -> {
                    if (AccountUtils.hasLogined()) {
                        setItemFocus(position)
                    } else {
                        mCreationLoginResult.launch(arrayOf("pageName" to "作品", "pageId" to "CreationNewFragment", "source" to "查看作品"))
                        mainNavBar.setCurrentPosition(mLastTabIndex)
                    }
                }

                4 -> {
                    if (AccountUtils.hasLogined()) {
                        (setItemFocus(position))
                    } else {
                        mMineLoginResult.launch(arrayOf("pageName" to "我的", "pageId" to "MineFragment", "source" to "查看我的"))
                        mainNavBar.setCurrentPosition(mLastTabIndex)
                    }
                }
            }
        }

        // On a fresh start, if this fires the listener, mLastTabIndex and the position are both 0.
        // setItemFocus then adds the home fragment, which is visible once added, and runs only the
        // refresh callback instead of switchFragment.
        mainNavBar.setCurrentPosition(mLastTabIndex)
        // After a restore, switchFragment hides any restored fragments that are visible and shows
        // home, matching the index 0 that was just selected.
        if (savedInstanceState != null && this::homePageFragment.isInitialized) {
            switchFragment(homePageFragment)
        }
        // With true this may show the crash-draft dialog. onPostCreate calls it again with false
        // and skips splash handling while a draft exists.
        isNeedRestore(true)
        // Resumes tracking of a PPT translation left pending under "key_draft_id".
        isNeedPPTTranslate()

        // Toasts flag a non-release server, a debug option enabled before, and the competition
        // DEBUG mode.
        if (!UrlHelper.isRelease) {
            ToastUtils.show("当前连接的是非生产环境")
        }

        if (SPUtils.getBoolean("develop_status", false)) {
            ToastUtils.show("已开启过调试选项")
        }

        if (CompetitionMgr.DEBUG) {
            ToastUtils.show("大赛配置处于DEBUG模式下")
        }
        // FFmpegKit is loaded here and unloaded in onDestroy, so its lifetime follows this
        // activity.
        FFmpegKit.load(applicationContext)

        VIPMgr.instance.requestVIPFeature()
        tryCacheFont()

        intent.let {
            // Reports whether the app's notifications are enabled as the "push_authorized" profile
            // property; the intent itself is not read.
            SensorsDataAPI.sharedInstance().profileSet("push_authorized", isNotificationListenerEnabled())
        }
    }


    // The login launchers are registered as fields because AndroidX requires
    // registerForActivityResult before the activity is started. Each one maps its result to its
    // own tab.
    private val mCreationLoginResult = registerForActivityResult(LoginResultContract()) { result ->
        processTabLogin(result, 3)
    }

    private val mMineLoginResult = registerForActivityResult(LoginResultContract()) { result ->
        processTabLogin(result, 4)
    }


    // On success, selecting the tab re-enters the nav listener, which now passes the login check
    // and shows the fragment. On failure a need-login toast appears and the bar stays on
    // mLastTabIndex.
    private fun processTabLogin(result: Boolean, tabIndex: Int) {
        if (result) {
            mainNavBar.setCurrentPosition(tabIndex)
        } else {
            ToastUtils.show(R.string.need_login)
        }
    }


    // Uses reflection to set ValueAnimator's static sDurationScale to 1, so animations in this
    // process run at scale 1 from here on. A failure, such as a missing field, is only printed.
    private fun setGlobalAnimatorDurationScaleToNormal() {
        try {
            val field = ValueAnimator::class.java.getDeclaredField("sDurationScale")
            field.isAccessible = true
            field.set(null, 1.0f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Requests font materials with setCheckEmpty(true). The result goes to
    // MainActivityFontListCacher and errors go to MainActivityFontRequestErrorLogger.
    private fun tryCacheFont() {
        val param = baseLoadParam(50, 1)
        param["type"] = ValueOf.ElementFileType.FONT.materialType
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java).getFont(param)
                .setCheckEmpty(true).buildScheduler().callBack(
                        MainActivityFontListCacher,
                        MainActivityFontRequestErrorLogger)
    }

    /**
     * 切换底部tab，并替换函数
     */
    private fun setItemFocus(position: Int, sendCode: (() -> Unit)? = null): Boolean {
        // Creates and adds the tab's fragment on first use, with tags that match the lookups in
        // init. Any position other than 0 to 4 yields null and changes nothing, and the method
        // always returns true.
        val fragment = when (position) {
            0 -> {
                if (!this@MainActivity::homePageFragment.isInitialized) {
                    homePageFragment = HomePageFragment()
                    addFragment(homePageFragment, "homePageFragment")
                }
                homePageFragment
            }
            1 -> {
                if (!this::findFragment.isInitialized) {
                    this.findFragment = NewFindFragment()
                    addFragment(this.findFragment, "findFragment")
                }
                findFragment
            }
            2 -> {
                if (!this::toolFragment.isInitialized) {
                    toolFragment = ToolsMainFragment()
                    addFragment(toolFragment, "tools")
                }
                toolFragment
            }
            3 -> {
                if (!this::creationFragment.isInitialized) {
                    creationFragment = CreationNewFragment()
                    addFragment(creationFragment, "creationFragment")
                }
                creationFragment
            }
            4 -> {
                if (!this::mineFragment.isInitialized) {
                    mineFragment = MineFragment()
                    addFragment(mineFragment, "mine")
                }
                mineFragment
            }
            else -> null
        }

        // When the tab is already current, only the refresh callback runs; otherwise the container
        // switches and mLastTabIndex records the new tab. For example, on tab 0 a second tap on 0
        // invokes the template refresh with true, while a tap on 1 hides home and shows find.
        fragment?.let {
            if (mLastTabIndex == position) {
                sendCode?.invoke()
            } else {
                switchFragment(it)
                mLastTabIndex = position
            }
        }

        return true
    }

    // The isAdded check skips fragments already attached, such as restored ones. The max lifecycle
    // is RESUMED, and commitAllowingStateLoss lets the add happen even after state is saved.
    private fun addFragment(fragment: androidx.fragment.app.Fragment, tag: String) {
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, tag).setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }
    }

    // Handles launch extras after init, in this order: push banner, splash click or splash ad, tab
    // index, guide code, then H5 params.
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A serialized banner under "go_main_extra" is opened through gotoPage.
        intent.getSerializableExtra("go_main_extra")?.let {
            gotoPage(this, it as BannerTypeData, "", "推送")
        }

        // Splash actions are skipped whenever a crash draft exists, even if the user is logged out
        // and no restore dialog was shown.
        if (!isNeedRestore(false)) {
            // A tap on the splash background opens SplashMgr.configType. Otherwise the ad dialog
            // is shown only while isShowAded is false, and it is set true first. The "AdDialog"
            // tag lookup prevents a second copy after recreation.
            isSplashClick = intent.getBooleanExtra("splash_bg_click", false)
            if (isSplashClick) {
                goPage(SplashMgr.configType, "闪屏页")
            } else if (AdSplashMgr.isNeedShow && !AdSplashMgr.isShowAded) {
                AdSplashMgr.isShowAded = true
                val tag = "AdDialog"
                if (supportFragmentManager.findFragmentByTag(tag) == null) {
                    val adDialog = getDialogInstance(AdSplashMgr.bgBitmapPath)
                    adDialog.callback {
                        goPage(AdSplashMgr.configType)
                        adDialog.dismissAllowingStateLoss()
                    }
                    adDialog.show(supportFragmentManager, tag)
                }
            }
        }
        // Index 0 calls switchToHomeTab, which selects position 1. Index 1 calls switchToTemplate,
        // which selects 0. Indexes 2, 3 and 4 select tools, creation and mine. The absent value -1
        // or any other value leaves the tab unchanged.
        when (intent.getIntExtra(KEY_TAB_INDEX, -1)) {
            0 -> {
                switchToHomeTab()
            }
            1 -> {
                switchToTemplate()
            }
            2 -> {
                switchToTools()
            }
            3 -> {
                switchToCreationTab()
            }
            4 -> {
                switchToMineTab()
            }
        }

        // Guide type 1542 is re-sent on the RxBus under the same code.
        if (intent.getIntExtra(KEY_GUIDE_TYPE, -1) == 1542) {
            RxBus.getDefault().send(1542)
        }

        intent.getSerializableExtra(ValueOf.H5Type.KEY_H5_PARAMS)?.also {
            gotoPage(this, it as H5Data)
        }
    }

    // Holds the "splash_bg_click" extra read in onPostCreate.
    private var isSplashClick = false

    private fun goPage(json: String,source: String = "") {
        gotoPageWithJson(this , json,source)
    }

    // Hides every visible fragment and shows the target in one transaction committed immediately,
    // so the screen already matches when setItemFocus updates mLastTabIndex.
    private fun switchFragment(targetFragment: androidx.fragment.app.Fragment) {
        supportFragmentManager.beginTransaction().apply {
            hideAllSelected(this, targetFragment)
            show(targetFragment)
        }.commitNowAllowingStateLoss()
    }


    // Hides every added and visible fragment the manager holds, whether or not it is a tab. The
    // target is not excluded because show follows in the same transaction.
    private fun hideAllSelected(transaction: FragmentTransaction,
                                targetFragment: androidx.fragment.app.Fragment) {
        supportFragmentManager.fragments.let {
            it.forEachIndexed { _, fragment ->
                if (fragment != null && fragment.isAdded && fragment.isVisible)
                    transaction.hide(fragment)
            }
        }
    }


    // Runs from init and on bus code 2049. When logged in, it refreshes the session, saves the
    // returned account and reports a login event with a push identifier. That identifier is the
    // JPush registration ID when PushKit.pushType is null, and PushKit's type and id otherwise.
    // The event is skipped if either value is null, and is_login is then set true.
    @Subscribe(code = 2049)
    fun checkSession() {
        if (AccountUtils.hasLogined()) {
            val disposable = RetrofitMgr.getJalvetecRetrofit()
                .create(JalveTecApi.MineApi::class.java)
                .flashSession()
                .schedule()
                .subscribe(Consumer {
                    AccountMgr.saveAccountInfo(it)
                    val key: String?
                    val value: String?
                    if (PushKit.pushType == null) {
                        key = "jpush_id"
                        value = JPushInterface.getRegistrationID(this)
                    } else {
                        key = PushKit.pushType
                        value = PushKit.pushId
                    }
                    if (key != null && value != null) {
                        eventSensorLogin(AccountUtils.getUserId(), key, value)
                    }
                    //登录事件统计
                    registerIsLoginEvent(true)
                }, Consumer {
                    // Only an ApiException that needs relogin clears account info and sets
                    // is_login false; any other error is ignored.
                    if (it is ApiException) {
                        if (it.isNeedRelogin()) {
                            AccountUtils.clearAccountInfo()
                            registerIsLoginEvent(false)
                        }
                    }
                })
            // Tied to the presenter's disposables so the request is disposed along with them.
            mPresenter.addDisposable(disposable)
        } else {
            registerIsLoginEvent(false)
        }

    }

    private fun registerIsLoginEvent(isLogin: Boolean) {
        StatisHelper.registerSuperProperty("is_login", isLogin)
    }

    // On code 2053, registers the VIP event from the stored account's levelType; nothing happens
    // when no account is stored.
    @Subscribe(code = 2053)
    fun registerVipLevel() {
        val accountInfo = AccountMgr.getAccountInfo()
        if (accountInfo != null) {
            registerVipEvent(accountInfo.levelType)
        }
    }

    // Code 222 returns to tab 0, which needs no login.
    @Subscribe(code = 222, threadMode = ThreadMode.MAIN)
    fun handleQuitAccount() {
        mainNavBar.setCurrentPosition(0)
    }

    // Posts to the main looper, so the check runs after the current message. The questionnaire
    // appears only for a stored account flagged isFirstLogin.
    @Subscribe(code = 16384, threadMode = ThreadMode.MAIN)
    fun showDialog() {
        Handler().post {
            val accountInfo = AccountMgr.getAccountInfo()
            accountInfo?.let {
                if (it.isFirstLogin) {
                    QuestionnaireInvestigationDialog(this).show()
                }
            }
        }
    }

    /**
     * return 是否需要恢复草稿
     * @param isOnCreateCall 是否是 init 函数内调用到该函数
     */
    private fun isNeedRestore(isOnCreateCall: Boolean): Boolean {
        // With true, as called from init, it shows a non-cancelable dialog only when the user is
        // logged in and a crash draft exists, and returns whether the dialog was shown. With
        // false, it returns only whether a draft exists, whatever the login state.
        val draft = JalveTecApplication.instance.crashDraft
        if (isOnCreateCall) {
            if (AccountUtils.hasLogined() && draft != null) {
                val restoreDialog = getDialogInstance(getS(R.string.draft_crash_restore_discard),
                        getS(R.string.draft_crash_restore_restore),
                        getS(R.string.draft_crash_restore_title),
                        false)
                restoreDialog.isCancelable = false
                // The middle callback restores the captured draft; the other two are
                // MainActivityCrashDraftDiscarder and MainActivityRestoreCenterIgnorer.
                restoreDialog.callback(MainActivityCrashDraftDiscarder, {
                    restoreDraft(draft)
                }, MainActivityRestoreCenterIgnorer)
                restoreDialog.show(supportFragmentManager, TAG)
                return true
            }
            return false
        } else {
            return draft != null
        }
    }


    // Creates the shared RxPermissions on first use and asks for write storage.
    // MainActivityRestoreDraftPermissionConsumer receives the result together with this activity
    // and the draft.
    private fun restoreDraft(draft: DraftEntity) {
        if (mRxPermission == null) {
            mRxPermission = RxPermissions(this)
        }
        mRxPermission?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(MainActivityRestoreDraftPermissionConsumer(this, draft))
    }

    // A non-empty "key_draft_id" marks a pending PPT translation. The status is fetched, passed
    // through MainActivityTranslatedDraftSaver on the io scheduler, then handled by
    // MainActivityTranslateResultHandler with the draft id. An empty id sends no request.
    private fun isNeedPPTTranslate() {
        val draftId = SPUtils.getString("key_draft_id", "")
        if (draftId.isNotEmpty()) {
            val singleSource = RetrofitMgr.getCommonRetrofit()
                    .create(JalveTecApi.CreationApi::class.java)
                    .loadPPTTranslating(draftId)
                    .observeOn(Schedulers.io())
                    .flatMap(MainActivityTranslatedDraftSaver)
            val disposable = singleSource.schedule()
                    .subscribe(MainActivityTranslateResultHandler(this, draftId), MainActivityTranslateErrorHandler)
            mPresenter.addDisposable(disposable)
        }
    }

    // Only a visible mine or find fragment is asked first. If its interceptBack returns true the
    // activity stays; otherwise default back handling runs.
    override fun onBackPressed() {
        if (::mineFragment.isInitialized && mineFragment.isVisible && mineFragment.interceptBack()) {
            return
        }
        if (::findFragment.isInitialized && findFragment.isVisible && findFragment.interceptBack()) {
            return
        }
        super.onBackPressed()
    }

    // Reached by code 1555 with the default source, or called directly. After the write permission
    // request, MainActivityCreativePermissionHandler gets this activity and the source; the !!
    // relies on the assignment just above.
    @Subscribe(code = 1555)
    fun enterCreative(source: String = "创作页入口") {
        if (mRxPermission == null) {
            mRxPermission = RxPermissions(this)
        }
        mRxPermission!!.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(MainActivityCreativePermissionHandler(this, source))
    }

    // Opens the direction chooser. On a choice, directionListener creates a portrait model and
    // starts CreativeActivity.
    internal fun showEnterDialog(source: String) {
        val directionFragment = ChooseDirectionFragment()
        directionFragment.source = source
        directionFragment.directionListener = directionListener()
        directionFragment.show(supportFragmentManager, "direction")
    }

    // Clears the author and price fields and sets only source, so values from an earlier scene are
    // not carried into the new model's info.
    private fun setSensorNeedInfo(source: String) {
        //神策通用传入信息
        SceneEntitySetMgr.authorId = null
        SceneEntitySetMgr.authorName = null
        SceneEntitySetMgr.price = null
        SceneEntitySetMgr.priceType = null
        SceneEntitySetMgr.source = source
    }

    // Saves fragment references under the keys that init reads back. The tools fragment is not
    // saved here because init finds it by its tag.
    override fun onSaveInstanceState(outState: Bundle) {
        if (this::homePageFragment.isInitialized) supportFragmentManager.putFragment(outState, "templatePageFragment", homePageFragment)
        if (this::findFragment.isInitialized) supportFragmentManager.putFragment(outState, "findFragment", findFragment)
        if (this::creationFragment.isInitialized) supportFragmentManager.putFragment(outState, "creationFragment", creationFragment)
        if (this::mineFragment.isInitialized) supportFragmentManager.putFragment(outState, "mine", mineFragment)
        super.onSaveInstanceState(outState)
    }

    // Undoes the work of init and update: unregisters the update helper, resets sIsClickShareWorks
    // and unloads FFmpegKit.
    override fun onDestroy() {
        super.onDestroy()
        mUpdateAppUtils?.let {
            it.unRegister()
        }
        sIsClickShareWorks = false
        FFmpegKit.unload()
    }

    override fun getResId(): Int = R.layout.activity_main

    @Suppress("DEPRECATION")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val extras = intent.extras
            when (extras?.getInt("action", -1)) {
                1537 -> {
                    mainNavBar.setCurrentPosition(1)
                }
                1544 -> {
                    mainNavBar.setCurrentPosition(4)
                }
            }
        }
    }

    // Accepts only PPTX or PPT MIME types. It then needs a non-empty URI path, a logged-in user
    // and no pending translation under "key_draft_id", and shows a toast and stops at the first
    // that fails.
    private fun openPPT(intent: Intent) {
        val fileType = intent.type
        //只允许打开属于ppt的intent
        if (fileType.isNullOrEmpty() || (fileType != "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                        && fileType != "application/vnd.ms-powerpoint")) {
            return
        }
        intent.data?.let { uri ->
            val filePath = uri.path
            if (filePath.isNullOrEmpty()) {
                ToastUtils.show(R.string.ppt_file_path_error)
                return
            }
            if (!AccountUtils.hasLogined()) {
                ToastUtils.show(R.string.not_login_ppt_translate_error)
                return
            }
            val draftId = SPUtils.getString("key_draft_id", "")
            if (draftId.isNotEmpty()) {
                ToastUtils.show(R.string.ppt_translating_wait_translated)
                return
            }
            // Reads DISPLAY_NAME from the first row. A missing column shows a toast and returns,
            // and the finally block still closes the cursor; a null cursor ends silently.
            var cursor: Cursor? = null
            try {
                cursor = contentResolver.query(uri, null, null, null, null)
                var fileName: String? = null
                cursor?.apply {
                    val indexName = getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    moveToFirst()

                    if (indexName >= 0) {
                        fileName = getString(indexName)
                        JalvetecLogger.d(TAG, "fileName = $fileName")
                        openPPTFormUri(uri, fileName!!)
                    } else {
                        ToastUtils.show(R.string.ppt_file_path_error)
                        return
                    }
                }
            } finally {
                cursor?.close()
            }
        }

    }

    // Opens the URI for reading and copies it in the background through
    // MainActivityPPTCacheCopier; for example, "a.pptx" lands at PPT_MAIN_PATH + "/a.pptx". On
    // success the descriptor is closed and translation is offered for the copy.
    // MainActivityPPTCopyErrorCloser receives the descriptor on error, and a null descriptor does
    // nothing.
    private fun openPPTFormUri(uri: Uri, fileName: String) {
        val pfd = contentResolver.openFileDescriptor(uri, "r")
        if (pfd != null) {
            val fd = pfd.fileDescriptor
            val newFilePath = StorageConstants.PPT_MAIN_PATH + "/" + fileName
            val singleSource = Single.create<String>(MainActivityPPTCacheCopier(fd, newFilePath))
            val disposable = singleSource.schedule()
                    .subscribe(Consumer {
                        pfd.close()
                        translatePPT(it)

                    }, MainActivityPPTCopyErrorCloser(pfd))
            mPresenter.addDisposable(disposable)

        }
    }

    // Only after the user accepts the dialog does it start PPTTranslateActivity with filePath and
    // fromType 1.
    private fun translatePPT(filePath: String) {
        PPTTranslateAcceptDialog(this, filePath) {
            startActivity(Intent(this, PPTTranslateActivity::class.java).apply {
                putExtras(bundleOf(
                        "filePath" to filePath,
                        "fromType" to 1))
            })
        }.show()
    }

    // Code 1537 selects position 1, the same tab onNewIntent picks for action 1537.
    @Subscribe(code = 1537)
    fun switchToHomeTab() {
        mainNavBar.setCurrentPosition(1)
    }

    @Subscribe(code = 1539)
    fun switchToMineTab() {
        mainNavBar.setCurrentPosition(4)
    }

    // Code 1793 selects position 1 and sets mFragmentOperationObserver to 1. Both steps are
    // skipped without error if the view model does not exist yet.
    @Subscribe(code = 1793)
    fun switchToDiscoveryTab() {
        mainNavBar.setCurrentPosition(1)
        mViewModel?.mFragmentOperationObserver?.value = 1
    }

    @Subscribe(code = 1554)
    fun switchToCreationTab() {
        mainNavBar.setCurrentPosition(3)
    }

    // Not a bus handler; onPostCreate calls it for index 2.
    fun switchToTools() {
        mainNavBar.setCurrentPosition(2)
    }

    @Subscribe(code = 1541)
    fun switchToTemplate() {
        mainNavBar.setCurrentPosition(0)
    }

    // The dialog is built at once, but showing it is deferred with rootView.post, so it runs from
    // the view's message queue rather than inside the bus callback.
    @Subscribe(code = 2051)
    override fun handleAccountBan() {
        val dialog = getDialogInstance(getS(R.string.ok), getS(R.string.account_ban_desc), false)
        rootView.post {
            dialog.show(supportFragmentManager, "ban_dialog")
        }
    }

    // Opens MultiDeviceLoginActivity only when JalveTecAppManager does not already hold one, so
    // repeated 2052 events do not stack screens.
    @Subscribe(code = 2052)
    fun onMultiDeviceLogin() {
        val multiDeviceLoginActivityName = MultiDeviceLoginActivity::class.java.name
        if (!JalveTecAppManager.containsActivity(multiDeviceLoginActivityName)) {
            startActivity(Intent(this, MultiDeviceLoginActivity::class.java))
        }
    }

    private var mViewModel: FragmentOperationViewModel? = null

    // On return from the unknown-sources screen, it retries the install if permission was granted.
    // Otherwise a dialog's center button calls requestInstall again with AppUtils.mApkPath, which
    // repeats until permission is given or the dialog is dismissed. The dialog is committed with
    // state loss allowed because results arrive before onResume.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppUtils.INSTALL_PERMISS_CODE) {
            if (AppUtils.hasInstallPermission(this)) {
                AppUtils.retryInstall(this, "com.jalvetec.standard.android7.fileprovider")
            } else {
                val dialog1 = getDialogInstance("好的", "请允许未知来源，以便更新")
                dialog1.setCenterClick {
                    requestInstall(AppUtils.mApkPath)
                }
                supportFragmentManager.beginTransaction().run {
                    add(dialog1, "permission")
                    commitNowAllowingStateLoss()
                }
            }
        }
    }

    // Returns areNotificationsEnabled for this app.
    private fun isNotificationListenerEnabled(): Boolean {
        val manager: NotificationManagerCompat = NotificationManagerCompat.from(this)
        val areNotificationsEnabled: Boolean = manager.areNotificationsEnabled()
        return areNotificationsEnabled
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the mine-tab badge each time the screen resumes.
        showMessageDot()
    }

    // Also runs on bus code 121 on the main thread, copying JPushReceiver.sIsReceiveNotification
    // to the mine-tab badge.
    @Subscribe(code = 121, threadMode = ThreadMode.MAIN)
    fun showMessageDot() {
        println("showMessageDot sIsReceiveNotifi = ${JPushReceiver.sIsReceiveNotification}")
        mainNavBar.showMineNewMsg(JPushReceiver.sIsReceiveNotification)
    }


    // Inner class so it can set mDirection and start activities; showEnterDialog creates a new one
    // for each dialog.
    inner class directionListener : ChooseDirectionFragment.IChooseDirectionListener {
        override fun onDirectionChoose(direction: String, style: Int) {
            mDirection = direction
            SceneEntitySetMgr.createNewModel(style, isLandScape = false, mDirection)
            setSensorNeedInfo("作品-新建作品")
            startActivity(Intent(this@MainActivity, CreativeActivity::class.java))
        }
    }

    // Makes PackageParser$Package's String constructor accessible, then sets
    // mHiddenApiWarningShown to true on the current ActivityThread. Any exception is printed and
    // init continues.
    private fun closePDilaog() {
        try {
            val classPackageParser = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor = classPackageParser.getDeclaredConstructor(String::class.java)
            declaredConstructor.isAccessible = true


            val classActivityThread = Class.forName("android.app.ActivityThread")
            val methodCurrentActivityThread = classActivityThread.getMethod("currentActivityThread")
            methodCurrentActivityThread.isAccessible = true
            val objectActivityThread = methodCurrentActivityThread.invoke(null)

            val mHiddenApiWarningShown = classActivityThread.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            mHiddenApiWarningShown.setBoolean(objectActivityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Holds the dialog most recently built by showPPT2ImgStartDialog; each new dialog replaces the
    // reference.
    private var mParsingDialog: AlertDialog? = null

    // Requests read and write storage. When granted, it opens VideoImportActivity with TOOLS_ID
    // and TOOLS_TITLE extras; a denial shows a toast, and errors go to MainActivityErrorToast.
    fun goVideoImportActivity(id: Int = 0, title: String = "视频剪辑") {
        if (mRxPermission == null) {
            mRxPermission = RxPermissions(this)
        }
        mRxPermission?.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(Consumer<Boolean> { granted ->
            if (granted) {
                // 获取权限成功
                startActivity(Intent(this, VideoImportActivity::class.java).apply {
                    putExtras(bundleOf("TOOLS_ID" to id, "TOOLS_TITLE" to title))
                })
            } else {
                ToastUtils.show(R.string.permission_deny_entry_creative)
            }
        }, MainActivityErrorToast)

    }

    // Code 20883 shows a non-cancelable dialog whose only button asks PPTTranslateService to
    // cancel the translation.
    @Subscribe(code = 20883)
    fun showPPT2ImgStartDialog() {
        mParsingDialog = AlertDialog.Builder(this)
                .setTitle(getS(R.string.ppt_parsing))
                .setMessage(getS(R.string.parsing_need_long_time))
                .setView(R.layout.dialog_ppt_to_img_translating)
                .setCancelable(false)
                .setPositiveButton(getS(R.string.cancel)) { dialog, which ->
                    // 取消按钮
                    PPTTranslateService.cancelTranslate(this)
                }
                .show()
    }

    fun testSubtitle(){

    }
}
