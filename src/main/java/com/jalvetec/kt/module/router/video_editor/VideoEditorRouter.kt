/*
 * Builds ARouterNavigation requests for the editor's import, audio extraction, cut and edit pages,
 * and also fetches the editor service provider. Each builder pairs one path from
 * VideoEditorConstants.Path with its extras. The cut and edit builders record a start-edit event
 * before they return. That event fires when the request is built, whether or not the navigation is
 * started later.
 */
package com.jalvetec.kt.module.router.video_editor

import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.ARouterNavigation
import com.jalvetec.operations.sensor.trackEventStartEdit

/**
 * 编辑相关路由
 */
object VideoEditorRouter {

    /**
     * 构建导入视频界面
     */
    fun buildVideoImportPage(
        toolsId: Int? = null,
        pageSource: String? = "视频剪辑",
    ) : ARouterNavigation {
        // A null toolsId is not dropped; it is still paired with TOOLS_ID and passed on, and a
        // null pageSource is handled the same way.
        return ARouterNavigation(
            VideoEditorConstants.Path.VIDEO_IMPORT,
            VideoEditorConstants.Extra.TOOLS_ID to toolsId,
            VideoEditorConstants.Extra.SENSORS_SOURCE to pageSource,
        )
    }

    /**
     * 构建提取音频界面
     */
    fun buildAudioExtractPage(
        intoType: Int? = null,
        sensorsName: String? = null
    ): ARouterNavigation {
        return ARouterNavigation(
            VideoEditorConstants.Path.AUDIO_EXTRACT,
            VideoEditorConstants.Extra.KEY_INTO_TYPE to intoType,
            VideoEditorConstants.Extra.SENSORS_SOURCE to sensorsName
        )
    }

    /**
     * 构建截取界面
     */
    fun buildVideoCutePage(path: String, maxDurationMs: Long) : ARouterNavigation {
        trackEventStartEdit("剪辑", "剪辑")
        return ARouterNavigation(
            VideoEditorConstants.Path.VIDEO_CUTE,
            VideoEditorConstants.Extra.KEY_VIDEO_PATH to path,
            VideoEditorConstants.Extra.KEY_VIDEO_MAX_DURATION to maxDurationMs
        )
    }

    /**
     * 构建编辑页面
     */
    fun buildEditPage(
        toolsId: Int? = null,
        pageSource: String = "视频剪辑"
    ) : ARouterNavigation {
        // Unlike buildVideoCutePage, pageSource here is non-null and defaults to the same label.
        trackEventStartEdit("剪辑", "剪辑")
        return ARouterNavigation(
            VideoEditorConstants.Path.VIDEO_EDIT,
            VideoEditorConstants.Extra.TOOLS_ID to toolsId,
            VideoEditorConstants.Extra.SENSORS_SOURCE to pageSource
        )
    }

    /**
     * Names the getter service() on the JVM, because a getter named getService() would clash with
     * the getService function below.
     */
    @get:JvmName("service")
    val service get() = getService()

    /**
     * Every read of service calls this again, so nothing is cached here; each call goes back to
     * ARouterManager.
     */
    fun getService() : VideoEditorService {
        return ARouterManager.navigation(VideoEditorConstants.SERVICE) as VideoEditorService
    }
}
