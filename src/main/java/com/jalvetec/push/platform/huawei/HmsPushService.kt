/*
 * Receives Huawei push messages through HmsMessageService and logs their fields. Messages whose id
 * is "0" stop after logging. Any other message has its notification title and body forwarded, with
 * its data map, to PushManager's onReceiveNotification callback on the main thread.
 */
package com.jalvetec.push.platform.huawei

import android.os.Handler
import android.os.Looper
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.jalvetec.push.PushManager
import com.jalvetec.push.platform.PushInfo
import com.jalvetec.push.utils.LogUtils

class HmsPushService : HmsMessageService() {

    companion object Call

    override fun onMessageReceived(message: RemoteMessage?) {
        LogUtils.i("onMessageReceived is called")
        // A null message is logged and dropped, so nothing is forwarded.
        if (message == null) {
            LogUtils.i("Received message entity is null!")
            return
        }
        LogUtils.i(
            """getData: ${message.data}        
            getFrom: ${message.from}        
            getTo: ${message.to}        
            getMessageId: ${message.messageId}
            getSendTime: ${message.sentTime}           
            getDataMap: ${message.dataOfMap}
            getMessageType: ${message.messageType}   
            getTtl: ${message.ttl}        
            getToken: ${message.token}""".trimIndent()
        )

        // 判断消息是否为透传消息
        if (message.messageId == "0") {
            LogUtils.i("收到华为推送透传的消息")
        } else {
            // A missing notification, title or body becomes an empty string, so PushInfo never
            // receives null text.
            val title = message.notification?.title ?: ""
            val content = message.notification?.body ?: ""
            LogUtils.i("收到华为推送:$title   $content")
            // Delivery is posted to the main looper; if no onReceiveNotification callback is set,
            // the message is silently dropped.
            Handler(Looper.getMainLooper()).post {
                PushManager.getInstance().onReceiveNotification?.invoke(
                    PushInfo(title, content),
                    message.dataOfMap
                )
            }
        }
    }
}
