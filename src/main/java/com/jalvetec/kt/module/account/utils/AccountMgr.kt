/*
 * Keeps a failure counter and the stored user record in SPUtils, all through static companion
 * methods. addRetryCount counts failures and stamps when the first one happened. canRetry allows
 * attempts while the count is below getMaxRetryCount, and clears the counter once
 * getRetryTimeLimit has passed since that stamp. The user record is kept as Gson JSON under one
 * key, and saving or clearing it also sets or removes the CLSLogger userId field.
 */
package com.jalvetec.kt.module.account.utils

import com.google.gson.Gson
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.cls.CLSLogger
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.entity.http.user.UserEntity

class AccountMgr {

    companion object {
        private const val ACCOUNT_KEY = "AccountMgr"
        private val mGson = Gson()

        fun getRetryCount() = SPUtils.getInt("account_error_count", 0)

        fun addRetryCount() {
            var count = getRetryCount()
            // Only the first failure of a window stamps the time, so the window is measured from
            // that failure, not from the latest one.
            if (count == 0) {
                SPUtils.putLong("account_error_time", System.currentTimeMillis())
            }
            SPUtils.putInt("account_error_count", ++count)
        }

        fun getRetryTimeLimit(): Int {
            if (!UrlHelper.isRelease) {
                return FkConstants.MINUTE_1
            }
            return FkConstants.MINUTE_10 * 3
        }

        fun canRetry(): Boolean {
            val lastTime = SPUtils.getLong("account_error_time", -1)
            val currentTime = System.currentTimeMillis()
            val currentCount = getRetryCount()
            val maxCount = getMaxRetryCount()
            // An unset time is -1, so the difference is at least currentTime + 1 and the counter
            // is reset. Example: with five failures inside the limit, 5 < 5 is false and retrying
            // is refused.
            if (currentTime - lastTime >= getRetryTimeLimit()) {
                resetRetryCount()
                return true
            }
            return currentCount < maxCount
        }

        fun resetRetryCount() {
            SPUtils.putLong("account_error_time", -1)
            SPUtils.putInt("account_error_count", 0)
        }

        fun getMaxRetryCount(): Int {
            return 5
        }

        fun getAccountInfo(): UserEntity? {
            val jsonString = SPUtils.getString(ACCOUNT_KEY)
            // A parse failure is caught and becomes null instead of throwing.
            return try {
                mGson.fromJson(jsonString, UserEntity::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun saveAccountInfo(entity: UserEntity) {
            val jsonStr = mGson.toJson(entity)
            SPUtils.putString(ACCOUNT_KEY, jsonStr)
            CLSLogger.setInfoParam("userId", entity.getVisibleId())
        }

        fun cleanAccountInfo() {
            SPUtils.remove(ACCOUNT_KEY)
            CLSLogger.removeInfo("userId")
        }

        fun isBindPhone(): Boolean {
            val info = getAccountInfo()
            // A null record or null phone makes this comparison false, as does any length other
            // than 11.
            if (info?.phone?.length == 11) {
                return true
            }
            return false
        }
    }
}
