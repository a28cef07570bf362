/*
 * Every accessor goes through one lazily opened private preferences file, so storage is untouched
 * until the first call, and Utils must have an application by then. Reading a key with a getter of
 * another type than it was stored with throws ClassCastException.
 */
package com.jalvetec.framework.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings: one SharedPreferences file of the application, read and written
 * by key. Writes are applied asynchronously; reads see them at once.
 */
object SPUtils {

    /**
     * Changing this name opens a different file, and values saved under the old name can no longer
     * be read.
     */
    const val SP_NAME = "jalvetec_sp"

    @JvmStatic
    val sPre: SharedPreferences by lazy {
        Utils.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, def: String = ""): String = sPre.getString(key, def) ?: def

    /**
     * A null value removes the key, as SharedPreferences.Editor does.
     */
    @JvmStatic
    fun putString(key: String, value: String?) = sPre.edit().putString(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false): Boolean = sPre.getBoolean(key, def)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sPre.edit().putBoolean(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = sPre.getInt(key, def)

    @JvmStatic
    fun putInt(key: String, value: Int) = sPre.edit().putInt(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, def: Long = 0L): Long = sPre.getLong(key, def)

    @JvmStatic
    fun putLong(key: String, value: Long) = sPre.edit().putLong(key, value).apply()

    /**
     * The returned set must not be modified under SharedPreferences rules, so copy it before
     * changing it.
     */
    @JvmStatic
    fun getStringSet(key: String, def: Set<String>): Set<String> = sPre.getStringSet(key, def) ?: def

    @JvmStatic
    fun putStringSet(key: String, value: Set<String>) = sPre.edit().putStringSet(key, value).apply()

    @JvmStatic
    fun remove(key: String) = sPre.edit().remove(key).apply()
}
