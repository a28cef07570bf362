/*
 * Wraps the MobclickAgent analytics SDK for custom events, numeric events, profile sign-in and
 * sign-off, and process shutdown. The onEvent, onEventAddResult and onEventValue overloads return
 * early on a blank event id. Otherwise they give the SDK the application object from
 * Injection.getAppInject() as its context. The profile and kill-process methods pass their
 * arguments on with no checks.
 */
package com.jalvetec.business.sensors

import android.content.Context
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.LhStringUtils
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

object StatisHelper {

    fun sensorLogoutEvent(){

    }

    fun trackEvent(eventName: String, properties: JSONObject){

    }

    fun registerSuperProperty(key: String, value: Any) {
        val property = JSONObject()
        property.put(key, value)
    }

    fun unRegisterSuperProperty(key: String) {

    }

    fun profileSet(properties: JSONObject) {
    }

    fun trackEvent(eventName: String, key: String? = null, value: Any? = "") {
        JSONObject()
    }

    /**
     * 统计自定义事件
     *
     * @param event
     */
    fun onEvent(event: String?) {
        // Blank ids, as judged by LhStringUtils.isBlank, stop here, so the SDK never receives
        // them.
        if (LhStringUtils.isBlank(event)) {
            return
        }
        // Callers pass no Context, because the injected application is used in its place.
        MobclickAgent.onEvent(Injection.getAppInject().application, event)
    }

    /**
     * 统计带标签的自定义事件
     *
     * @param event
     * @param label
     */
    fun onEvent(event: String?, label: String?) {
        if (LhStringUtils.isBlank(event)) {
            return
        }
        MobclickAgent.onEvent(Injection.getAppInject().application, event, LhStringUtils.getString(label))
    }

    /**
     * 统计点击行为各属性被触发的次数.
     *
     * @param event   event ID.
     * @param params  自定义事件参数
     */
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
        // The outcome becomes the event label, which is one of two fixed strings meaning success
        // or failure.
        MobclickAgent.onEvent(Injection.getAppInject().application, event, if (isSucceed) "成功" else "失败")
    }

    /**
     * 统计数值型数据
     */
    fun onEventValue(event: String?, property: Map<String, String>?, value: Int) {
        if (LhStringUtils.isBlank(event)) {
            return
        }
        MobclickAgent.onEventValue(Injection.getAppInject().application, event, property, value)
    }

    /**
     * Works like the Int overload, except that value is converted with toInt before it is
     * reported.
     */
    fun onEventValue(event: String?, property: Map<String, String>?, value: Long) {
        if (LhStringUtils.isBlank(event)) {
            return
        }
        MobclickAgent.onEventValue(Injection.getAppInject().application, event, property, value.toInt())
    }

    fun onProfileSignIn(userId: String?) {
        // This method has no blank check, so the id reaches the SDK exactly as given.
        MobclickAgent.onProfileSignIn(userId)
    }

    fun onProfileSignIn(channel: String?, userId: String?) {
        MobclickAgent.onProfileSignIn(channel, userId)
    }

    fun onProfileSignOff() {
        MobclickAgent.onProfileSignOff()
    }

    fun onKillProcess(context: Context?) {
        // The context argument is passed on as given, including null.
        MobclickAgent.onKillProcess(context)
    }
}
