/*
 * Builds ARouterNavigation objects for the video draft, works and export-save pages. For
 * export-save it also passes the export path and title as named pairs.
 */
package com.jalvetec.kt.module.router.video_creation

import com.jalvetec.kt.module.router.core.ARouterNavigation

import kotlin.Pair

object VideoCreationRouter {


    /*
     * 跳转到草稿箱
     */
    fun startVideoDraft(): ARouterNavigation{
        return ARouterNavigation(VideoCreationConstants.Path.VIDEO_DRAFT)
    }

    /*
     * 跳转到我的作品
     */
    fun startVideoWorks(): ARouterNavigation {
        return ARouterNavigation(VideoCreationConstants.Path.VIDEO_WORKS)
    }

    /*
     * 跳转到视频保存主页
     * @param path：保存的路径
     * @param title：标题
     */
    fun startVideoExportSave(path: String, title: String?): ARouterNavigation {
        // Passes the path under the key "data" and the nullable title under "TOOLS_TITLE"; the
        // receiving page reads them by these exact keys.
        return ARouterNavigation(VideoCreationConstants.Path.VIDEO_EXPORT_SAVE, Pair("data", path), Pair("TOOLS_TITLE", title))
    }
}
