/*
 * These are thin wrappers over ARouterManager for the mine module's screens and service. Each
 * start method passes a MineConstants path plus key–value pairs as arguments. The local audio
 * methods launch for a result and hand the outcome back through a callback. buildUserinfo returns
 * an ARouterNavigation instead of navigating, getMineService casts the navigation result to
 * MineService, and getCloudMaterialActivityClass looks up the destination class of the cloud
 * material route.
 */
package com.jalvetec.kt.module.router.mine

import android.app.Activity
import android.content.Intent
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.ARouterNavigation
import com.jalvetec.kt.module.router.mine.MineConstants.Extra.CLOUD_MATERIAL_TYPE
import com.jalvetec.kt.module.router.mine.MineConstants.Path.KEY_MEDIA_TYPE
import com.jalvetec.kt.module.router.mine.MineConstants.Path.KEY_MEDIA_TYPE_TITLE
import com.jalvetec.kt.module.router.mine.MineConstants.Path.MAX_DURATION_LIMIT_SEC
import com.jalvetec.kt.module.router.mine.MineConstants.Path.MGR_PREVIEW_KEY_DATA_LIST
import com.jalvetec.kt.module.router.mine.MineConstants.Path.MGR_PREVIEW_KEY_POSITION
import java.util.ArrayList

object MineRouter {
    /**
     * The picture tab is the default, and the enum value itself is passed under
     * CLOUD_MATERIAL_TYPE.
     */
    fun startCloudMaterialActivity(type: CloudMaterialType = CloudMaterialType.PICTURE) {
        ARouterManager.navigation<Any>(
                MineConstants.Path.CLOUD_MATERIAL,
                CLOUD_MATERIAL_TYPE to type
        )
    }

    /**
     * The string list and the starting position are sent under MGR_PREVIEW_KEY_DATA_LIST and
     * MGR_PREVIEW_KEY_POSITION on the IMG_PREVIEW_ACTIVITY route.
     */
    fun startImgPreviewActivity(
        data: java.util.ArrayList<String>,
        index: Int = 0
    ) {
        ARouterManager.navigation<Any>(
            MineConstants.Path.IMG_PREVIEW_ACTIVITY,
            MGR_PREVIEW_KEY_DATA_LIST to data,
            MGR_PREVIEW_KEY_POSITION to index
        )
    }

    fun startMessageCenterActivity() {
        ARouterManager.navigation<Any>(
                MineConstants.Path.MESSAGE_CENTER
        )
    }

    /**
     * Unlike the other methods, this returns an ARouterNavigation for the USERINFO path, so what
     * happens next is up to the caller.
     */
    fun buildUserinfo() = ARouterNavigation(
            MineConstants.Path.USERINFO
    )

    fun startMineTemplateCollectionActivity() {
        ARouterManager.navigation<Any>(
                MineConstants.Path.MINE_TEMPLATE_COLLECTION
        )
    }

    fun startMineCourseActivity() {
        ARouterManager.navigation<Any>(
                MineConstants.Path.MINE_COURSE
        )
    }

    fun startSettingActivity() {
        ARouterManager.navigation<Any>(
                MineConstants.Path.SETTING
        )
    }

    fun startAboutUsActivity() {
        ARouterManager.navigation<Any>(
                MineConstants.Path.ABOUT_US
        )
    }

    fun startComplaintActivity() {
        ARouterManager.navigation<Any>(
                MineConstants.Path.COMPLAINT
        )
    }

    fun startMinePropertyActivity() {
        ARouterManager.navigation<Any>(
                MineConstants.Path.MINE_PROPERTY
        )
    }

    /**
     * 跳转到录音页面，并携带参数，返回结果回调
     */
    fun startLocalAudioMusic(activity: Activity, activityResultCallback: (Boolean, Intent?) -> Unit) {
        // Both overloads pass the same fixed media type value of 4 under KEY_MEDIA_TYPE.
        ARouterManager.navigationForResult(activity, MineConstants.Path.LOCAL_AUDIO,
                Pair(KEY_MEDIA_TYPE, 4),
                activityResult = activityResultCallback
        )
    }

    /**
     * This overload adds the title and the duration limit in seconds. When maxDurationLimitSec is
     * null, the pair is still passed, just with a null value.
     */
    fun startLocalAudioMusic(activity: Activity, title: String, maxDurationLimitSec: Int? = null, activityResultCallback: (Boolean, Intent?) -> Unit) {
        ARouterManager.navigationForResult(activity, MineConstants.Path.LOCAL_AUDIO,
                Pair(KEY_MEDIA_TYPE, 4),
                Pair(KEY_MEDIA_TYPE_TITLE, title),
                Pair(MAX_DURATION_LIMIT_SEC, maxDurationLimitSec),
                activityResult = activityResultCallback
        )
    }

    /**
     * This is an unchecked as cast, so a navigation result of another type, or a null one, throws
     * instead of returning.
     */
    fun getMineService() = ARouterManager.navigation(
            MineConstants.Service.MINE
    ) as MineService


    fun getCloudMaterialActivityClass(): Class<*> {
        return ARouterManager.getDestination(MineConstants.Path.CLOUD_MATERIAL)
    }
}
