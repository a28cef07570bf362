/*
 * Route paths for the video home page and its service.
 */
package com.jalvetec.kt.module.router.video_home

object VideoHomeConstants {
    private const val HOST = "/videoHome"
    const val VIDEO_HOME = "$HOST/home"
    /**
     * 服务
     */
    const val SERVICE = "$HOST/service"
}
