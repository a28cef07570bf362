/*
 * Turns push notification extras into navigation and analytics. openApp parses a JSON string into
 * BannerTypeData and opens the main activity with it. trackAppOpenNotification builds a pushClick
 * event from the title, content and nested sf_data. handleSFPushMessage reads sf_data from a
 * String or Map extra and, for the CUSTOMIZED landing type, passes the customized object on to
 * openApp. The sf_data key constant is shared with JPushReceiver.
 */
@file:JvmName("JPushReceiverKt")

package com.jalvetec.standard.push

import android.content.Context
import com.google.gson.Gson
import com.jalvetec.business.data.BannerTypeData
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.standard.utils.ActivityHelper
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject
import android.text.TextUtils

/**
 * Key under which the extras JSON carries a nested sf_data JSON string.
 */
const val KEY_SF_PUSH_DATA = "sf_data"

fun openApp(context: Context, json: String) {
    if (json.isNotEmpty()) {
        // The cast allows a null parse result, in which case nothing is opened.
        val bannerData = JsonUtils.parseJson(json, BannerTypeData::class.java) as BannerTypeData?
        bannerData?.let {
            JalvetecLogger.d("openApp : $it")
            ActivityHelper.gotoMainActivityWithType(context, it)
        }
    }
}

/**
 * 打开极光推送消息
 */
fun trackAppOpenNotification(sfData: String?, notificationTitle: String?, notificationContent: String?) {
    // Any JSON or Gson failure lands in the catch below, so no pushClick event is sent in that
    // case.
    try {
        val jsonObject = JSONObject()
        //app外push消息标题
        jsonObject.put("push_title", notificationTitle)
        //app外push消息内容
        jsonObject.put("push_content", notificationContent)
        //app外push消息的类型
        jsonObject.put("push_type", "应用外push")
        if (!sfData.isNullOrEmpty()) {
            // Unlike JPushReceiver, a malformed extras string here throws into the outer catch
            // instead of counting as empty.
            val extraObject = JSONObject(sfData)
            if (extraObject.has(KEY_SF_PUSH_DATA)) {
                val sfDataJson = extraObject.getString(KEY_SF_PUSH_DATA)
                if (!sfDataJson.isNullOrEmpty()) {
                    val sensorReceive = Gson().fromJson(sfDataJson, SensorReceiveBean::class.java)
                    //push消息id
                    jsonObject.put("push_resource_id", sensorReceive.sf_msg_id)
                    //直接打开 url
                    val customized = sensorReceive.customized
                    if (customized != null) {
                        jsonObject.put("link_url", customized.linkUrl)
                        //直接打开 url 的 urlType 类型
                        jsonObject.put("push_target_type", customized.type)
                        //直接打开 url 的 urlId 类型
                        jsonObject.put("segmentation_id", customized.id)
                    }
                }
            }
        }

        StatisHelper.trackEvent("pushClick", jsonObject)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 处理推送附带的 sf_data 消息
 */
fun handleSFPushMessage(ctx: Context?, notificationExtras: Any?) {
    try {
        var result: String? = null
        // Only String and Map extras are read; any other type leaves result null, so nothing is
        // handled.
        if (notificationExtras != null) {
            if (notificationExtras is String) {
                val extrasObj = JSONObject(notificationExtras)
                // optString does not throw when sf_data is absent; the isEmpty check below then
                // skips all handling.
                result = extrasObj.optString("sf_data")
            } else if (notificationExtras is Map<*, *>) {
                val extrasObj = JSONObject(notificationExtras)
                result = extrasObj.optString("sf_data")
            }
        }
        if (!TextUtils.isEmpty(result)) {
            val sfNotifyMessage = JSONObject(result)
            if ("OPEN_APP" == sfNotifyMessage.optString("sf_landing_type")) {
                //打开app
            } else if ("LINK" == sfNotifyMessage.optString("sf_landing_type")) {
                //链接
                val linkUrl = sfNotifyMessage.optString("sf_link_url")
                if (!TextUtils.isEmpty(linkUrl)) {
                }
            } else if ("CUSTOMIZED" == sfNotifyMessage.optString("sf_landing_type")) {
                //自定义
                try {
                    // For CUSTOMIZED, the nested customized object is serialized back to JSON and
                    // opened as banner data; a missing object or a null context skips it.
                    val cust = sfNotifyMessage.optJSONObject("customized")
                    if (cust != null && ctx != null) {
                        val data = cust.toString()
                        openApp(ctx, data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
