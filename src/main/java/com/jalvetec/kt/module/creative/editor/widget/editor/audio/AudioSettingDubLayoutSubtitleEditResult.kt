/*
 * Result callback that passes the returned Intent to onSubtitleEditBack whenever it is non-null,
 * whatever the success flag.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.content.Intent

internal class AudioSettingDubLayoutSubtitleEditResult(private val layout: AudioSettingDubLayout) :
    (Boolean, Intent?) -> Unit {
    override fun invoke(success: Boolean, data: Intent?) {
        data?.let {
            layout.onSubtitleEditBack(data)
        }
    }
}
