/*
 * Lists the two output resolutions, each carrying its quality number 1080 or 720.
 */
package com.jalvetec.kt.module.creative.core.model.bean

enum class AiTalkQuality(val quality: Int) {
    RESOLUTION_1080P(1080),
    RESOLUTION_720P(720)
}
