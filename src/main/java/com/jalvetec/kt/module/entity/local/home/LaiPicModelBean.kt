/*
 * Describes one picture model by URL, local flag, ratio setting, scale and a mutable index.
 */
package com.jalvetec.kt.module.entity.local.home

data class LaiPicModelBean(
    val url: String,
    val isLocal: Boolean,
    val keepRatio: Boolean,
    val scale: Float,
    var index: Int
) {
    val type: String
        get() {
            // Matches the URL's ending case-insensitively, so "a.WEBP" gives WebP, but
            // "a.webp?v=1" gives Unknown.
            return when {
                url.endsWith("webp",true) -> "WebP"
                url.endsWith("json",true) -> "Lottie"
                else -> "Unknown"
            }
        }
}
