/*
 * Handles the voice-selection result for a suspended caller. On success with data, it parses the
 * returned JSON into a speaker bean, logs the speaker's name and stores the bean as the activity's
 * audio. It then resumes the continuation.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.content.Intent
import com.google.gson.Gson
import com.jalvetec.cls.CLSLogger
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PPTPreviewActivityVoiceChangeResult(
    private val continuation: Continuation<Unit>,
    private val activity: PPTPreviewActivity
) : (Boolean, Intent?) -> Unit {

    override fun invoke(success: Boolean, data: Intent?) {
        // A failed result, null intent or missing extra keeps the previous audio; if Gson throws
        // while parsing, the resume below is not reached.
        if (success && data != null) {
            data.getStringExtra("dubSelectResultJson")?.let { resultJson ->
                val aiSpeakerBean = Gson().fromJson(resultJson, AiSpeakerBean::class.java)
                CLSLogger.writeToLog("选择了配音 ${aiSpeakerBean.sourceName}")
                activity.data.audioConfig.audio = aiSpeakerBean
            }
        }
        // Resume the waiting coroutine whether or not a voice was picked
        continuation.resume(Unit)
    }
}
