/*
 * Records when each screen was last entered, storing the time in milliseconds in the
 * jalvetec_kt_pref SharedPreferences file, and reads those times back. init has to run first,
 * because until then each enter call does nothing and each getter returns null. Each enter and get
 * pair shares one key constant.
 */
package com.jalvetec.utils

import android.content.Context
import android.content.SharedPreferences

object PageRecord {

    /**
     * This stays null until init receives a non-null context, and calling init with null sets it
     * back to null.
     */
    private var sp: SharedPreferences? = null

    private const val KEY_DESIGN = "lastTimeForDesignEditor"

    private const val KEY_SOOM = "lastTimeForSoomEditor"

    private const val KEY_KT_ANIM = "lastTimeForKtAnimEditor"

    private const val KEY_TAKE_PHOTO = "lastTimeForTakePhoto"

    private const val KEY_AI_TALK = "lastTimeForAITake"

    private const val KEY_AI_PPT = "lastTimeForAIPPT"

    fun init(context: Context?) {
        sp = context?.getSharedPreferences("jalvetec_kt_pref", Context.MODE_PRIVATE)
    }

    fun enterTheDesignEditor() {
        sp?.edit()?.run {
            // Overwrites the previous visit time, and apply() saves it asynchronously.
            putLong(KEY_DESIGN, System.currentTimeMillis())
            apply()
        }
    }

    fun enterTheSoomEditor() {
        sp?.edit()?.run {
            putLong(KEY_SOOM, System.currentTimeMillis())
            apply()
        }
    }

    fun enterTheKtAnimEditor() {
        sp?.edit()?.run {
            putLong(KEY_KT_ANIM, System.currentTimeMillis())
            apply()
        }
    }

    fun enterTheTakePhoto() {
        sp?.edit()?.run {
            putLong(KEY_TAKE_PHOTO, System.currentTimeMillis())
            apply()
        }
    }

    fun enterTheAiTalk() {
        sp?.edit()?.run {
            putLong(KEY_AI_TALK, System.currentTimeMillis())
            apply()
        }
    }

    fun enterTheAIPPT() {
        sp?.edit()?.run {
            putLong(KEY_AI_PPT, System.currentTimeMillis())
            apply()
        }
    }

    fun getLastTimeForKtAnimEditor(): Long? {
        // A missing key reads as the default -1, which takeIf turns into null, so callers see null
        // for a screen that was never entered.
        return sp?.getLong(KEY_KT_ANIM, -1)?.takeIf { it != -1L }
    }

    fun getLastTimeForSoomEditor(): Long? {
        return sp?.getLong(KEY_SOOM, -1)?.takeIf { it != -1L }
    }

    fun getLastTimeForDesignEditor(): Long? {
        return sp?.getLong(KEY_DESIGN, -1)?.takeIf { it != -1L }
    }

    fun getLastTimeForTakePhoto(): Long? {
        return sp?.getLong(KEY_TAKE_PHOTO, -1)?.takeIf { it != -1L }
    }

    fun getLastTimeForAiTalk(): Long? {
        return sp?.getLong(KEY_AI_TALK, -1)?.takeIf { it != -1L }
    }

    fun getLastTimeForAIPPT(): Long? {
        return sp?.getLong(KEY_AI_PPT, -1)?.takeIf { it != -1L }
    }
}
