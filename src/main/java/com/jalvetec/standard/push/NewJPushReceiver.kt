/*
 * Receives push SDK callbacks. On registration it logs the id and stores it as the JIGUANG_ID push
 * id in the analytics profile. On a notification open it records a pushClick event and then
 * handles the sf_data landing action, both from the same extras.
 */
package com.jalvetec.standard.push

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

class NewJPushReceiver : JPushMessageReceiver() {

    override fun onRegister(context: Context?, registrationId: String?) {
        super.onRegister(context, registrationId)
        JalvetecLogger.d("jpushID $registrationId")
        SensorsDataAPI.sharedInstance().profilePushId("JIGUANG_ID", registrationId)
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        // A null message is ignored, so neither tracking nor navigation runs.
        if (message != null) {
            val extras = message.notificationExtras
            trackAppOpenNotification(extras, message.notificationTitle, message.notificationContent)
            handleSFPushMessage(context, extras)
        }
    }
}
