/*
 * Sets up push delivery for the app and reports push events to analytics. If the stored
 * "use_factory_push" flag is true, it loads the Huawei config from assets and lets PushManager
 * pick a vendor push SDK. Otherwise, or when that attempt fails or returns UNKNOW, it initialises
 * JPush instead. The vendor success callback registers a topic, an alias and the click and receive
 * listeners, and reports the token to Sensors. Those listeners, and onActivityIntentRec for
 * payloads that arrive as Intent extras, turn the payload into JSON, update the JPushReceiver
 * counters and send pushShow or pushClick events through StatisHelper.
 */
package com.jalvetec.standard.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.agconnect.config.LazyInputStream
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.push.PushManager
import com.jalvetec.push.platform.InitParam
import com.jalvetec.push.platform.PushInfo
import com.jalvetec.push.platform.PushPlatform
import com.jalvetec.push.utils.LogUtils
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream

object PushKit {


    private const val TAG = "PushKit"
    private const val DEFAULT_PUSH_CHANNEL_ID = "jalvetec_message_notify"

    /**
     * Set by initPushKit and read with !! in initPushChannel and onPushRecFromIntent, so those
     * throw NullPointerException if initPushKit has not run first.
     */
    var context: Context? = null
    var currentUsePushPlatform: PushPlatform? = null

    /**
     * Both values are written only by unloadInfoToSensor. pushType stays null for platforms that
     * no when branch matches.
     */
    var pushId: String? = null
        private set
    var pushType: String? = null
        private set

    fun initPushKit(context: Context) {
        this.context = context
        LogUtils.allPrint = false

        // The flag defaults to true, so vendor push is tried unless false was stored explicitly.
        val usefactoryPush = SPUtils.getBoolean("use_factory_push", true)
        JalvetecLogger.d("是否使用厂商推送$usefactoryPush")
        if (usefactoryPush) {
            val config = AGConnectServicesConfig.fromContext(context);
            // The overlay supplies agconnect-services.json from assets and yields null when the
            // asset cannot be opened.
            config.overlayWith(object : LazyInputStream(context) {
                override fun get(context: Context): InputStream? {
                    return try {
                        context.assets.open("agconnect-services.json")
                    } catch (e: IOException) {
                        null
                    }
                }
            });

            PushManager.getInstance().initContext(context);
            // OPPO, Xiaomi and Flyme credentials come from string resources. The first lambda
            // receives the token on success, and the second falls back to JPush on failure.
            currentUsePushPlatform = PushManager.getInstance().autoInitPushSdk(
                InitParam(context.getString(R.string.oppo_push_app_id), context.getString(R.string.oppo_push_key)),
                InitParam(context.getString(R.string.xiaomi_push_app_id), context.getString(R.string.xiaomi_push_key)),
                InitParam(context.getString(R.string.flyme_push_app_id), context.getString(R.string.flyme_push_key)),
                { token ->
                    JalvetecLogger.d("推送SDK初始化成功:$token")
                    PushManager.getInstance().addTopic("test_topic")
                    PushManager.getInstance().setAlias("test_alias")
                    initListener(context)
                    unloadInfoToSensor(currentUsePushPlatform, token)
                },
                { t ->
                    run {
                        JalvetecLogger.d("推送SDK初始化失败:${t.message},将使用极光推送")
                        initJPush(context)
                    }
                })
            // A returned UNKNOW is a second route to JPush, separate from the failure callback.
            if (currentUsePushPlatform == PushPlatform.UNKNOW) {
                JalvetecLogger.d("未使用厂商的推送功能,将使用极光推送.")
                initJPush(context)
            } else {
                JalvetecLogger.d("所使用的推送渠道为$currentUsePushPlatform")
            }
        } else {
            JalvetecLogger.d("未使用厂商的推送功能,将使用极光推送.")
            initJPush(context)
        }
        // Runs on every branch, so the default channel exists whichever SDK was chosen.
        initPushChannel()
    }

    private fun initPushChannel() {
        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "事件通知"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(DEFAULT_PUSH_CHANNEL_ID, name, importance)
            mChannel.description = "默认的事件通知"
            mChannel.enableVibration(false)
            context!!.getSystemService(Context.NOTIFICATION_SERVICE).let {
                it as NotificationManager
                it.createNotificationChannel(mChannel)
            }
        }
    }

    /**
     * Maps the platform to a Sensors push type. For example, XiaoMi with token "abc" gives pushId
     * "android_abc" and type "xiaomi_id", while HuaWei keeps the raw token with type "hauwei_id".
     * Any other platform leaves pushType as it already was, which is null the first time, so
     * nothing gets reported.
     */
    private fun unloadInfoToSensor(
        currentUsePushPlatform: PushPlatform?,
        token: String
    ) {
        pushId = token
        when (currentUsePushPlatform) {
            PushPlatform.XiaoMi -> {
                pushId = "android_$token"
                pushType = "xiaomi_id"
            }
            PushPlatform.OPPO -> {
                pushType = "oppo_id"
            }
            PushPlatform.VIVO -> {
                pushType = "vivo_id"
            }
            PushPlatform.HuaWei -> {
                pushType = "hauwei_id"
            }
            PushPlatform.FLYME -> {
                pushType = "meizu_id"
            }
            else -> {
            }
        }

        // Reports only when both a type and an id are present.
        if (pushType != null && pushId != null) {
            JalvetecLogger.d("上报推送ID给神策 platform $currentUsePushPlatform id $pushId type $pushType")
            SensorsDataAPI.sharedInstance().profilePushId(pushType, pushId)
        }
    }

    private fun initJPush(context: Context) {
        // Skips JPush when running under Robolectric, detected through the build fingerprint.
        if ("robolectric" != Build.FINGERPRINT) {
            JPushInterface.setDebugMode(false) // 关闭调试日志
            JPushInterface.init(context) // 初始化极光推送SDK
            // The registration ID is read straight after init and stored under both jpush_id and
            // push_id as profile properties.
            val jId = JPushInterface.getRegistrationID(context)
            val jProperties = JSONObject()
            jProperties.put("jpush_id", jId)
            jProperties.put("push_id", jId)
            StatisHelper.profileSet(jProperties)
            JalvetecLogger.d("极光ID => $jId")
        }
    }

    private fun initListener(context: Context) {
        // On a click, a payload with an "sf_data" key counts as a Sensors-sent push. The qualified
        // name calls the package-level trackAppOpenNotification, not this object's member, and any
        // exception in that branch is swallowed.
        PushManager.getInstance().onNotificationClick = { msgInfo, data ->
            if (data != null) {
                if (data.containsKey("sf_data")) {
                    JalvetecLogger.d("点击,通过神策发送的推送")
                    try {
                        val json = Gson().toJson(data)

                        com.jalvetec.standard.push.trackAppOpenNotification(json, msgInfo?.title, msgInfo?.content)
                        handleSFPushMessage(context, json)
                    } catch (e: Exception) {
                    }

                } else {
                    JalvetecLogger.d("点击,在官方的推送后台进行推送")
                    val json = Gson().toJson(data)
                    // Opening a notification resets the JPushReceiver unread state before the app
                    // is opened and the click is tracked.
                    JPushReceiver.sIsReceiveNotification = false
                    JPushReceiver.mMsgNum = 0
                    JalvetecLogger.d("notify click  $msgInfo data: $data")
                    openApp(context, json)
                    trackAppOpenNotification(json, msgInfo?.title, msgInfo?.content)
                }
            }
        }

        // On receipt, Sensors-sent payloads are only tracked. Other payloads also set the receive
        // flag, increment mMsgNum and post 121 on the RxBus.
        PushManager.getInstance().onReceiveNotification = { msgInfo, data ->
            if (data != null) {
                if (data.containsKey("sf_data")) {
                    JalvetecLogger.d("收到通过神策发送的推送")
                    try {
                        val json = Gson().toJson(data)
                        trackPushReceive(msgInfo?.title, msgInfo?.content, json)
                    } catch (e: Exception) {
                    }

                } else {
                    JalvetecLogger.d("收到在官方的推送后台进行推送")
                    val json = Gson().toJson(data)
                    trackPushReceive(msgInfo?.title, msgInfo?.content, json)
                    JPushReceiver.sIsReceiveNotification = true
                    JPushReceiver.mMsgNum++
                    RxBus.getDefault().send(121)
                    JalvetecLogger.d("notify show  $msgInfo data: $json")
                }
            }
        }
    }

    /**
     * Returns without reporting when the title or extra is null or empty.
     */
    fun trackPushReceive(title: String?, content: String?, extra: String?) {
        if (title.isNullOrEmpty()) return
        if (extra.isNullOrEmpty()) return

        val jsonObject = JSONObject()
        jsonObject.apply {
            put("push_title", title)
            put("push_content", content)
            put("push_type", "应用外push")
        }
        try {
            // If extra does not parse as SensorReceiveBean, the event still goes out with only
            // title, content and push_type. Link, target type and segmentation id are added only
            // when customized is present.
            val sf = Gson().fromJson(extra, SensorReceiveBean::class.java)
            jsonObject.put("push_resource_id", sf.sf_msg_id)

            sf.customized?.let {
                jsonObject.apply {
                    put("link_url", it.linkUrl)
                    put("push_target_type", it.type)
                    put("segmentation_id", it.id)
                }
            }
        } catch (e: Exception) {
        }

        StatisHelper.trackEvent("pushShow", jsonObject)
        JalvetecLogger.d("trackPushReceive: 上报了一次通知栏显示.  $jsonObject")
    }

    /**
     * Unlike trackPushReceive, this reports even when the title or sfData is empty. The outer try
     * keeps any failure from reaching the caller.
     */
    fun trackAppOpenNotification(sfData: String?, notificationTitle: String?, notificationContent: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.apply {
                put("push_title", notificationTitle)
                put("push_content", notificationContent)
                put("push_type", "应用外push")
            }

            if (!sfData.isNullOrEmpty()) {
                try {
                    val sf = Gson().fromJson(sfData, SensorReceiveBean::class.java)
                    jsonObject.put("push_resource_id", sf.sf_msg_id)
                    sf.customized?.let {
                        jsonObject.apply {
                            put("link_url", it.linkUrl)
                            put("push_target_type", it.type)
                            put("segmentation_id", it.id)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            StatisHelper.trackEvent("pushClick", jsonObject)
            JalvetecLogger.d("trackPushReceive: 上报了一次通知栏点击.  $jsonObject")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called with an activity's Intent. The Huawei and vivo checks only log, and only a "type"
     * extra sends the extras on to click handling.
     */
    fun onActivityIntentRec(intent: Intent?) {
        if (intent == null) return
        val extras = intent.extras ?: return
        JalvetecLogger.d("onActivityIntentRec: activity存在数据 $extras")
        if (extras.containsKey("_hw_from")) {
            JalvetecLogger.d("onActivityIntentRec: 华为推送的数据")
        } else if (extras.containsKey("vivo_push_messageId")) {
            JalvetecLogger.d("onActivityIntentRec: VIVO推送的数据 ")
        }

        if (extras.containsKey("type")) {
            onPushRecFromIntent(extras)
        }
    }

    private fun onPushRecFromIntent(bundle: Bundle) {

        val dataMap = mutableMapOf<String, String>()
        // Each extra is converted with toString, so a null value becomes the string "null".
        for (key in bundle.keySet()) {
            try {
                dataMap[key] = bundle[key].toString()
                JalvetecLogger.d("onPushRecFromIntent: key:$key  value:${bundle[key]}")
            } catch (e: Exception) {
            }
        }

        val json = Gson().toJson(dataMap)
        JPushReceiver.sIsReceiveNotification = false
        JPushReceiver.mMsgNum = 0
        // Intent extras carry no title or content, so the click is reported with empty strings for
        // both.
        val msinfo = PushInfo("", "")
        JalvetecLogger.d("notify click  $msinfo data: $bundle")
        // Needs the context stored by initPushKit, otherwise the !! throws.
        openApp(context!!, json)
        trackAppOpenNotification(json, msinfo.title, msinfo.content)
    }
}
