/*
 * Tracks privilege tasks for each user in SharedPreferences under keys prefixed with the user id.
 * A key is marked done only once, and marking it adds its maxDay to a stored total of share days.
 * computeTotalShareTime lowers that total by one each time it is called and stops at zero. The
 * market-score task is granted only when sIsClickScore is set, the task is not done yet, and
 * enough time has passed since setClickScoreTime.
 */
package com.jalvetec.standard.ui.mine

import android.text.TextUtils
import android.util.Log

import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger

/**
 * 特权记录日志
 */
const val PRIVILEGE_TAG = "privilege"

/**
 * 存储点击事件
 */
private const val USER_DO_SCORE_TIME = "user_do_score_time"
private const val USER_TOTAL_TIME = "user_total_time"

var sIsClickScore = false
var sIsClickShareWorks = false
/**
 * 用户是否完成去评论任务
 */
fun isDoTaskGiveScore() = isDoTask(PrivilegeKey.MARKET_SCORE)

fun isDoTask(key: PrivilegeKey) = SPUtils.getBoolean(getUserKey(key.name), false)

fun setClickScoreTime() = SPUtils.putLong(getUserKey(USER_DO_SCORE_TIME), System.currentTimeMillis())

/**
 * True once at least ten times FkConstants.SECOND_1 has passed since the stored click time; if no
 * time was stored it falls back to 0, so the check passes.
 */
fun isScoreTimeEnough() = System.currentTimeMillis() - SPUtils.getLong(getUserKey(USER_DO_SCORE_TIME), 0) >= FkConstants.SECOND_1 * 10

fun saveUserMarketScore() {
    Log.d(PRIVILEGE_TAG, "trySaveMarketScore sIsClickScore : $sIsClickScore")
    Log.d(PRIVILEGE_TAG, "isDoTaskGiveScore : ${!isDoTaskGiveScore()}")
    Log.d(PRIVILEGE_TAG, "isScoreTimeEnough : ${isScoreTimeEnough()}")
    if (sIsClickScore && !isDoTaskGiveScore() && isScoreTimeEnough()) {
        JalvetecLogger.t(PRIVILEGE_TAG)
        JalvetecLogger.d("saveUserMarketScore : ")
        savePrivilegeKeyDate(PrivilegeKey.MARKET_SCORE)
    }
    // Cleared on every call, whether or not the task was granted, so a click counts for one check
    // only.
    sIsClickScore = false
}

fun savePrivilegeKeyDate(key: PrivilegeKey) {
    if (isDoTask(key)) {
        return
    }
    SPUtils.putBoolean(getUserKey(key.name), true)
    // For example, a stored total of 2 plus MARKET_SCORE's maxDay of 3 gives 5.
    SPUtils.putInt(getUserKey(USER_TOTAL_TIME), getTotalShareTime() + key.maxDay)
}

fun getTotalShareTime(): Int {
    val total = SPUtils.getInt(getUserKey(USER_TOTAL_TIME), 0)
    // A negative stored value is read as 0.
    return if (total >= 0) {
        total
    } else {
        0
    }
}

fun computeTotalShareTime() {
    val total = getTotalShareTime()
    if (total == 0) {
        return
    }
    SPUtils.putInt(getUserKey(USER_TOTAL_TIME), total - 1)
}

/**
 * Joins the user id and the key with no separator; user id 42 and "MARKET_SCORE" give
 * "42MARKET_SCORE".
 */
private fun getUserKey(key: String) : String {
    return TextUtils.concat(AccountUtils.getUserId().toString(), key).toString()
}
