/*
 * Source kinds that decoders hand to their base constructor.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.data

enum class DecodeType {
    WEBP,
    GIF,
    APNG,
    VIDEO,
    VIDEO_BACKGROUND,
    VIDEO_FILTER,
    STATIC_IMAGE
}
