/*
 * Bundles one render request: output path, template, subtitle tracks and duration, with a
 * resolution string that picks the portrait frame size.
 */
package com.jalvetec.kt.module.creative.core.model.bean

import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel

data class AiTalkRenderModel(
    val renderPath: String,
    val model: TemplateModel,
    val subtitles: List<AiTalkAudioSubtitle>,
    var videoDuration: Long,
    val removeWaterMask: Boolean = false,
    val useHardwareAccelerated: Boolean = false,
    val resolution: String = RESOLUTION_720P
) {
    /**
     * Only an exact "1080P" match gives 1080; "1080p" or any other string gives 720.
     */
    val videoWidth: Int get() {
        return if (resolution == RESOLUTION_1080P) 1080 else 720
    }
    /**
     * Pairs with videoWidth to give 1080×1920 or 720×1280.
     */
    val videoHeight: Int get() {
        return if (resolution == RESOLUTION_1080P) 1920 else 1280
    }

    companion object {
        const val RESOLUTION_1080P = "1080P"
        const val RESOLUTION_720P = "720P"
        const val fps = 25
    }
}
