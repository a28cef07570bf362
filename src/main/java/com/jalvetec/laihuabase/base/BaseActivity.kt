/*
 * Base activity that wraps a presenter-driven screen with routing, status-bar and navigation-bar
 * styling, analytics and event-bus registration. onCreate injects routing and lets the subclass
 * fill an ActivityConfig through initActivityConfig. Only then does it apply the flags it read,
 * inflate getResId() and call init. onDestroy undoes the same registrations, drops the presenter
 * and disposes every Rx subscription collected through addDisposable in one shared
 * CompositeDisposable. The notch and aspect-ratio helpers are separate probes that subclasses call
 * on their own.
 */
package com.jalvetec.laihuabase.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.TooFastChecker
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.standard.ui.widget.dialog.LoadingDialog
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.lang.reflect.Method

@Suppress("unused", "ProtectedInFinal")
abstract class BaseActivity<P : IBasePresenter> : BaseRootActivity(),
    IBaseView, IRoutableView {

    /**
     * Created on the first addDisposable; stays null when nothing is added, and then the safe call
     * in onDestroy does nothing.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Set once isAllScreenDevice has measured the display, so later calls return the cached
     * mIsAllScreenDevice without measuring again.
     */
    @Volatile
    private var mHasCheckAllScreen: Boolean = false

    @Volatile
    private var mIsAllScreenDevice: Boolean = false

    /**
     * Assigned by subclasses; onDestroy checks isInitialized before dropView, so a screen that
     * never set it does not throw at teardown.
     */
    lateinit var mPresenter: P

    val TAG: String = this.javaClass.simpleName

    /**
     * Filled by initActivityConfig during onCreate and read again in tryInitTitleBar,
     * onWindowFocusChanged and onDestroy, so the RxBus unregister in onDestroy matches the
     * register in onCreate only while isApplyRxBus keeps its value.
     */
    private val activityConfig = ActivityConfig()

    protected val mTooFastChecker: TooFastChecker by lazy {
        TooFastChecker()
    }

    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    companion object {
        const val REQUEST_CODE = 0X09
    }

    var mRxPermission: RxPermissions? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the router so callbacks it registered for a started-for-result
        // screen can run.
        ARouterManager.onActivityForResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouterManager.inject(this)
        // Must come before the checks below, since each branch in onCreate reads flags the
        // subclass sets here.
        initActivityConfig(activityConfig)
        if (activityConfig.isHideNavigation) {
            hideNavigationBar()
        }
        setContentView(getResId())
        if (activityConfig.isUseStatusBar) {
            StatusBarUtil.setColor(this, getStatusBarColor(), 0)
        }
        if (activityConfig.keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (activityConfig.isApplyRxBus) {
            RxBus.getDefault().register(this)
        }
        // Portrait is forced only when the flag is set and the window already carries
        // FLAG_FULLSCREEN at this point; otherwise the requested orientation is left as it was.
        if (activityConfig.isPortraitScreenOrientation
            && (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (activityConfig.isStatusBarTransparent) {
            setStatusBarDarkMode()
        }
        // Steep mode makes the status bar transparent with dark icons, and tryInitTitleBar then
        // pads toolbarLayout by the status-bar height so its content sits below the bar.
        if (activityConfig.isSteep) {
            StatusBarUtil.setTransparentForImageViewInFragment(this, null)
            setStatusBarDarkMode()
        }
        // Subclass setup runs after the content view and bar styling exist and before
        // tryInitTitleBar, so any title bar views are already inflated when they are looked up.
        init(savedInstanceState)
        tryInitTitleBar()
        printIntentExtraLog(intent)
    }

    fun setWindowInspect(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, windowInsets: WindowInsetsCompat ->
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Replaces the view's own padding with the system-bar insets on every dispatch;
            // returning windowInsets unconsumed lets child views receive them too.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        printIntentExtraLog(intent)
    }

    private fun printIntentExtraLog(intent: Intent?) {
    }

    /**
     * Android6.0,黑色状态栏，白底黑字
     */
    fun setStatusBarDarkMode() {
        // Calls the stock Android M method and then the two vendor-specific variants, so dark
        // status-bar text is requested on whichever of them the device honours.
        StatusBarUtil.setStatusBarDarkModeOfVersionM(this)
        StatusBarUtil.MiuiSetStatusBarDarkMode(true, this)
        StatusBarUtil.FlymeSetStatusBarLightMode(window, true)
    }

    fun setStatusBarLightMode() {
        StatusBarUtil.setStatusBarDarkModeOfVersionM(this, false)
        StatusBarUtil.MiuiSetStatusBarDarkMode(false, this)
        StatusBarUtil.FlymeSetStatusBarLightMode(window, false)
    }

    private fun tryInitTitleBar() {
        // The back icon is optional; when the layout has no title_bar_back_img, findViewById
        // returns null and the safe call skips the click wiring.
        findViewById<View>(R.id.title_bar_back_img)?.click {
            onBackPressed()
        }
        //初始设置topbar的padding-top值
        if (activityConfig.isSteep) {
            ViewUtils.setPaddingTop(findViewById(R.id.toolbarLayout), StatusBarUtil.getStatusBarHeight(this))
        }
    }

    /**
     * 返回true 表示 屏幕 “可能” 是刘海屏。有些硬件设备无刘海，却说自己有刘海，只能说明非常罕见
     */
    fun hasNotchInScreen(): Boolean {
        // Probes run left to right and stop at the first true; anything thrown by a probe turns
        // the whole answer into false.
        return try {
            (hasNotchInHW() || hasNotchInOppo() || hasNotchInVivo() || hasNotchInAndroidP())
        } catch (e: Exception) {
            false
        }
    }

    // Android P 及以上通过 DisplayCutout 判断刘海屏
    fun hasNotchInAndroidP(): Boolean {
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A cutout counts only if it reports at least one bounding rectangle; below API 28 the
            // result is false.
            return (decorView.rootWindowInsets.displayCutout != null)
                    && decorView.rootWindowInsets.displayCutout!!.boundingRects.size > 0
        }
        return false
    }

    // 华为刘海屏判断
    fun hasNotchInHW(): Boolean {
        return try {
            // The class is loaded by name through reflection, so on devices that lack it the
            // exception is caught and the answer is false.
            val HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get: Method = HwNotchSizeUtil.getMethod("hasNotchInScreen")
            get.invoke(HwNotchSizeUtil) as Boolean
        } catch (e: Exception) {
            false
        }
    }

    // OPPO刘海屏判断
    fun hasNotchInOppo(): Boolean {
        // Plain system-feature query; devices that do not declare this feature name get false.
        return packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    // VIVO刘海屏判断
    private fun hasNotchInVivo(): Boolean {
        try {
            @SuppressLint("PrivateApi") val FtFeature = classLoader.loadClass("android.util.FtFeature")
            val methods: Array<Method> = FtFeature.declaredMethods
            if (null != methods) {
                // Returns the result of the first declared method named isFeatureSupport, ignoring
                // case, for the fixed feature argument; if none matches, execution falls through
                // to false.
                for (method in methods) {
                    if (method.name.equals("isFeatureSupport", true)) {
                        return method.invoke(FtFeature, 0x00000020) as Boolean
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        return false
    }

    open fun getStatusBarColor(): Int {
        return ViewUtils.getColor(R.color.colorPrimary)
    }

    /**
     * Called once in onCreate before any window setup; the default leaves ActivityConfig's own
     * defaults untouched.
     */
    protected open fun initActivityConfig(activityConfig: ActivityConfig) {}

    fun hideNavigationBar() {
        // Overwrites all visibility flags rather than adding to them; IMMERSIVE lets a swipe bring
        // the bars back, and onWindowFocusChanged reapplies this when focus returns.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    fun showNavigationBar() {
        // Also overwrites the flags, dropping the navigation ones while FULLSCREEN keeps the
        // status bar hidden.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    fun hideStatusBar() {
        val decorView = window.decorView
        // ORs onto the current flags, so navigation-bar flags already set are kept.
        decorView.systemUiVisibility = decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    fun showStatusBar() {
        // Clears only FULLSCREEN; the layout flags stay, so content still lays out behind the
        // status bar.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
    }

    override fun hideLoadingDialog() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun showLoadingDialog(msg: String?, cancelCancel: Boolean) {
        // Skipped while finishing so no dialog is shown on a window that is going away.
        if (isFinishing) return
        loadingDialog.setCancelable(cancelCancel)
        // Null or empty text uses the no-argument show, so the dialog keeps its own message.
        if (msg.isNullOrEmpty()) {
            loadingDialog.show()
        } else {
            loadingDialog.show(msg)
        }
    }

    /**
     * Satisfies IBaseView with the activity itself; the context property below returns the same
     * object under a fixed JVM name.
     */
    override fun getContext(): BaseActivity<P> = this

    /** The same activity read as a property, the form that the screens built on this base use. */
    val context: BaseActivity<P>
        @JvmName("context") get() = this

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The non-short-circuit and behaves like && here because both sides are plain reads.
        if (hasFocus and activityConfig.isHideNavigation) {
            hideNavigationBar()
        }
    }

    fun addDisposable(disposable: Disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.addAll(disposable)
    }

    override fun addDispose(d: Disposable) {
        // This goes through addDisposable, which creates the container when needed, so d is
        // disposed in onDestroy.
        addDisposable(d)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown mirrors onCreate: router callbacks, dialog, presenter, bus and then all
        // gathered Rx subscriptions.
        ARouterManager.destroyActivityForResultCallback(this)
        hideLoadingDialog()
        if (this::mPresenter.isInitialized) mPresenter.dropView()
        if (activityConfig.isApplyRxBus) {
            RxBus.getDefault().unregister(this)
        }
        mCompositeDisposable?.dispose()
    }

    /**
     * 账号被封中断当前的页面
     */
    @Subscribe(code = 2051)
    fun onAccountBanReceive() {
        // Delivered only while isApplyRxBus has registered this activity on RxBus; subclasses
        // change the reaction by overriding handleAccountBan.
        handleAccountBan()
    }

    @SuppressLint("MissingSuperCall")
    open fun handleAccountBan() {
        finish()
    }

    /**
     * Media文件发生变化时调用
     */
    fun scanMedia(path: String) {
        // Asks the media scanner to index the single file at path so it appears in media queries.
        val file = Uri.fromFile(File(path))
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, file)
        sendBroadcast(scanIntent)
    }

    /**
     * 向每个匹配的接收者逐个发送显式广播
     */
    protected fun sendBroadcastCompat(context: Context, intent: Intent) {
        // Copies the intent so the caller's is left unchanged, then sends the copy once for each
        // matching receiver with that receiver's component set, so every send is explicit; when no
        // receiver matches, nothing is sent.
        val newIntent = Intent(intent)
        val info_list = context.packageManager.queryBroadcastReceivers(newIntent, 0)
        for (info in info_list) {
            newIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
            context.sendBroadcast(newIntent)
        }
    }

    /**
     * 判断是否是全面屏
     */
    fun isAllScreenDevice(context: Context): Boolean {
        if (mHasCheckAllScreen) return mIsAllScreenDevice
        mHasCheckAllScreen = true
        val ASPECT_BAR = 1.97f
        mIsAllScreenDevice = false
        val w = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = w.defaultDisplay
        val outPoint = Point()
        // 可能有虚拟按键的情况
        display.getRealSize(outPoint)
        val shorter: Float
        val longer: Int
        // Sorting the sides makes the ratio independent of the current rotation.
        if (outPoint.x < outPoint.y) {
            shorter = outPoint.x.toFloat()
            longer = outPoint.y
        } else {
            shorter = outPoint.y.toFloat()
            longer = outPoint.x
        }
        // Example: a 1080x2340 real size gives 2340 / 1080 ≈ 2.17, which is at least 1.97, so
        // true; 1080x1920 gives ≈ 1.78, so false.
        if (longer / shorter >= ASPECT_BAR) {
            mIsAllScreenDevice = true
        }
        return mIsAllScreenDevice
    }

    /**
     * Defaults to the subclass's simple class name; override for a different label.
     */
    open fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onResume() {
        super.onResume()
        // Umeng page statistics are skipped when isVinabotShell is set; onPause uses the same
        // check so resume and pause calls stay paired.
        if (!KtModuleApp.instance.isVinabotShell) {
            MobclickAgent.onResume(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (!KtModuleApp.instance.isVinabotShell) {
            MobclickAgent.onPause(this)
        }
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    protected fun isActivityDestroyed(): Boolean {
        // True from the moment finish is requested, not only after onDestroy has run.
        return isFinishing || isDestroyed
    }

}
