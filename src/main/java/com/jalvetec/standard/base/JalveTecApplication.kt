/*
 * Sets up the application process and serves as an app-wide helper singleton. In the main process
 * only (the one whose name equals the package name), onCreate runs a synchronous startup chain.
 * That chain sets up the database, cache, logger, injection and accounts, copies bundled
 * resources, installs the Rx error handler, lifecycle observers and refresh defaults, and
 * pre-initialises analytics with collection disabled. initSDK is a separate public step that
 * finishes third-party setup and turns collection on, so it must run after onCreate. The instance
 * also saves and recovers drafts through the DraftEntity DAO, reads account limits from AccountMgr
 * and sends requests built by RetrofitMgr, with draft saves serialised by a mutex on the IO
 * dispatcher.
 */
package com.jalvetec.standard.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface

import com.bumptech.glide.Glide
import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory
import com.bytedance.sdk.open.aweme.TikTokOpenConfig
import com.google.gson.Gson
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.WaterMarkEntity
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.security.RSACryptTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.core.JalveTecAppLifeObserver
import com.jalvetec.laihuabase.core.JalveTecLifeCycleCallBack
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.adapterTemplateToiOS
import com.jalvetec.laihuabase.creative.calculateOutward
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.statics.eventSensorLogin
import com.jalvetec.laihuabase.statics.eventSensorLogout
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.TemplateTools
import com.jalvetec.standard.R
import com.jalvetec.standard.push.PushKit
import com.jalvetec.standard.ui.mine.MineDraftFragment
import com.jalvetec.standard.ui.mine.QuestionnaireInvestigationDialog
import com.jalvetec.standard.ui.mine.setSIsClickShareWorks
import com.jalvetec.xlog.JalvetecLogger
import com.meiqia.meiqiasdk.util.MQConfig
import com.qq.e.comm.managers.setting.GlobalSetting
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.squareup.leakcanary.LeakCanary
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * The companion instance is lateinit and assigned at the start of onCreate, so reading it earlier
 * throws UninitializedPropertyAccessException.
 */
class JalveTecApplication : Application() {

    var hasNotch = false

    companion object {
        const val TAG = "JalveTecApplication"

        lateinit var instance: JalveTecApplication

        var displayFlowPage: Boolean  = false
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing MultiDex in attachBaseContext loads secondary dex files before onCreate runs
        // any code that lives in them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before initApp so that code reached from the startup chain can already use the
        // singleton.
        instance = this
        initApp()
    }

    private fun initXlog() {
        JalvetecLogger.initLogger(this, false, false)
    }

    private fun shutdownXlog(){
        JalvetecLogger.shutdown()
    }

    private fun initApp() {
        // Android creates this Application in every process of the app, so the heavy setup is
        // limited to the main process to avoid running it once per process.
        if (isMainProcess()) {
            Log.d(TAG, "initApp MainProcess app:")
            initInMainProcess()
        } else {
            Log.d(TAG, "initApp not MainProcess  app:")
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        shutdownXlog()
    }


    /**
     * Written only by the success callback in checkWatermarkFree and read through isWatermarkFree;
     * it stays false until a successful response arrives.
     */
    internal var mIsWatermarkFree = false

    /**
     * Every step runs on the main thread inside onCreate, so each one adds directly to app start
     * time.
     */
    private fun initInMainProcess() {
        DaoManager.getInstance().init(this)
        CacheMgr.initCacheMgr(this)
        initXlog()
        Injection.setAppInject(AppInject())
        AccountUtils.init()
        Utils.init(this)
        // The Boolean result is discarded here.
        setupLeakCanary()
        // When the one-time migration is scheduled, it clears the main folder and then calls
        // initRawResource itself, so the direct call is needed only on the false path.
        if (!updateFromOldJalvetec()) {
            initRawResource()
        }
        setSIsClickShareWorks(false)
        initRxJava()
        initJetpack()
        initSmartRefreshLayoutHeaderFooter()
        // Only pre-initialises analytics with collection disabled; no events are collected until
        // initSDK enables it.
        preInitSDK()
    }

    private fun preInitSDK() {
        JalvetecLogger.d("第三方SDK preInitSDK")
        UMConfigure.preInit(this,  "UMENG_APP_KEY_PLACEHOLDER", getChannel())
        initSensorData()
    }


    /**
     * Public and called from outside this class. It calls enableDataCollect to reverse the
     * disableDataCollect set in initSensorData, so it must run after onCreate has finished.
     * Nothing here prevents it from running twice.
     */
    fun initSDK() {
        initUM()
        SensorsDataAPI.sharedInstance().enableDataCollect()
        JVerificationInterface.setDebugMode(false)
        JVerificationInterface.init(this)
        PushKit.initPushKit(this)
        initTencentAd()
        TikTokOpenApiFactory.init(TikTokOpenConfig("TIKTOK_CLIENT_KEY_PLACEHOLDER"))
        //美洽
        MQConfig.isVoiceSwitchOpen = false
        MQConfig.init(this, "MEIQIA_APP_KEY_PLACEHOLDER", JalveTecApplicationMeiqiaInitCallback())
        JalvetecLogger.d("第三方SDK initSDK")
    }

    private fun initRxJava() {
        // Undeliverable RxJava errors, meaning those with no subscriber left to receive them, go
        // to this handler instead of the default path to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(JalveTecApplicationRxErrorLogger)
    }

    //初始化友盟
    private fun initUM(){
        // Skipped under Robolectric unit tests, which isRoboUnitTest detects from
        // Build.FINGERPRINT.
        if (!isRoboUnitTest()){
            UMConfigure.setLogEnabled(false)
            UMConfigure.init(this,1,"")
            PlatformConfig.setWeixin("WEIXIN_APP_ID_PLACEHOLDER",FkConstants.WX_APPID)
            // The provider authority is built from packageName, so it follows the build's
            // application id.
            PlatformConfig.setWXFileProvider("${packageName}.android7.fileprovider")
            PlatformConfig.setQQZone("QQ_APP_ID_PLACEHOLDER","QQ_APP_KEY_PLACEHOLDER")
            PlatformConfig.setQQFileProvider("${packageName}.android7.fileprovider")
            PlatformConfig.setSinaWeibo("SINA_APP_KEY_PLACEHOLDER",
                    "SINA_APP_SECRET_PLACEHOLDER",
                    "https://api.weibo.com/oauth2/default.html")
            UMShareAPI.get(this)
        }
    }

    private fun initSensorData() {
        val SA_SERVER_URL = UrlHelper.getSensordataUrl()
        val options = SAConfigOptions(SA_SERVER_URL)
        //开启全部 AutoTrack 事件
        options.setAutoTrackEventType(
            SensorsAnalyticsAutoTrackEventType.APP_START or SensorsAnalyticsAutoTrackEventType.APP_END or SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN or SensorsAnalyticsAutoTrackEventType.APP_CLICK)

        options.enableVisualizedAutoTrack(true)
        options.enableAutoAddChannelCallbackEvent(true)
        options.enableJavaScriptBridge(true)
        // Collection starts disabled here; initSDK turns it on later.
        options.disableDataCollect() //禁用数据收集
        SensorsDataAPI.startWithConfigOptions(this, options)

        //注册公共属性
        val sensorsDataAPI = SensorsDataAPI.sharedInstance()
        // Super properties are attached to every event tracked after registration.
        val superJson = JSONObject()
        superJson.put("platform_type", "Android动画")
        superJson.put("area_type", "国内")
        sensorsDataAPI.registerSuperProperties(superJson)
        // Must run after startWithConfigOptions, because handlerSensorUpdate reads distinctId from
        // the started instance.
        handlerSensorUpdate()
    }

    /**
     * Runs its body only once per install, while the flag still holds its default of true. If the
     * stored distinct id parses as a Long, for example "123456", that number replaces the user id
     * and the code sends a logout and then a login. A non-numeric id throws in toLong, sets
     * oldVersion to false, and sends a login only when the user is logged in.
     */
    private fun handlerSensorUpdate() {
        val isFirst = SPUtils.getBoolean("is_first_update_sensor",true)
        val jPushId = JPushInterface.getRegistrationID(this)
        JalvetecLogger.d("极光推送ID $jPushId，是否第一次神策升级 $isFirst，是否登录 ${AccountUtils.hasLogined()}")
        if (isFirst) {
            // The flag is cleared before the work, so an exception below cannot cause the update
            // to repeat on the next launch.
            SPUtils.putBoolean("is_first_update_sensor",false)
            var distinctId = AccountUtils.getUserId()
            var oldVersion = true
            try {
                SensorsDataAPI.sharedInstance().distinctId.toLong().let {
                    distinctId = it
                }
            }catch (e: Exception){
                oldVersion = false
                JalvetecLogger.d("神策ID转换UserID失败")
                e.printStackTrace()
            }
            val pushType: String?
            val pushId: String?
            if (PushKit.getPushType() == null) {
                pushType = "jpush_id"
                pushId = jPushId
            } else {
                pushType = PushKit.getPushType()
                pushId = PushKit.getPushId()
            }
            if (!oldVersion){
                //没有老神策ID
                if (AccountUtils.hasLogined() && pushType != null && pushId != null){
                    eventSensorLogin(distinctId, pushType, pushId)
                }
            }else {
                eventSensorLogout()
                if (pushType != null && pushId != null) {
                    eventSensorLogin(distinctId, pushType, pushId)
                }
            }
        }
    }


    private fun initTencentAd() {
        val channel = getChannel()
        // Maps the manifest channel to a numeric ad channel id; any unlisted channel, including
        // the default "jalvetec", gets 999.
        val channelId : Int = when {
            channel == "baidutuiguang" -> 1
            channel == "jinritoutiao" -> 2
            channel == "sougouzhushou" -> 3
            channel == "oppo" -> 6
            channel == "vivo" -> 7
            channel == "huawei" -> 8
            channel == "yingyongbao" -> 9
            channel == "xiaomi" -> 10
            channel == "baidu" -> 12
            channel == "meizu" -> 13
            else -> 999
        }
        GlobalSetting.setChannel(channelId)
    }

    /**
     * Read fresh from manifest meta-data on each call; used by both the analytics pre-init and the
     * ad channel mapping.
     */
    fun getChannel(): String {
        var channel = "jalvetec"
        try {
            val applicationInfo = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // Falls back to "jalvetec" when the meta-data key is absent or the lookup throws.
            channel = applicationInfo.metaData.getString("UMENG_CHANNEL", "jalvetec")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return channel
    }

    /**
     * 判断当前是否为主进程.
     *
     * @return true是主进程 false不是主进程
     */
    private fun isMainProcess(): Boolean {
        // Finds this process's name by matching its pid among the running processes. If no entry
        // matches, the name stays FkConstants.EMPTY and that value is what gets compared with
        // packageName.
        var processName = FkConstants.EMPTY
        val pid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in activityManager.runningAppProcesses) {
            if (info.pid == pid) {
                processName = info.processName
                break
            }
        }
        // Secondary processes declared with android:process carry a suffix, so only the default
        // process matches the plain package name.
        return packageName == processName
    }

    private fun initJetpack() {
        // Per-activity callbacks plus a ProcessLifecycleOwner observer, which receives foreground
        // and background events for the whole app rather than for single activities.
        registerActivityLifecycleCallbacks(JalveTecLifeCycleCallBack())
        val lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycle.addObserver(JalveTecAppLifeObserver())
    }

    private fun initSmartRefreshLayoutHeaderFooter() {
        // These are static defaults, so they must be set before any SmartRefreshLayout is created
        // for every layout to use them.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(JalveTecApplicationRefreshHeaderCreator)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(JalveTecApplicationRefreshFooterCreator)
    }

    //内存泄漏分析
    private fun setupLeakCanary(): Boolean {
        // Returns true only inside LeakCanary's analyzer process, where installing would be wrong;
        // under Robolectric nothing is installed.
        if (!isRoboUnitTest()) {
            if (LeakCanary.isInAnalyzerProcess(this)) {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                return true
            }
            LeakCanary.install(this)
        }
        return false
    }


    override fun onLowMemory() {
        super.onLowMemory()
        // Forwards memory pressure to Glide so that it shrinks its memory caches.
        Glide.get(this).onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).onTrimMemory(level)
    }

    fun isRoboUnitTest(): Boolean {
        // Robolectric sets Build.FINGERPRINT to "robolectric", which distinguishes JVM unit tests
        // from a device.
        return "robolectric" == Build.FINGERPRINT
    }

    /**
     * 是否有因为异常关闭而未保存到草稿箱的工程
     */
    fun getCrashDraft(): DraftEntity? {
        // Returns the newest draft by Date for the current user whose IsNormalExit is false, or
        // null when there is none.
        val list = DaoManager.getInstance().session.draftEntityDao.queryBuilder()
                .where(DraftEntityDao.Properties.UserId.eq(AccountUtils.getUserId()),
                        DraftEntityDao.Properties.IsNormalExit.eq(false))
                .orderDesc(DraftEntityDao.Properties.Date)
                .list()
        return if (list.isEmpty()) null else list[0]
    }

    /**
     * 清除异常关闭工程的状态，使他在进入草稿箱以后能够正常显示
     */
    fun deleteCrashDraftStatus() {
        val dao = DaoManager.getInstance().session.draftEntityDao
        // Marks every abnormally closed draft, for all users and not only the current one, as a
        // normal exit.
        dao.queryBuilder().where(DraftEntityDao.Properties.IsNormalExit.eq(false)).list().forEach {
            it.isNormalExit = true
            dao.update(it)
        }
        // Clearing the session cache makes later queries read rows from the database instead of
        // returning cached entity objects.
        DaoManager.getInstance().session.clear()
    }

    /**
     * Serialises saveDraftToDB so that an auto-save and a manual save cannot write the JSON file
     * and the row at the same time. The lock is taken before switching to IO and is held for the
     * whole write.
     */
    private val draftSaveMutex = Mutex()

    /**
     * 保存草稿到数据库
     * @param isAutoSave 是否是自动保存
     * @param userCover 用户保存的封面图片路径
     */
    suspend fun saveDraftToDB(isAutoSave: Boolean = false, userCover: String = ""): Boolean = draftSaveMutex.withLock { withContext(Dispatchers.IO) {
        var isSuccess = false
        try {
            // The adjustments below, such as calculateOutward, the iOS adapter and
            // productionPlatform, are applied to the object returned by clone().
            val templateModel = SceneEntitySetMgr.mTemplateModel.clone()
            MineDraftFragment.draftUpdate = true


            val path = StorageConstants.getWorkDataPath(templateModel.id)
            // String.format only concatenates, so the file name goes straight onto the returned
            // path: auto-saves write auto.json and manual saves write template.json.
            val templateJsonPath = String.format("%s%s", path, if (isAutoSave) "auto.json" else "template.json")
            calculateOutward(templateModel)
            adapterTemplateToiOS(templateModel)
            templateModel.productionPlatform = ValueOf.Platform.android
            // isSuccess reflects the JSON write alone; a cover that fails to render or save does
            // not change the result.
            isSuccess = FileTools.saveToFile(SceneEntitySetMgr.getTemplateModelJson(templateModel, true), templateJsonPath)
            var coverPath: String = userCover

            // Without a caller-supplied cover, one is rendered from the first scene. An empty
            // scenes list throws here, and the catch turns that into a false result.
            if (FormatValidationTools.isEmpty(userCover)) {
                val coverBitmap = TemplateTools.createSceneDraftCover(templateModel.resolution, templateModel.scenes[0].copy())
                coverPath = StorageConstants.getWorkDraftCoverPath(templateModel.id, false)
                if (ImageUtils.isValidateBitmap(coverBitmap)) {
                    FileTools.saveToFile(coverBitmap!!, coverPath)
                }
            }
            if (isSuccess) {
                val dao = DaoManager.getInstance().session.draftEntityDao
                // Example: an auto-save of a template whose stored date is 1000 keeps 1000. A
                // manual save, or a template with no row yet (0L), gets the current time.
                var modifyTime = if (isAutoSave) getDraftModifyTime(templateModel.id) else 0L
                modifyTime = if (modifyTime != 0L) modifyTime else (System.currentTimeMillis())

                // The title set in SceneEntitySetMgr wins over the model's own title when it is
                // non-empty.
                val title = if (!SceneEntitySetMgr.getDraftTitle().isNullOrEmpty()) {
                    SceneEntitySetMgr.getDraftTitle()
                } else {
                    templateModel.title
                }
                val draftEntity = DraftEntity(templateModel.id, AccountUtils.getUserId(), title, coverPath, SceneEntitySetMgr.getStyleId(), modifyTime, templateJsonPath, "0", !isAutoSave, false, SceneEntitySetMgr.getTotalTime(), SceneEntitySetMgr.getCollectTime(), SceneEntitySetMgr.getFrom()
                        , 0, SceneEntitySetMgr.getTotalTime().toInt(), "")
                // insertOrReplace overwrites a row with the same key instead of failing on a
                // duplicate.
                dao.insertOrReplace(draftEntity)
            }
            // Runs whenever no exception was thrown, even if the JSON write returned false.
            SceneEntitySetMgr.isTemplateJsonChanged(false)
        } catch (e: Exception) {
            e.printStackTrace()
            isSuccess = false
        }
        return@withContext isSuccess
    } }

    /**
     * Matches by template id only, without a user filter, and returns the first row's date. The 0L
     * returned for no match is the value saveDraftToDB replaces with the current time.
     */
    private fun getDraftModifyTime(id: String): Long {
        val list = DaoManager.getInstance().session.draftEntityDao.queryBuilder()
                .where(DraftEntityDao.Properties.TemplateId.eq(id)).list()
        if (list.isEmpty()) {
            return 0L
        }
        return list[0].date
    }



    /**
     * Migration runs once per install, keyed by a flag that defaults to true. Single.just with no
     * scheduler runs the map on the calling thread when subscribe is called. The flag is cleared
     * first, then MAIN_PATH is emptied, recreated and refilled with the raw resources.
     */
    fun updateFromOldJalvetec(): Boolean {
        if (SPUtils.getBoolean("isUpdateFromOld", true)) {
            Single.just(StorageConstants.MAIN_PATH)
                    .map {
                        SPUtils.putBoolean("isUpdateFromOld", false)
                        FileTools.clearFolder(it)
                        val mainPathDir = File(it)
                        if (!mainPathDir.exists()) mainPathDir.mkdirs()
                        initRawResource()
                    }.subscribe()
            return true
        }
        return false
    }

    /**
     * Pairs three raw resources with their destination paths. Whether they are copied depends on
     * JalveTecApplicationRawResourceCopier, which receives the current and stored version codes
     * and the preference key. The copy runs synchronously on the calling thread.
     */
    fun initRawResource() {
        val lastVersionCode = SPUtils.getInt("lastVersionCode",0)
        val currentVersionCode = AppUtils.getAppVersionCode()
        Single.just(arrayListOf(DATA_TIEM(R.raw.video_title_vertical, ValueOf.RESOURCE_PATH.VIDEO_TITLE_VERTICAL), DATA_TIEM(R.raw.video_title_horizontal, ValueOf.RESOURCE_PATH.VIDEO_TITLE_HORIZONTAL),DATA_TIEM(R.raw.logo_white, ValueOf.RESOURCE_PATH.LOGO_WHITE)))
                .map(JalveTecApplicationRawResourceCopier(currentVersionCode,lastVersionCode,"lastVersionCode"))
                .subscribe()
    }

    /**
     * Returns 0 when no account info is cached or the field is null.
     */
    fun getRemoveWaterMarkCount(userId: Long): Int {
        return AccountMgr.getAccountInfo()?.appNonWatermark ?:0
    }

    fun getSaveGalleryCount(userId: Long): Int {
        return AccountMgr.getAccountInfo()?.saveVideo ?:0
    }

    /**
     * The server is called only while the cached save count is above zero; success and error are
     * handled by the two closures.
     */
    fun reduceSaveGalleryCount() {
        if (getSaveGalleryCount(AccountUtils.getUserId()) > 0){
            RetrofitMgr.getJalvetecRetrofit().create<JalveTecApi.MineApi>(JalveTecApi.MineApi::class.java)
                    .reduceSaveGalleryCount()
                    .schedule()
                    .callBack(
                            onSuccess = JalveTecApplicationReduceSaveGalleryCountClosure,
                            onError = JalveTecApplicationReduceSaveGalleryCountClosure2
                    )
        }
    }

    fun sumbitAnswer(answers: List<QuestionnaireInvestigationDialog.ModelData>) {
        // The explicit type from JalveTecApplicationAnswerListType tells Gson the list's element
        // type. The request is sent asynchronously with enqueue.
        val answer = Gson().toJson(answers, JalveTecApplicationAnswerListType().type)
        RetrofitMgr.getJalvetecRetrofit().create<JalveTecApi.CommonApi>(JalveTecApi.CommonApi::class.java)
                .sumbitAnswer(1,answer)
                .enqueue(JalveTecApplicationAnswerSubmitCallback())
    }

    fun getPhoneParams(phone: String): String? {
        // Prefixes the current time in milliseconds, as in "123:555", so the plaintext changes on
        // every call before RSA encryption with the public key.
        var str = "${System.currentTimeMillis()}:$phone"
        return RSACryptTools().encryptByPublicKey(str,FkConstants.PHONE_SEC_PUBKEY)
    }

    fun isArtist(): Boolean{
        return AccountMgr.getAccountInfo()?.isArtist() ?:false
    }

    fun isVIP(): Boolean{
        return AccountMgr.getAccountInfo()?.isVIP() ?:false
    }

    /**
     * Pairs a raw resource id with the file path that it is copied to.
     */
    data class DATA_TIEM(val resId: Int, val resPath: String)


    /**
     * Checks write access by deleting and recreating a marker file under MAIN_PATH. Any exception
     * is swallowed, and the result is simply whether the file exists afterwards.
     */
    fun  checkStoragePermission(): Boolean {
        val file = File("${StorageConstants.MAIN_PATH}/check/permission_check.txt")
        try {
            if (file.exists()) {
                file.delete()
            }
            // Create the parent directory first, then the marker file itself.
            file.parentFile?.mkdirs()
            file.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file.exists()
    }

    fun isWatermarkFree(): Boolean {
        return mIsWatermarkFree
    }

    fun checkWatermarkFree() {
        // Only a successful response updates mIsWatermarkFree; on failure or error the previous
        // value stays as it was.
        RetrofitMgr.getCommonRetrofit().create<JalveTecApi.HomeApi>(JalveTecApi.HomeApi::class.java)
                .checkWaterMark(12).schedule()
                .subscribe(Consumer<ResultData<WaterMarkEntity>> {
                    if (it.isSuccess()) {
                        mIsWatermarkFree = it.data.isWaterMarkFree
                    }
                }, JalveTecApplicationCheckWatermarkFreeClosure2)
    }

     /**
      * Builds a JSON string from the device id and MAC address. If either lookup throws, fewer
      * than two entries are present and an empty string is returned.
      */
     fun getTestDeviceInfo(): String {
        val deviceInfo = ArrayList<String>()
         try {
             val context = instance
             deviceInfo.add(DeviceConfig.getDeviceIdForGeneral(context))
             deviceInfo.add(DeviceConfig.getMac(context))
         }catch (e: Exception){
             e.printStackTrace()
         }
         return if (deviceInfo.size == 2){
            "{\"device_id\":\"${deviceInfo[0]}\",\"mac\":\"${deviceInfo[1]}\"}"
         }else ""
    }

    /**
     * Always returns false.
     */
    fun getShowScoreDialog() = false
}
