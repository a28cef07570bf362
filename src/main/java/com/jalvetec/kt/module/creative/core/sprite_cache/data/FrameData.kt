package com.jalvetec.kt.module.creative.core.sprite_cache.data

/**
 * @param frameCount  帧图个数
 * @param loopCount   循环次数
 * @param durationMs  总时长 毫秒
 */
data class FrameData(
    val width: Int,
    val height: Int,
    val frameCount: Int,
    val loopCount: Int,
    val durationMs: Int
)
