/*
 * Base activity for ViewModel screens that drives setup in a fixed order. In onCreate it injects
 * routing, lets the subclass fill an ActivityConfig through initActivityConfig, and applies the
 * chosen features: RxBus, permissions, system-bar and window flags, and network monitoring. Only
 * then does it call initVM, initView, initData and initObserve, in that order. While running it
 * offers loading and progress dialogs, audio focus helpers and a display-change hook that is
 * active between onStart and onStop. A lost connection is debounced and then answered with
 * repeating toasts until connectivity returns; onDestroy undoes the registrations and cancels the
 * coroutine and Rx work.
 */
package com.jalvetec.laihuabase.base

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.display.DisplayManager
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.TooFastChecker
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.standard.ui.widget.dialog.LoadingDialog
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.utils.LanguageManager
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 封装的基础的方法，ViewModel的集成
 */
abstract class BaseVMActivity<VM : BaseViewModel> : BaseRootActivity(), IRoutableView {
    /**
     * Defaults to the runtime class's full name, so each subclass logs under its own name; it is
     * also the default page source.
     */
    var TAG = javaClass.name
        protected set

    // 通用的配置类，在子类里面修改这个类里面的父类字段
    private val activityConfig = ActivityConfig()

    /**
     * Separate from lifecycleScope, with its own Job on the main dispatcher; onDestroy cancels it,
     * so coroutines launched here stop with the activity.
     */
    protected val scope = CoroutineScope(Job() + Dispatchers.Main)
    //本机的逻辑实现
    lateinit var mViewModel: VM
        /**
         * Assigned in onCreate after setContentView and just before initView; reading it earlier
         * throws UninitializedPropertyAccessException.
         */
        protected set
    private var loadingDialog: LoadingDialog? = null
    private var progressDialog: ProgressDialog? = null // 进度对话框
    protected var mRxPermissions: RxPermissions? = null
    private val mAudioManger: AudioManager by lazy { getSystemService(AUDIO_SERVICE) as AudioManager }

    /**
     * Read once, on first access, from the launching intent's "source" extra; without that extra
     * it falls back to defaultPageSource, which is TAG unless overridden.
     */
    val mPageSource: String by lazy {
        getIntent().getStringExtra("source") ?: defaultPageSource
    }
    protected val isActivityDestroyed: Boolean
        get() = isFinishing || isDestroyed

    protected open val defaultPageSource: String
        get() = TAG

    /**
     * Passes every result to ARouterManager after normal dispatch, so results of routed launches
     * reach their callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ARouterManager.onActivityForResult(requestCode, resultCode, data)
    }

    override fun getContext(): BaseVMActivity<VM> = this

    /** The same activity read as a property, the form that the screens built on this base use. */
    val context: BaseVMActivity<VM>
        @JvmName("context") get() = this


    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(wrapContext(newBase))
    }


    /**
     * With a non-null base it returns the context that LanguageManager produces for the app
     * language; with null it falls back to the application object from KtModuleApp.
     */
    private fun wrapContext(context: Context?): Context {
        if (context != null) {
            return LanguageManager.updateAppLanguage(context)
        }
        return KtModuleApp.instance.application
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Applies the language to the application context before super.onCreate, so resources
        // loaded during creation use it.
        LanguageManager.updateAppLanguage(applicationContext)
        super.onCreate(savedInstanceState)
        // Injection runs before the config hook and all init callbacks, so injected fields are
        // already set when they run.
        ARouterManager.inject(this)
        // 可以在子类里面修改通用的配置字段
        initActivityConfig(activityConfig)
        // onDestroy reads isApplyRxBus and isNetwork again, so these flags must keep the values
        // they had here for registration and unregistration to pair up.
        if (activityConfig.isApplyRxBus) {
            RxBus.getDefault().register(this)
        }
        if (activityConfig.isPermissions) {
            mRxPermissions = RxPermissions(this)
        }
        if (activityConfig.isHideNavigation) {
            hideNavigationBar()
        }
        setContentView(getLayoutResId())
        if (activityConfig.isUseStatusBar) {
            StatusBarUtil.setColor(this, getStatusBarColor(), 0)
        }
        //init kt network callback
        if (activityConfig.isNetwork) {
            // If the device is already offline at creation, onNetworkLost runs at once, starting
            // the toast loop without the one-second debounce used for later losses.
            registerNetworkCallback()
            if (!NetworkUtils.isConnected()) {
                onNetworkLost()
            }
        }
        if (activityConfig.keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Portrait is forced only when the window flags include FLAG_FULLSCREEN; other flags set
        // alongside it do not affect this check.
        if (activityConfig.isPortraitScreenOrientation && (getWindow().attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (activityConfig.isStatusBarTransparent) {
            //透明状态栏
            setStatusBarDarkMode()
        }
        // The "steep" mode makes the status bar transparent over the content and then switches to
        // dark status-bar icons.
        if (activityConfig.isSteep) {
            StatusBarUtil.setTransparentForImageViewInFragment(this, null)
            setStatusBarDarkMode()
        }
        // initVM precedes initView, initData and initObserve, so all three may use mViewModel.
        mViewModel = initVM()
        initView()
        initData()
        // Only IllegalArgumentException from initObserve is caught and ignored; any other
        // exception still ends onCreate.
        try {
            initObserve()
        } catch (ex: IllegalArgumentException) {

        }
    }

    /**
     * Any visible dialog is dismissed first, so the showing check below is normally false. The
     * same LoadingDialog instance is reused across calls, and nothing is shown once the activity
     * is finishing.
     */
    open fun showLoadingDialog(msg: String? = null, cancelCancel: Boolean = false) {
        dismissLoadingDialog()
        if (isFinishing) {
            return
        }
        if (loadingDialog?.isShowing == true) {
            return
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.setCancelable(cancelCancel)
        loadingDialog?.show(msg)
    }

    /**
     * When no dialog is showing, the message is dropped rather than kept for the next show.
     */
    open fun updateLoadingDialog(msg: String? = null) {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.updateTipsText(msg)
        }
    }

    open fun dismissLoadingDialog() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    open fun isLoadingDialogShowing(): Boolean {
        return loadingDialog?.isShowing == true
    }

    /**
     * 如果是用了沉浸式
     * @param view WindowInsets的父View
     */
    fun setWindowInspect(view: View) {
        // Pads the view by the combined system-bar insets, covering both status and navigation
        // bars, and returns the insets unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(statusBar.left, statusBar.top, statusBar.right, statusBar.bottom)
            insets
        }
    }

    /**
     * May be null; requestAudioFocus and abandonAudioFocus then do nothing.
     */
    val mAudioRequest: AudioFocusRequest? by lazy(BaseVMActivityAudioFocusRequestFactory)

    protected val mTooFastChecker: TooFastChecker by lazy(BaseVMActivityTooFastCheckerFactory)

    /*
     * 显示进度对话框
     *
     * tips 进度提示
     */
    protected fun showProgressDialog(tips: String? = null, cancelBtnShow: Boolean = false) {
        // Each call builds a new ProgressDialog with progress reset to 0; null or empty tips leave
        // the dialog's default text.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
        progressDialog = ProgressDialog(this)
        if (tips?.isNotEmpty() == true) {
            progressDialog?.setTipsText(tips)
        }
        progressDialog?.setCancelBtnShow(cancelBtnShow)
        progressDialog?.setProgress(0)
        progressDialog?.show()
    }

    protected fun isProgressDialogShowing(): Boolean {
        return progressDialog?.isShowing ?: false
    }

    /*
     * 更新进度对话框
     *
     * progress 进度提长
     */
    protected fun updateProgressDialog(progress: Int, tips: String? = null) {
        // Ignored unless the dialog is showing, so calls made before showProgressDialog have no
        // effect.
        if (progressDialog?.isShowing == true) {
            progressDialog?.setProgress(progress)
            if (tips?.isNotEmpty() == true)
                progressDialog?.setTipsText(tips)
        }
    }

    /**
     * 关闭对话框
     */
    protected fun dismissProgressDialog() {
        // The reference is cleared only when the dialog was showing; onDestroy clears it in every
        // case.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /**
     * Cancels scope and disposes mCompositeDisposable; after dispose, a CompositeDisposable
     * immediately disposes anything added later through addDispose.
     */
    override fun onDestroy() {
        super.onDestroy()
        ARouterManager.destroyActivityForResultCallback(this)
        scope.cancel()
        mCompositeDisposable.dispose()
        dismissLoadingDialog()
        dismissProgressDialog()
        loadingDialog = null
        progressDialog = null
        if (activityConfig.isApplyRxBus) {
            RxBus.getDefault().unregister(this)
        }
        if (activityConfig.isNetwork) {
            unregisterNetworkCallback()
        }
        mConnectivityManager = null
        mNetworkCallback = null
    }

    /**
     * 初始化VM
     *
     * @return
     */
    abstract fun initVM(): VM

    /**
     * 获取布局
     *
     * @return
     */
    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * 设置View源
     */
    abstract fun initView()

    /**
     * 与Intent绑定的数据
     */
    abstract fun initData()

    /**
     * LiveData变化接口
     */
    abstract fun initObserve()

    /**
     * 统一配置一些属性
     */
    protected open fun initActivityConfig(activityConfig: ActivityConfig) {}

    /**
     * Sets dark status-bar icons three ways: the Android M API plus the MIUI and Flyme calls from
     * StatusBarUtil. setStatusBarLightMode reverses all three.
     */
    fun setStatusBarDarkMode() {
        StatusBarUtil.setStatusBarDarkModeOfVersionM(this)
        StatusBarUtil.MiuiSetStatusBarDarkMode(true, this)
        StatusBarUtil.FlymeSetStatusBarLightMode(window, true)
    }

    fun setStatusBarLightMode() {
        StatusBarUtil.setStatusBarDarkModeOfVersionM(this, false)
        StatusBarUtil.MiuiSetStatusBarDarkMode(false, this)
        StatusBarUtil.FlymeSetStatusBarLightMode(window, false)
    }

    /**
     * Non-sticky immersive flags: a user swipe brings the bars back and clears these flags, and
     * nothing here sets them again.
     */
    private fun hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }

    open fun getStatusBarColor(): Int {
        return ViewUtils.getColor(R.color.colorPrimary)
    }

    protected fun requestAudioFocus() {
        mAudioRequest?.let {
            mAudioManger.requestAudioFocus(it)
        }
    }

    /**
     * The media-button receiver is unregistered only when an audio focus request exists.
     */
    protected fun abandonAudioFocus(receiverClass: Class<*>? = null) {
        mAudioRequest?.let {
            mAudioManger.abandonAudioFocusRequest(it)
            if (receiverClass != null) {
                mAudioManger.unregisterMediaButtonEventReceiver(ComponentName(this, receiverClass))
            }
        }
    }

    /**
     * Replaces the whole systemUiVisibility value, so the LAYOUT_* flags set by hideNavigationBar
     * are removed.
     */
    protected fun useImmersiveSticky() {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * Only display changes are forwarded. Registration happens in onStart with a null handler, so
     * callbacks arrive on the main looper, and ends in onStop; onViewDisplayChanged therefore
     * fires only while the activity is started.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {

        }

        override fun onDisplayRemoved(displayId: Int) {

        }

        override fun onDisplayChanged(displayId: Int) {
            this@BaseVMActivity.onViewDisplayChanged(displayId)
        }

    }

    /**
     * 用于继续处理方向发生变化,就是方向改变后会回调，需要去重新布局做处理
     */
    protected open fun onViewDisplayChanged(id: Int) {

    }

    override fun onStart() {
        super.onStart()
        (getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).registerDisplayListener(
            displayListener, null
        )
    }

    override fun onStop() {
        super.onStop()
        (getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).unregisterDisplayListener(
            displayListener
        )
    }

    /**
     * Maps the loading state onto the shared loading dialog, shown with no message and not
     * cancelable.
     */
    override fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    override fun addDispose(d: Disposable) {
        mCompositeDisposable.add(d)
    }

    protected val mCompositeDisposable = CompositeDisposable()
    /**
     * True only while the activity is not finishing or destroyed and its lifecycle is RESUMED.
     */
    protected fun isActivityForeground(): Boolean {
        return !isActivityDestroyed && lifecycle.currentState == Lifecycle.State.RESUMED
    }

    //========================== Network start =================================================//
    //保证在恢复网络连接时，不会立即更新
    private var mIsFirstNetworkCallback = true
    /**
     * Prevents a second registration of the same callback and makes unregistering run only once.
     */
    private var mIsNetworkCallbackRegistered = false
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private var mConnectivityManager: ConnectivityManager? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private var mNetworkCallback: ConnectivityManager.NetworkCallback? = null
    private var mJob: Job? = null

    /**
     * 注册网络回调
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun registerNetworkCallback() {
        if (mIsNetworkCallbackRegistered) return
        JalvetecLogger.d(TAG, "registerNetworkCallback")

        // 初始化状态：如果启动时无网络，后续有网络连接应触发回调
        if (!NetworkUtils.isConnected()) {
            // Registering a callback makes ConnectivityManager report networks that already match
            // through onAvailable. When online at start, that first report is ignored; when
            // offline, this flag is cleared so the first onAvailable counts as a real reconnect.
            mIsFirstNetworkCallback = false
        }
        mConnectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        mNetworkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                JalvetecLogger.d(TAG, "onAvailable")
                // Callbacks arrive on a ConnectivityManager thread; NetworkUtils is checked again,
                // and the handlers move work to the main thread through lifecycleScope.
                if (NetworkUtils.isConnected()) {
                    handleNetworkAvailable()
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                JalvetecLogger.d(TAG, "onLost")
                if (!NetworkUtils.isConnected()) {
                    handleNetworkLost()
                }
            }
        }
        // Matches internet-capable networks on Wi-Fi or cellular, since several transport types
        // are combined with OR.
        val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        mConnectivityManager?.registerNetworkCallback(networkRequest, mNetworkCallback!!)
        mIsNetworkCallbackRegistered = true
    }

    /**
     * 使用 Kotlin 协程处理网络恢复
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleNetworkAvailable() {
        // Runs in lifecycleScope, so it is dropped once the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // 首次回调直接忽略
            if (mIsFirstNetworkCallback) {
                mIsFirstNetworkCallback = false
                JalvetecLogger.d(TAG, "network connection - first callback ignored")
                return@launch
            }
            // 网络恢复时立即取消待定更新
            onNetworkAvailable()
            JalvetecLogger.d(TAG, "network connection")
        }
    }

    /**
     * 添加延迟防抖，用于规避wifi和流量网络切换
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleNetworkLost() {
        // Each loss cancels the previous pending check and waits one second before checking again.
        // For example, if Wi-Fi drops and cellular takes over within that second, only the "still
        // connected" line is logged.
        mJob?.cancel()
        mJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            if (!NetworkUtils.isConnected()) {
                onNetworkLost()
                JalvetecLogger.d(TAG, "network disconnected")
            } else {
                JalvetecLogger.d(TAG, "network type changed, but still connected")
            }
        }
    }

    /**
     * 网络可用时可以重写该方法
     */
    protected open fun onNetworkAvailable() {
        stopNetworkToastPrompt()
    }

    /**
     * 网络丢失时可以重写该方法
     */
    protected open fun onNetworkLost() {
        startNetworkToastPrompt()
    }

    private var networkToastJob: Job? = null
    private var networkCheckCount = 0
    private var currentIntervalIndex = 0
    /**
     * Paired with networkToastMaxCounts by index: 5 s between toasts for 3 toasts, then 10 s for 5
     * toasts, then 15 s with no limit.
     */
    private val networkToastIntervals = listOf(5, 10, 15)
    /**
     * The last entry is never reached as a limit, because the index stops at the final interval.
     */
    private val networkToastMaxCounts = listOf(3, 5, Int.MAX_VALUE)

    /**
     * 启动网络断开时循环弹出吐司
     */
    private fun startNetworkToastPrompt() {
        // 避免重复启动
        networkToastJob?.cancel()
        networkCheckCount = 0
        currentIntervalIndex = 0

        // Traced timeline: toasts at 0, 5 and 10 s, then 20, 30, 40, 50 and 60 s, then every 15 s
        // (75, 90, ...). The first toast appears at once, with no delay.
        networkToastJob = lifecycleScope.launch(Dispatchers.Main) {
            // Connectivity is checked before each toast, so the loop also ends by itself once
            // connectivity returns, even without onNetworkAvailable.
            while (!NetworkUtils.isConnected()) {
                // 显示提示
                showNetworkDisconnectedToast()

                // 计数累加
                networkCheckCount++

                // 检查是否需要切换到下一间隔（未到最后一档时）
                if (currentIntervalIndex < networkToastIntervals.size - 1 &&
                    networkCheckCount >= networkToastMaxCounts[currentIntervalIndex]
                ) {
                    currentIntervalIndex++
                    networkCheckCount = 0 // 重置当前间隔计数
                }

                // 动态决定延迟时间（不延迟首次提示）
                val delayTime = networkToastIntervals[currentIntervalIndex] * 1000L
                delay(delayTime)
            }
        }
    }

    /**
     * 网络断开提示，可以重写该方法修改提示语
     */
    protected open fun showNetworkDisconnectedToast() {
        JalvetecLogger.d(TAG, "showNetworkDisconnectedToast")
        // Toasts appear only while the activity is resumed, but counting and interval changes
        // continue in the background.
        if (isActivityForeground()) {
            ToastUtils.show(R.string.chat_network_error)
        }
    }

    /**
     * 停止网络断开提示
     */
    private fun stopNetworkToastPrompt() {
        networkToastJob?.cancel()
        networkToastJob = null
        networkCheckCount = 0
        currentIntervalIndex = 0
    }

    /**
     * 注销网络回调
     */
    private fun unregisterNetworkCallback() {
        // Unregisters only a callback that was registered here; the flag is reset so a repeated
        // call does nothing.
        if (mIsNetworkCallbackRegistered && mNetworkCallback != null) {
            mConnectivityManager?.unregisterNetworkCallback(mNetworkCallback!!)
            mIsNetworkCallbackRegistered = false
        }
    }
    //========================== Network end =================================================//
}
