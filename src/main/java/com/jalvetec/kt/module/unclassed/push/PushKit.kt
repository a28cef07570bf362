package com.jalvetec.kt.module.unclassed.push

import android.content.Intent
import com.google.gson.Gson
import com.jalvetec.kt.module.entity.local.unclassed.PushDataBean
import com.jalvetec.push.platform.PushPlatform
import org.json.JSONObject

object PushKit {

    private const val KEY_SF_PUSH_DATA = "sf_data"
    private const val KEY_JPUSH_EXTRA = "JMessageExtra"

    /** The vendor push in use: none, this app starts no vendor SDK (its pushes come through JPush). */
    fun getPushPlatform(): PushPlatform = PushPlatform.UNKNOW

    /**
     * The link that a push opens when it starts the app: the sf_data of the intent (straight, or
     * in the n_extras of JPush's JMessageExtra), whose customized landing names it. Null for a plain
     * launch or a push that only opens the app.
     */
    fun getPushLinkData(intent: Intent): PushDataBean? {
        return try {
            val extras = intent.extras ?: return null
            val sfData = extras.getString(KEY_SF_PUSH_DATA)
                ?: extras.getString(KEY_JPUSH_EXTRA)?.let {
                    JSONObject(it).optJSONObject("n_extras")?.optString(KEY_SF_PUSH_DATA)
                }
            if (sfData.isNullOrEmpty()) return null
            val bean = Gson().fromJson(sfData, SensorReceiveBean::class.java)
            val link = bean?.customized?.linkUrl
            if (bean?.sf_landing_type == "CUSTOMIZED" && !link.isNullOrEmpty()) PushDataBean(link) else null
        } catch (e: Exception) {
            null
        }
    }
}
