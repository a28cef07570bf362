/*
 * Wraps the single SharedPreferences instance fetched from UnclassedRouter's service when SPUtils
 * is first used. Every put commits with apply, which updates memory at once and writes to disk in
 * the background, so a following get sees the new value.
 */
package com.jalvetec.laihuacommon.utils

import android.content.SharedPreferences
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

object SPUtils {
    private val sPre: SharedPreferences = UnclassedRouter.service.getSharedPreferences()

    fun remove(key: String) {
        sPre.edit().remove(key).apply()
    }

    fun putInt(key: String, value: Int) {
        sPre.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        // As with every typed getter here, SharedPreferences throws ClassCastException if the key
        // was stored with a different type.
        return sPre.getInt(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        sPre.edit().putBoolean(key, value).apply()

    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sPre.getBoolean(key, defValue)
    }

    fun putString(key: String, value: String) {
        sPre.edit().putString(key, value).apply()
    }


    /**
     * A stored value can only be non-null through putString, but the null check still falls back
     * to defValue.
     */
    fun getString(key: String, defValue: String = ""): String {
        sPre.getString(key, defValue)?.let {
            return it
        }
        return defValue
    }

    fun putLong(key: String, value: Long) {
        sPre.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long = sPre.getLong(key, defValue)


    fun putFloat(key: String, value: Float) {
        sPre.edit().putFloat(key, value).apply()
    }

    fun getFloat(key: String, defValue: Float): Float {
        return sPre.getFloat(key, defValue)
    }

    fun getString(key: String) = getString(key, "")

}
