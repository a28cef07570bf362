/*
 * Top-level event helpers that send logout to StatisHelper and, on login, attach the user id to
 * crash reports.
 */
package com.jalvetec.business.sensors

import com.jalvetec.kt.module.base.app.KtModuleApp
import com.tencent.bugly.crashreport.CrashReport
import java.util.HashMap

fun eventSensorLogout() {
    StatisHelper.sensorLogoutEvent()
}

fun eventUToutiao(eventName: String?, params: HashMap<String, String>) {
}

fun eventUToutiaoPurchase(params: HashMap<String, String>) {
    val id = params["id"]
    val amount = params["amount"]
}

fun eventUToutiaoRegister(platform: String, result: Boolean) {
}

fun eventSensorLogin(userId: Long) {
    // The crash user id is set only when the app is not the Vinabot shell, and it is sent as the
    // decimal string of userId.
    if (!KtModuleApp.getInstance().isVinabotShell){
        CrashReport.setUserId(userId.toString())
    }
}

private const val TAG = "eventU"
