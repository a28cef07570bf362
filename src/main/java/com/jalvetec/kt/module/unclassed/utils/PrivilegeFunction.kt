/*
 * Keeps per-user privilege state in SPUtils: a done flag for each PrivilegeKey, a score-click
 * timestamp and a running total. Every stored key starts with the current AccountUtils.userId, so
 * each account has its own values. A key that is marked done adds its maxDay to the total, and
 * computeTotalShareTime lowers the total by one on each call.
 */
package com.jalvetec.kt.module.unclassed.utils

import android.text.TextUtils
import android.util.Log
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger

const val PRIVILEGE_TAG = "privilege"

fun isDoTaskGiveScore(): Boolean {
    return isDoTask(PrivilegeKey.MARKET_SCORE)
}

fun isDoTask(key: PrivilegeKey): Boolean {
    val userId = getUserKey(key.name)
    return SPUtils.getBoolean(userId, false)
}

fun setClickScoreTime() {
    val userId = getUserKey(USER_DO_SCORE_TIME)
    SPUtils.putLong(userId, System.currentTimeMillis())
}

fun isScoreTimeEnough(): Boolean {
    val userId = getUserKey(USER_DO_SCORE_TIME)
    val timestamp = SPUtils.getLong(userId, 0L)
    // With no stored timestamp the default of 0 makes the gap very large, so this returns true
    // until setClickScoreTime has run.
    return System.currentTimeMillis() - timestamp >= FkConstants.SECOND_1 * 10
}

var sIsClickScore = false
var sIsClickShareWorks = false

fun saveUserMarketScore() {
    Log.d(PRIVILEGE_TAG, "trySaveMarketScore sIsClickScore : $sIsClickScore")
    Log.d(PRIVILEGE_TAG, "isDoTaskGiveScore : ${!isDoTaskGiveScore()}")
    Log.d(PRIVILEGE_TAG, "isScoreTimeEnough : ${isScoreTimeEnough()}")
    // MARKET_SCORE is granted only when a click was flagged, the task is not yet done and enough
    // time has passed since the click.
    if (sIsClickScore && !(isDoTaskGiveScore()) && isScoreTimeEnough()) {
        JalvetecLogger.d("saveUserMarketScore : ")
        savePrivilegeKeyDate(PrivilegeKey.MARKET_SCORE)
    }
    // Reset on every call, so one click is judged at most once.
    sIsClickScore = false
}

fun savePrivilegeKeyDate(key: PrivilegeKey) {
    // Each key adds to the total at most once per user: a total of 2 plus MARKET_SCORE (maxDay 3)
    // gives 5, and a second call leaves it at 5.
    if (isDoTask(key)) return
    SPUtils.putBoolean(getUserKey(key.name), true)
    val totalShareTime = getTotalShareTime() + key.maxDay
    SPUtils.putInt(getUserKey(USER_TOTAL_TIME), totalShareTime)
}

fun getTotalShareTime(): Int {
    var totalShareTime = SPUtils.getInt(getUserKey(USER_TOTAL_TIME), 0)
    if (totalShareTime < 0) totalShareTime = 0
    return totalShareTime
}

fun computeTotalShareTime() {
    val totalShareTime = getTotalShareTime()
    // The total stops at zero, so 1 becomes 0 and later calls leave it at 0.
    if (totalShareTime == 0) return
    SPUtils.putInt(getUserKey(USER_TOTAL_TIME), totalShareTime - 1)
}

private const val USER_TOTAL_TIME = "user_total_time"
private const val USER_DO_SCORE_TIME = "user_do_score_time"
private fun getUserKey(key: String): String {
    // There is no separator, so user 42 and MARKET_SCORE give the key "42MARKET_SCORE".
    return TextUtils.concat(AccountUtils.userId.toString(), key).toString()
}
