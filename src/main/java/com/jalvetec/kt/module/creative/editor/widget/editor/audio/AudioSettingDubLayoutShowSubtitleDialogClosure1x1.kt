/*
 * Result callback that discards the Intent and calls the layout's onVipOpenResult only when
 * success is true.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.content.Intent

internal class AudioSettingDubLayoutShowSubtitleDialogClosure1x1(private val layout: AudioSettingDubLayout) :
    (Boolean, Intent?) -> Unit {
    override fun invoke(success: Boolean, data: Intent?) {
        if (success) {
            layout.onVipOpenResult()
        }
    }
}
