/*
 * Route paths for the badge select, single-badge main and carousel screens.
 */
package com.jalvetec.kt.module.router.badge

object BadgeConstants {
    private const val HOST = "/badge"
    object Path{
        const val BADGE_SELECT = "$HOST/badge_select"
        const val BADGE_MAIN = "$HOST/badge_main"
        const val BADGE_CAROUSEL = "$HOST/badge_carousel"
    }
}
