/*
 * Sends analytics to two SDKs: Umeng's MobclickAgent for page timing, custom events and account
 * sign-in, and Sensors Data for login identity, super properties, profile fields and tracked
 * events. The object keeps no state of its own, and each call reaches the SDK singleton, or the
 * application from Injection, when it runs. The page and event methods that check for a blank name
 * return silently on one, so callers may pass null.
 */
package com.jalvetec.laihuabase.statics

import android.content.Context
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

object StatisHelper {

    private val TAG = StatisHelper::class.java.simpleName

    fun onResume(context: Context?) {
        MobclickAgent.onResume(context)
    }

    fun onPause(context: Context?) {
        MobclickAgent.onPause(context)
    }

    /**
     * The numeric id is sent as text, so 42 logs in as "42". The push id is recorded twice: once
     * through profilePushId with its channel, and once as the plain profile field push_id.
     */
    fun sensorLoginEvent(userId: Long, pushType: String, pushId: String) {
        JalvetecLogger.d("登录事件 -> $userId pushType $pushType pushId $pushId")
        SensorsDataAPI.sharedInstance().login(userId.toString())
        SensorsDataAPI.sharedInstance().profilePushId(pushType, pushId)
        SensorsDataAPI.sharedInstance().profileSet("push_id", pushId)
    }

    fun sensorLogoutEvent() {
        SensorsDataAPI.sharedInstance().logout()
    }

    /**
     * A super property is attached to each later Sensors Data event until unRegisterSuperProperty
     * removes the same key.
     */
    fun registerSuperProperty(key: String, value: Any) {
        val data = JSONObject()
        data.put(key, value)
        SensorsDataAPI.sharedInstance().registerSuperProperties(data)
    }

    fun unRegisterSuperProperty(key: String) {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(key)
    }

    fun profileSet(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().profileSet(properties)
    }

    /**
     * A null or empty key sends the event bare and ignores value. Otherwise one property is sent,
     * so ("share", "type", "wx") tracks share with type=wx.
     */
    fun trackEvent(eventName: String, key: String? = null, value: Any = "") {
        if (key.isNullOrEmpty()) {
            SensorsDataAPI.sharedInstance().track(eventName)
        } else {
            val data = JSONObject()
            data.put(key, value)
            SensorsDataAPI.sharedInstance().track(eventName, data)
        }
    }

    fun trackEvent(eventName: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

    //页面数据统计

    fun onPageStart(pageName: String?) {
        if (LhStringUtils.isBlank(pageName)) {
            return
        }
        MobclickAgent.onPageStart(pageName)
    }

    fun onPageEnd(pageName: String?) {
        if (LhStringUtils.isBlank(pageName)) {
            return
        }
        MobclickAgent.onPageEnd(pageName)
    }

    //自定义事件数据统计

    fun onEvent(event: String?) {
        if (LhStringUtils.isBlank(event)) {
            return
        }
        // The context comes from Injection's application, so callers need no Context of their own.
        MobclickAgent.onEvent(Injection.getAppInject().application, event)
    }

    fun onEvent(event: String?, label: String?) {
        if (LhStringUtils.isBlank(event)) {
            return
        }
        MobclickAgent.onEvent(
            Injection.getAppInject().application,
            event,
            LhStringUtils.getString(label)
        )
    }

    fun onEvent(event: String?, params: Map<String, String>?) {
        if (LhStringUtils.isBlank(event)) {
            return
        }
        MobclickAgent.onEvent(Injection.getAppInject().application, event, params)
    }

    fun onEventAddResult(event: String?, isSucceed: Boolean) {
        if (LhStringUtils.isBlank(event)) {
            return
        }
        // The result becomes the label 成功 on success or 失败 on failure, so both outcomes count
        // under one event name.
        MobclickAgent.onEvent(
            Injection.getAppInject().application,
            event,
            if (isSucceed) "成功" else "失败"
        )
    }

    fun onEventValue(event: String?, property: Map<String, String>?, value: Int) {
        if (LhStringUtils.isBlank(event)) {
            return
        }
        MobclickAgent.onEventValue(
            Injection.getAppInject().application,
            event,
            property,
            value
        )
    }

    /**
     * toInt keeps only the low 32 bits, so 4294967297 arrives as 1.
     */
    fun onEventValue(event: String?, property: Map<String, String>?, value: Long) {
        if (LhStringUtils.isBlank(event)) {
            return
        }
        MobclickAgent.onEventValue(
            Injection.getAppInject().application,
            event,
            property,
            value.toInt()
        )
    }

    //账号统计事件

    fun onProfileSignIn(userId: String?) {
        MobclickAgent.onProfileSignIn(userId)
    }

    fun onProfileSignIn(channel: String?, userId: String?) {
        MobclickAgent.onProfileSignIn(channel, userId)

    }

    fun onProfileSignOff() {
        MobclickAgent.onProfileSignOff()
    }

    fun onKillProcess(context: Context?) {
        MobclickAgent.onKillProcess(context)
    }
}
