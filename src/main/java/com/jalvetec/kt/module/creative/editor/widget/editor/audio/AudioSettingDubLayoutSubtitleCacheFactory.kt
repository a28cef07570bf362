/*
 * Stateless singleton that returns a new, empty mutable map from SubtitleCacheData to Subtitle on
 * every call.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle

internal object AudioSettingDubLayoutSubtitleCacheFactory :
    () -> MutableMap<AudioSettingDubLayout.SubtitleCacheData, Subtitle> {
    override fun invoke(): MutableMap<AudioSettingDubLayout.SubtitleCacheData, Subtitle> {
        return mutableMapOf()
    }
}
