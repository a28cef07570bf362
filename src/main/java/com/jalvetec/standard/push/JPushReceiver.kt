/*
 * Handles push SDK broadcasts for opened and received notifications. On open, the extra JSON goes
 * to openApp after the shared flag and counter are reset. On receipt, a pushShow analytics event
 * is built from the title, alert and extra, the flag is set, the counter grows and an RxBus event
 * is sent. The companion fields are mutable process-wide state that both branches update.
 */
package com.jalvetec.standard.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONException
import org.json.JSONObject

class JPushReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "JPushReceiver"
        /**
         * Becomes true when a notification is received and false when one is opened.
         */
        var sIsReceiveNotification = false
        /**
         * Counts notifications received since the last open; reset to 0 on open.
         */
        var mMsgNum = 0
    }

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras

        if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == intent.action) {
            val data = extras?.getString("cn.jpush.android.EXTRA")
            JalvetecLogger.d("notifi opened : ${LhStringUtils.getString(data, "Empty extras!")}")
            // A null or blank extra stops here, so the flag and counter stay unchanged and no
            // screen is opened.
            if (data.isNullOrBlank()) {
                return
            }
            sIsReceiveNotification = false
            mMsgNum = 0
            openApp(context, data)
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED" == intent.action) {
            val title = extras?.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")
            val content = extras?.getString("cn.jpush.android.ALERT")
            val data = extras?.getString("cn.jpush.android.EXTRA")
            // Tracking runs before the flag and counter change, and it sends nothing if the title
            // or extra is missing.
            trackPushReceive(title, content, data)
            sIsReceiveNotification = true
            mMsgNum++
            RxBus.getDefault().send(121)
            JalvetecLogger.d("notifi received : ${LhStringUtils.getString(data, "Empty extras!")}")
        }
    }

    /**
     * 接受到的极光推送
     */
    private fun trackPushReceive(title: String?, content: String?, extra: String?) {
        // Both a title and an extra are required; without either, no pushShow event is sent.
        if (title.isNullOrEmpty()) return
        if (extra.isNullOrEmpty()) return
        val pushData = JSONObject()
        //app外push消息标题
        pushData.put("push_title", title)
        //app外push消息内容
        pushData.put("push_content", content)
        //app外push消息的类型
        pushData.put("push_type", "应用外push")
        // A malformed extra is treated as carrying no sf_data.
        val extraObject = try {
            JSONObject(extra)
        } catch (e: JSONException) {
            JSONObject()
        }
        // getString would throw on a missing key, so has() is checked first.
        if (extraObject.has(KEY_SF_PUSH_DATA)) {
            val sfDataJson = extraObject.getString(KEY_SF_PUSH_DATA)
            if (!sfDataJson.isNullOrEmpty()) {
                // Only the message id and the customized fields of the parsed SensorReceiveBean
                // are copied into the event.
                val sensorReceive = Gson().fromJson(sfDataJson, SensorReceiveBean::class.java)
                //push消息id
                pushData.put("push_resource_id", sensorReceive.sf_msg_id)
                //直接打开 url
                val customized = sensorReceive.customized
                if (customized != null) {
                    pushData.put("link_url", customized.linkUrl)
                    //直接打开 url 的 urlType 类型
                    pushData.put("push_target_type", customized.type)
                    //直接打开 url 的 urlId 类型
                    pushData.put("segmentation_id", customized.id)
                }
            }
        }
        // The event is sent even without sf_data, and then carries only the title, content and
        // push type.
        StatisHelper.trackEvent("pushShow", pushData)
    }
}
