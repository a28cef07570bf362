/*
 * Holds ARouter paths for the video creation group, all built on one host prefix.
 */
package com.jalvetec.kt.module.router.video_creation

object VideoCreationConstants {

    private const val HOST = "/video_creation"

    /**
     * Resolves to "/video_creation/service", which is in the same group as the page paths.
     */
    const val SERVICE = "$HOST/service"

    /**
     * 页面路由路径
     */
    object Path {
        //视频草稿箱
        const val VIDEO_DRAFT = "$HOST/VideoDraftActivity"

        //视频保存
        const val VIDEO_EXPORT_SAVE = "$HOST/VideoExportSaveActivity"

        //我的作品
        const val VIDEO_WORKS = "$HOST/VideoWorksActivity"

    }

}
