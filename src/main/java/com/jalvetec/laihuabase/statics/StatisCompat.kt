/*
 * Two eventU overloads log the event name and parameters, then pass the event to
 * StatisHelper.onEvent, which sends it to Umeng. The sensor login and logout functions pass
 * straight to StatisHelper with no logging.
 */
package com.jalvetec.laihuabase.statics

import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject

private const val TAG = "eventU"

/**
 * Counts a user event in the analytics, with its parameters when there are some.
 */
fun eventU(eventName: String?) {
    JalvetecLogger.t(TAG)
    JalvetecLogger.d("eventU $eventName")
    // A null or blank name is dropped inside StatisHelper.onEvent, after the log line above has
    // already been written.
    StatisHelper.onEvent(eventName)
}

fun eventU(eventName: String?, params: Map<String, String>?) {
    JalvetecLogger.t(TAG)
    JalvetecLogger.d("eventU $eventName and params is ${params}: ")
    StatisHelper.onEvent(eventName, params)
}

fun eventUToutiao(eventName: String?, params: HashMap<String, String>) {
    JalvetecLogger.t(TAG)
    JalvetecLogger.d("eventU $eventName and params is ${params}: ")
    val maps = JSONObject()
    params.forEach {
        maps.put(it.key, it.value)
    }
}

fun eventUToutiaoRegister(platform: String, result: Boolean) {

}

fun eventUToutiaoPurchase(params: HashMap<String, String>) {
    val id = params["id"]
    val amount = params["amount"]
}

fun eventSensorLogin(userId: Long, pushType: String, pushId: String) {
    StatisHelper.sensorLoginEvent(userId, pushType, pushId)
}

fun eventSensorLogout() {
    StatisHelper.sensorLogoutEvent()
}
