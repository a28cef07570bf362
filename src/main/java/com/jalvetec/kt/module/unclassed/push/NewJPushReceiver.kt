package com.jalvetec.kt.module.unclassed.push

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

/**
 * JPush's receiver of this module: it keeps whether a notification came in and how many since the
 * last one was opened (read and written through PushImpl); opening one clears both.
 */
class NewJPushReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        sIsReceiveNotification = false
        mMsgNum = 0
    }

    companion object {
        var sIsReceiveNotification = false
        var mMsgNum = 0
    }
}
