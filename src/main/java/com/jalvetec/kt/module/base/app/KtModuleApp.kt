package com.jalvetec.kt.module.base.app

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import androidx.fragment.app.FragmentManager
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.module.BaseModuleApp
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.laihuabase.utils.ConfigUtils
import com.jalvetec.framework.utils.security.RSACryptTools
import com.jalvetec.kt.module.base.BuildConfig
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.laihuabase.widget.dialog.NewCommonDialogFragment
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.commonsdk.UMConfigure
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The module app of the base services: it keeps the application for the rest of the program
 * (instance / application), sets the app injection, the Rx error handler and the cache cleaner up
 * in the main process, and tells which shell and channel this build is.
 */
class KtModuleApp : BaseModuleApp() {

    companion object {
        private const val CACHE_KEEP_DAYS = 3
        private const val SP_SENSOR_RECOMMEND_TIPS = "has_show_sensor_recommend_tips"
        private const val DEFAULT_CHANNEL = "jalvetec"

        private var sInstance: KtModuleApp? = null

        /**
         * Set when the application hands itself to the module, before onCreate.
         */
        @get:JvmName("instance")
        val instance: KtModuleApp
            get() = sInstance ?: throw IllegalStateException("KtModuleApp is not initialised")

        @JvmStatic
        fun getInstance(): KtModuleApp = instance

        @JvmStatic
        fun isInit(): Boolean = sInstance != null

        /**
         * Set from the server config: cut-out of pictures is free for now.
         */
        @JvmStatic
        var isCutoutImgFree: Boolean = false
    }

    /** The shell this build is made for (BuildConfig.SHELL_NAME); callers read it in both forms. */
    @get:JvmName("getIsVinabotShell")
    val isVinabotShell: Boolean
        get() = BuildConfig.SHELL_NAME.equals("vinabot", true)

    fun isVinabotShell(): Boolean = isVinabotShell

    /** The AI-generation safety notice (a domestic rule, in Chinese) is shown in the domestic shell's channels. */
    val isShowAiGenTipChannel: Boolean
        get() = !isVinabotShell

    /** Set from the operation config: the AI features are hidden. */
    @get:JvmName("getIsHideAIFeature")
    @set:JvmName("setIsHideAIFeature")
    var isHideAIFeature: Boolean = false

    fun isHideAIFeature(): Boolean = isHideAIFeature

    var isTagSelectBlacklist: Boolean = false

    var googleAdId: String? = null

    /** The distribution channel from the manifest's UMENG_CHANNEL meta-data. */
    val channel: String by lazy { readChannel() }

    val isBossChannel: Boolean
        get() = channel.contains("boss", true)

    fun isDevChannel(): Boolean = channel.equals("dev", true)

    fun isRongyaoChannel(): Boolean = channel.equals("honor", true) || channel.equals("rongyao", true)

    fun isMasterBranch(): Boolean = BuildConfig.CI_BUILD_REF.endsWith("master")

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        sInstance = this
    }

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        // The framework utils (SPUtils and the rest) read the application from here.
        Utils.init(application)
        if (isMainProcess()) {
            Injection.appInject = AppInject()
            // the app's database: the drafts and works kept on the device
            DaoManager.instance.init(application)
            ConfigUtils.setup(application)
            // the analytics SDK is pre-initialised with the channel, as the older application does
            // (the login calls read the channel back from it)
            UMConfigure.preInit(application, "UMENG_APP_KEY_PLACEHOLDER", channel)
            // the Sensors analytics SDK starts with its collection off, as the older application does
            // (the common HTTP clients send its distinct id with every request)
            SensorsDataAPI.startWithConfigOptions(application,
                SAConfigOptions(com.jalvetec.laihuabase.http.api.UrlHelper.getSensordataUrl()).apply { disableDataCollect() })
            // the HN (IP shop) paths' segment for this server type
            UrlHelper.init()
            initRxJava()
            // the resource, cache and draft folders the downloads, cuts and drafts write into
            LhStorageManager.initResourceCacheDir()
            initCacheCleaner()
        }
    }

    override fun onInitSDK() {
        super.onInitSDK()
        JalvetecLogger.d("第三方SDK initSDK channel:$channel")
    }

    /**
     * The phone number sent to the server: "<millis>:<phone>" encrypted with the public key.
     */
    fun getPhoneParams(phone: String): String? {
        val str = "${System.currentTimeMillis()}:$phone"
        return RSACryptTools().encryptByPublicKey(str, FkConstants.PHONE_SEC_PUBKEY)
    }

    /**
     * Asks once whether personalised recommendation may be turned on.
     */
    fun handleSensorRecommendTips(fragmentManager: FragmentManager) {
        if (SPUtils.getBoolean(SP_SENSOR_RECOMMEND_TIPS, false)) return
        SPUtils.putBoolean(SP_SENSOR_RECOMMEND_TIPS, true)
        NewCommonDialogFragment.newDialog()
            .tips("是否开启个性化推荐？开启后将根据您的使用习惯为您推荐内容")
            .cancel("暂不开启")
            .ok("开启")
            .callback(KtModuleAppRecommendTipsCancel, KtModuleAppRecommendTipsEnable)
            .show(fragmentManager, "SensorRecommendTips")
    }

    private fun initRxJava() {
        // Errors that no subscriber handles are logged instead of ending the process.
        RxJavaPlugins.setErrorHandler(KtModuleAppRxErrorHandler)
    }

    /**
     * Removes, off the main thread, cache folders older than CACHE_KEEP_DAYS (their files, but the
     * gop files) and the "_temp" files left by interrupted work.
     */
    private fun initCacheCleaner() {
        Observable.fromCallable {
            val time = System.currentTimeMillis()
            File(LhStorageManager.CACHE_PATH).listFiles()
                ?.filter(KtModuleAppStaleCacheDirFilter(time, CACHE_KEEP_DAYS))
                ?.forEach { dir ->
                    dir.walkBottomUp().filter(KtModuleAppNonGopFileFilter).forEach { it.delete() }
                }
            File(LhStorageManager.LH_ROOT_PATH).walkTopDown()
                .filter(KtModuleAppTempFileFilter)
                .forEach { it.delete() }
            true
        }.subscribeOn(Schedulers.io())
            .subscribe({}, KtModuleAppCacheCleanErrorPrinter)
    }

    private fun readChannel(): String {
        return try {
            val info = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            info.metaData?.getString("UMENG_CHANNEL", DEFAULT_CHANNEL) ?: DEFAULT_CHANNEL
        } catch (e: Exception) {
            DEFAULT_CHANNEL
        }
    }

    private fun isMainProcess(): Boolean {
        val pid = Process.myPid()
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processName = activityManager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        // Under a host without a process list the single process is the main one.
        return processName == null || processName == application.packageName
    }
}
