/*
 * Pairs one finished frame's index with the whole source's frame metadata.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.data

data class DecodeProgress(
    val frameIndex: Int,
    val frameData: FrameData
)
