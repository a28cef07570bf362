/*
 * Stores a chosen language code in private SharedPreferences and turns it into the locale the app
 * runs with. getLanguage reads the stored code only when KtModuleApp reports isVinabotShell;
 * otherwise it is fixed at zh-CN. updateAppLanguage maps that code onto the process default locale
 * and the context's resources, and restartApplication relaunches the launcher activity in a new
 * process.
 */
package com.jalvetec.utils

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.jalvetec.kt.module.base.app.KtModuleApp

import java.util.Locale

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LanguageManager {
    private const val PREFS_NAME = "language_prefs"
    private const val KEY_LANGUAGE = "selected_language"

    private lateinit var sharedPreferences: SharedPreferences

    private fun getSharedPreferences(context: Context): SharedPreferences {
        // The preferences of the first context passed in are cached, and the context argument is
        // ignored on every later call.
        if (!::sharedPreferences.isInitialized) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
        return sharedPreferences
    }

    fun setLanguage(languageCode: String) {
        val editor = getSharedPreferences(KtModuleApp.instance.application).edit()
        editor.putString(KEY_LANGUAGE, languageCode)
        editor.apply()
    }

    fun getLanguage(): String {
        val language = if (KtModuleApp.instance.isVinabotShell) {
            getSharedPreferences(KtModuleApp.instance.application).getString(KEY_LANGUAGE, "")
        } else {
            "zh-CN"
        }
        // An unset key comes back as the empty string, which updateAppLanguage treats like any
        // unlisted code.
        return language ?: ""
    }

    fun isChineseLanguage(): Boolean {
        return getLanguage() == "zh-CN"
    }

    fun updateAppLanguage(context: Context): Context {
        val language = getLanguage()
        // The code "in" becomes Indonesian for Indonesia, and any unlisted code keeps whatever
        // default locale the process already has.
        val locale = when (language) {
            "zh-CN" -> Locale.SIMPLIFIED_CHINESE
            "en" -> Locale.ENGLISH
            "in" -> Locale("in", "ID")
            else -> Locale.getDefault()
        }

        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)


        context.createConfigurationContext(configuration)

        val resources = context.resources
        val displayMetrics = resources.displayMetrics

        // Writes the locale into this context's Resources in place, which makes string lookups
        // resolve in the chosen language, and the same context is returned.
        resources.updateConfiguration(configuration, displayMetrics)

        return context
    }


    fun restartApplication(context:Context) {
        MainScope().launch {
            // Runs on the main thread after a one-second wait, and any failure to build or start
            // the launch intent is only printed, so the process keeps running.
            delay(1000)
            try {
                val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
                val restartIntent = Intent.makeRestartActivityTask(intent.component)
                context.startActivity(restartIntent)
                Runtime.getRuntime().exit(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
