/*
 * Shared path-segment strings for links; VIDEO_RECORD holds two segments joined by a slash.
 */
package com.jalvetec.kt.module.router.core.link

object LinkConstants {
    /**
     * 首页
     */
    val HOME = "home"

    /**
     * 视频
     */
    val VIDEO = "video"

    /**
     * 录制
     */
    val VIDEO_RECORD = "video/record"

    /**
     * 小程序
     */
    val APPLET = "applet"

    /**
     * 应用名称 - 对话视频
     */
    val APP_NAME_AI_TALK = "对话视频"

}
