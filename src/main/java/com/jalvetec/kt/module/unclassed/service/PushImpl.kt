/*
 * Implements IPush by delegating to JPushInterface, PushKit and static fields on NewJPushReceiver,
 * and holds no state of its own.
 */
package com.jalvetec.kt.module.unclassed.service

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.JPushInterface

import com.jalvetec.kt.module.entity.local.unclassed.PushDataBean
import com.jalvetec.kt.module.router.unclassed.service.IPush
import com.jalvetec.kt.module.unclassed.push.NewJPushReceiver
import com.jalvetec.kt.module.unclassed.push.PushKit

class PushImpl : IPush {
    override fun getJPushRegistrationID(context: Context): String {
        return JPushInterface.getRegistrationID(context)
    }

    /**
     * Reads and writes a flag held by NewJPushReceiver, so a change made here is seen by that
     * class and by every other PushImpl instance.
     */
    override var isReceiveNotification: Boolean
        get() = NewJPushReceiver.sIsReceiveNotification
        set(isReceiveNotification) {
            NewJPushReceiver.sIsReceiveNotification = isReceiveNotification
        }

    override fun getPushLinkData(intent: Intent): PushDataBean? {
        return PushKit.getPushLinkData(intent)
    }

    override fun getPushMsgNum(): Int {
        return NewJPushReceiver.mMsgNum
    }

    /**
     * Overwrites the stored count instead of adding to it.
     */
    override fun setPushMsgNum(messageNum: Int) {
        NewJPushReceiver.mMsgNum = messageNum
    }

}
