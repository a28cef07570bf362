/*
 * A mutable data holder for content placed into a template: its source, geometry, opacity, timing,
 * and loop and mute settings.
 */
package com.jalvetec.kt.module.creative.core.model

data class FillContent(
    var url: String,
    var resourceId: String? = null,
    var fileType: Int = 18,
    var offsetX: Float = 0f,
    var offsetY: Float = 0f,
    var width: Float = 0f,
    var height: Float = 0f,
    var rotation: Float = 0f,
    var opacity: Int = 0,
    var isFlip: Boolean = false,
    var startTime: Long = 0L,
    var duration: Long = 0L,
    var isLoop: Boolean = false,
    var isMute: Boolean = false,
    var numberOfLoops: Int = 0
) {
    /**
     * Creates an instance with an empty url and all other fields at their defaults.
     */
    constructor() : this("")

    /**
     * Compared against the VIDEO constant, so the default fileType counts as video only if that
     * constant equals it.
     */
    fun isVideo(): Boolean = fileType == com.jalvetec.kt.module.entity.constants.ElementFileType.VIDEO.type
}
