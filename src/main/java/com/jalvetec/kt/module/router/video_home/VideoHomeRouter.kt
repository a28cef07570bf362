/*
 * Opens the video home page and fetches its service provider through ARouterManager, using the
 * paths in VideoHomeConstants.
 */
package com.jalvetec.kt.module.router.video_home

import com.jalvetec.kt.module.router.core.ARouterManager

/**
 * 视频主页/工作台相关路由
 */
object VideoHomeRouter {

    fun startVideoHomeActivity() {
        ARouterManager.navigation<Any>(VideoHomeConstants.VIDEO_HOME)
    }

    fun getService(): VideoHomeService {
        return ARouterManager.navigation(VideoHomeConstants.SERVICE) as VideoHomeService
    }
}
