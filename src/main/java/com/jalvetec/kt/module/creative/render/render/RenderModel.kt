/*
 * Carries the options for one video render and derives the portrait frame size from the resolution
 * string, which the width and height extensions swap for horizontal templates; videoDuration and
 * titleDuration are mutable so they can be set after construction.
 */
package com.jalvetec.kt.module.creative.render.render

import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel

data class RenderModel(
        val title: String,
        val renderPath: String,
        val coverPath: String,
        val tempFolder: String,
        val model: TemplateModel,
        var videoDuration: Long,
        val videoId: String,
        var titleDuration: Float = 0f,
        val removeWaterMask: Boolean = false,
        val userName: String,
        val isSetCover: Boolean = false,
        val enableSound: Boolean = true,
        val useHardwareAccelerated:Boolean = false,
        val resolution: String = RESOLUTION_720P,
) {
        companion object {
                const val RESOLUTION_720P = "720P"
                const val RESOLUTION_1080P = "1080P"
                const val fps = 25
        }

        /**
         * Any resolution other than exactly "1080P", including an unknown string, falls back to
         * 720 wide by 1280 high.
         */
        val videoWidth: Int get() = if(resolution == RESOLUTION_1080P) 1080 else 720
        val videoHeight: Int get() = if(resolution == RESOLUTION_1080P) 1920 else 1280
}

/**
 * Only the exact value "Horizontal" swaps the axes, so a 1080P horizontal template gives 1920 wide
 * by 1080 high.
 */
val RenderModel.width: Int
        get() = if(model.optimized == "Horizontal") videoHeight else videoWidth

val RenderModel.height: Int
        get() = if(model.optimized == "Horizontal") videoWidth else videoHeight
