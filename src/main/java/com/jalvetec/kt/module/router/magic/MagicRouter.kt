/*
 * Opens the AI photo page, and gets MagicService by navigating to its service path with no extras
 * and casting the result.
 */
package com.jalvetec.kt.module.router.magic

import com.jalvetec.kt.module.router.core.ARouterManager

object MagicRouter {

    fun startMagicPhotoActivity() {
        ARouterManager.navigation<Any>(MagicConstants.Path.AI_PHOTO, *arrayOf())
    }

    /**
     * 获取 [MagicService]
     */
    fun getMineService(): MagicService {
        return ARouterManager.navigation(MagicConstants.Service.ASSETS, *arrayOf()) as MagicService
    }
}
