/*
 * A key-value settings store kept as config rows in a database, with every value held as a string.
 * Reads look up the single row for a key through the DAO set in setup and parse its value,
 * returning the default when the row is absent. Every writer funnels through one upsert that
 * stores value.toString(), and the JSON helpers layer Gson over the string pair.
 */
package com.jalvetec.laihuabase.utils

import android.content.Context
import com.google.gson.Gson
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.kt.module.database.dao.ConfigEntityDao
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.ConfigEntity
import java.lang.reflect.Type

object ConfigUtils {

    private var mDao: ConfigEntityDao? = null
    private val mGson = Gson()
    /**
     * Version stamped on newly created rows; setup replaces it with the app's version name.
     */
    private var mAppVersion = "5.8.0"

    /**
     * Reads and remove go through mDao, which stays null until this runs; before then every getter
     * returns its default and remove does nothing.
     */
    fun setup(context: Context){
        mAppVersion = AppUtils.getAppVersionName()
        mDao = DaoManager.instance.session.configEntityDao
    }

    private fun query(key: String): ConfigEntity? {
        // Any exception from the lookup is turned into null, so callers treat the key as absent.
        return mDao?.queryBuilder()?.where(ConfigEntityDao.Properties.Key.eq(key))?.run {
            try {
                uniqueOrThrow()
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun insert(key: String, value: Any) {
        // An existing row is updated in place and keeps its createTime and version; only a new row
        // gets those stamped.
        val config = query(key)?: ConfigEntity().apply {
            createTime = System.currentTimeMillis()
            version = mAppVersion
            this.key = key
        }
        config.apply {
            updateTime = System.currentTimeMillis()
            this.value = value.toString()
        }
        DaoManager.instance.session.insertOrReplace(config)
    }

    fun <T>putJson(key: String, obj: T){
        putString(key, mGson.toJson(obj))
    }

    /**
     * classz carries the full target type, such as a Gson TypeToken type for a generic list;
     * unparseable JSON is logged and yields null.
     */
    fun <T>getJson(key: String, classz: Type): T?{
        return getString(key, null)?.run {
            try {
                mGson.fromJson<T>(this, classz)
            }catch (e: Exception){
                e.printStackTrace()
                null
            }
        }
    }

    fun getString(key: String, defaultValue: String?): String? {
        return query(key)?.run {
            // A stored row whose value is null also yields defaultValue.
            value?: defaultValue
        }?: defaultValue
    }

    fun putString(key: String, value: String) {
        insert(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return query(key)?.run {
            // Any stored text other than "true" in any letter case reads as false, not as
            // defaultValue.
            value.toBoolean()
        }?: defaultValue
    }

    fun putBoolean(key: String, value: Boolean) {
        insert(key, value)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return query(key)?.run {
            try {
                // Unparseable text such as "12a" falls back to defaultValue instead of throwing.
                value.toInt()
            }catch (e: Exception){
                defaultValue
            }
        }?: defaultValue
    }

    fun putInt(key: String, value: Int) {
        insert(key, value)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return query(key)?.run {
            try {
                value.toLong()
            }catch (e: Exception){
                defaultValue
            }
        }?: defaultValue
    }

    fun putLong(key: String, value: Long) {
        insert(key, value)
    }

    /**
     * Removing a key that has no row does nothing.
     */
    fun remove(key: String) {
        val config = query(key)
        if (config != null) {
            mDao?.delete(config)
        }
    }
}
