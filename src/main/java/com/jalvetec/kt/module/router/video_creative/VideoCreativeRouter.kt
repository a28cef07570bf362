/*
 * Routes callers into the video creative module. The two entry methods and the export-draft dialog
 * first go through requiredPermissions, and their action runs only on a granted result. Entry
 * methods then resolve VideoCreativeService by its route key and pass a mode number to
 * entryVideoCreative.
 */
package com.jalvetec.kt.module.router.video_creative

import android.Manifest
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.ARouterNavigation
import com.jalvetec.kt.module.router.core.permission.PermissionUtils

import java.util.ArrayList

object VideoCreativeRouter {

    /**
     * 跳转至视频多素材创作首页
     */
    fun startVideoIntoCreativeTypeSelector(imgList: ArrayList<String>, creativeTypeEntry: String): ARouterNavigation {
        // The image list travels under the key "data" and the entry string under "data_two", so
        // the receiving page has to read these same keys.
        return ARouterNavigation(VideoCreativeConstants.Path.VIDEO_CREATIVE_INTO_TYPE,
                "data" to imgList,
                "data_two" to creativeTypeEntry)
    }

    /**
     * 显示 导出草稿弹窗
     */
    fun showExportMainDraftCreativeFragment(activity: FragmentActivity, pageSource: String = "") {
        //检查权限
        requiredPermissions(activity) {
            (ARouterManager.navigation(VideoCreativeConstants.Path.EXPORT_ANIM_DRAFT_CREATIVE,
                    "source" to pageSource
            ) as DialogFragment)
                    .show(activity.supportFragmentManager, activity::class.java.simpleName)
        }
    }

    /**
     * 自由模式: 多素材创作模块入口
     * @param intoDes 统计控件信息
     * @param pageSource 一级页面，为统计组件ID
     * @param cb 带外部的ACTION
     */
    fun entryVideoCreativeWithFreedomType(activity: FragmentActivity, intoDes: String = "",
                                          pageSource: String = "", cb: (() -> Unit)? = null) {
        //检查权限
        requiredPermissions(activity) {
            // The caller's action runs before the module is entered, and only once permissions are
            // granted.
            cb?.invoke()
            // Mode 2 is the freedom entry, while the template entry below passes 1 to the same
            // call.
            getService().entryVideoCreative(2, intoDes, pageSource)
        }
    }

    /**
     * 模板模式: 多素材创作模块入口
     * @param intoDes 统计控件信息
     * @param pageSource 一级页面，为统计组件ID
     * @param cb 带外部的ACTION
     */
    fun entryVideoCreativeWithTemplateType(activity: FragmentActivity, intoDes: String = "",
                                           pageSource: String = "", cb: (() -> Unit)? = null) {
        requiredPermissions(activity) {
            cb?.invoke()
            getService().entryVideoCreative(1, intoDes, pageSource)
        }
    }

    /**
     * 检查权限
     */
    private fun requiredPermissions(activity: FragmentActivity, onGranted: () -> Unit) {
        // All three permissions are requested together. When granted is false nothing runs, so a
        // denied request drops the action without any other callback.
        PermissionUtils.request("我们需要访问摄像头、麦克风进行录制，访问相册保存作品，请授予",
                arrayOf(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) { granted ->
            if (granted) onGranted.invoke()
        }
    }

    /**
     * The getter is named service() for Java callers, and each read calls getService() again
     * instead of storing a result.
     */
    @get:JvmName("service")
    val service get() = getService()

    /**
     * 启动服务类
     */
    fun getService(): VideoCreativeService {
        // The cast throws if the service route resolves to anything other than a
        // VideoCreativeService.
        return ARouterManager.navigation(VideoCreativeConstants.SERVICE) as VideoCreativeService
    }
}
