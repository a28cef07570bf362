/*
 * Opens the three badge screens through ARouterManager. Each call passes an image list under
 * "images" and an int source under "enterSource".
 */
package com.jalvetec.kt.module.router.badge

import com.jalvetec.kt.module.router.core.ARouterManager

object BadgeRouter {
    // 进入徽章选择页
    fun startBadgeActivity(images: ArrayList<String> = arrayListOf(),enterSource: Int = 0){
        // Takes non-null image strings, while the two editor routes below accept nulls.
        ARouterManager.navigation<Any>(BadgeConstants.Path.BADGE_SELECT, "images" to images,"enterSource" to enterSource)
    }

    // 进入单徽章编辑页
    fun startBadgeSingleActivity(images: ArrayList<String?> = arrayListOf(),enterSource: Int = 0){
        ARouterManager.navigation<Any>(BadgeConstants.Path.BADGE_MAIN, "images" to images,"enterSource" to enterSource)
    }

    // 进入多徽章编辑页
    fun startBadgeMultiActivity(images: ArrayList<String?> = arrayListOf(),enterSource: Int = 0){
        // Same extras as the single-badge editor; only the route differs.
        ARouterManager.navigation<Any>(BadgeConstants.Path.BADGE_CAROUSEL, "images" to images,"enterSource" to enterSource)
    }
}
