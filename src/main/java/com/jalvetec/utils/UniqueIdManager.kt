/*
 * Supplies a device identifier: the Android ID kept in SPUtils when usable, otherwise a random
 * UUID created once, persisted and cached in memory.
 */
package com.jalvetec.utils

import android.provider.Settings
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import java.util.UUID

object UniqueIdManager {

    private const val PREFS_KEY_LOCAL_ANDROID_ID = "local_android_id"

    /**
     * Returns the account id as text only while logged in, else null.
     */
    private fun getLoggedInUserId(): String? {
        return if (AccountUtils.hasLogined()) {
            AccountUtils.userId.toString()
        } else null
    }

    /**
     * The system value is read once and then served from preferences; a blank value or the fixed
     * value compared below gives null, so getUniqueId falls back to the UUID.
     */
    private fun getAndroidId(): String? {
        val context = KtModuleApp.instance.application
        var system_id = SPUtils.getString(PREFS_KEY_LOCAL_ANDROID_ID)
        if (system_id.isEmpty()) {
            JalvetecLogger.d("UniqueIdManager__", "getAndroidId: $system_id")
            system_id =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)!!
            SPUtils.putString(PREFS_KEY_LOCAL_ANDROID_ID, system_id)
        }
        return if (system_id.isBlank() || system_id == "9774d56d682e549c") {
            null
        } else {
            system_id
        }
    }

    /**
     * Synchronized so concurrent first calls cannot create and persist two different UUIDs; once
     * cachedUUID is set, preferences are no longer read.
     */
    @Synchronized
    private fun getOrCreateUUID(): String {
        return cachedUUID ?: run {
            val prefs = SPUtils.getString(PREFS_KEY_UUID, "")
            val uuid = if (prefs.isNullOrBlank()) {
                val newUUID = UUID.randomUUID().toString()
                SPUtils.putString(PREFS_KEY_UUID, newUUID); newUUID
            } else prefs
            cachedUUID = uuid
            uuid
        }
    }

    fun getUniqueId(): String {
        return getAndroidId() ?: getOrCreateUUID()
    }

    private const val PREFS_FILE = "device_id_prefs"

    private const val PREFS_KEY_UUID = "uuid"

    private var cachedUUID: String? = null // 存储生成的唯一UUID（无法获取Android ID时使用）


}
