/*
 * Declares push access: a registration ID and link data from an Intent, both nullable, plus a
 * settable message count and a notification flag.
 */
package com.jalvetec.kt.module.router.unclassed.service

import android.content.Context
import android.content.Intent

import com.jalvetec.kt.module.entity.local.unclassed.PushDataBean

interface IPush {

    fun getJPushRegistrationID(context: Context): String?

    fun getPushLinkData(intent: Intent): PushDataBean?

    fun setPushMsgNum(msgNum: Int)

    fun getPushMsgNum(): Int

    var isReceiveNotification: Boolean

}
