/*
 * Gathers one-off navigation calls that fit no single feature module, each turning its arguments
 * into a route path plus keyed extras handed to ARouterManager. A few calls instead go through
 * UnclassedService, which is looked up through the router again on every access. Video playback
 * requests carrying TemplateData are first test-serialized in memory. If that fails, the failure
 * is reported and the navigation is cancelled.
 */
package com.jalvetec.kt.module.router.unclassed

import android.app.Activity
import android.content.Context
import com.jalvetec.framework.utils.throwDevelopmentExceptionToBuglyWhenRelease
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.local.unclassed.PosterShareData
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.R
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.unclassed.service.IPush
import com.jalvetec.kt.module.router.unclassed.service.IVideo
import com.jalvetec.kt.module.router.unclassed.service.UnclassedService
import com.jalvetec.kt.module.router.unclassed.service.share.IShare
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * 功能描述:这个类用于一些很零散的路由导航
 *
 *
 * 一般的准则是没法归类时，再放这里。比如你明白了，只需要为xxxx打开一个界面，且不方便归纳到某个业务组件里，就放这里
 */
object UnclassedRouter {

    const val HN_AGENT_ID = "YOUR_AGENT_ID"

    /**
     * 启动智能聊天
     * @param context Context    android.content.Context
     * @param agentId String?    指定客服Id
     */
    fun startMQActivity(context: Context, agentId: String? = null) {
        // Delegates to the service, so every call triggers a fresh router lookup through the
        // service getter below.
        service.startMQActivity(context, agentId)
    }

    /**
     * 启动智能聊天
     * @param context Context    android.content.Context
     * @param agentId String?    指定客服Id
     */
    fun startNoParamsMQActivity(context: Context, agentId: String? = null) {
        service.startNoParamsMQActivity(context, agentId)
    }

    /**
     * Renaming the JVM getter to service() keeps it from clashing with the explicit getService()
     * function, which would otherwise share the generated getter's signature.
     */
    @get:JvmName("service")
    val service: UnclassedService
        get() = ARouterManager.navigation("/kt_common/service") as UnclassedService

    fun getService(): UnclassedService = service


    /**
     * Each access resolves the service again and returns its share member, which may be null.
     * Callers must handle the null case.
     */
    val shareService: IShare?
        get() {
            return service.share
        }

    val pushService: IPush?
        get() {
            return service.push
        }

    val videoService: IVideo?
        get() {
            return service.video
        }

    fun startOfflineWebActivity(
        activity: Activity? = null,
        requestCode: Int? = null,
        title: String,
        url: String,
        id: String? = null,
        data: CollegeItemData? = null
    ) {
        // Passing an activity and requestCode makes this a start-for-result call. Both default to
        // null, which gives a plain start.
        ARouterManager.navigation<Any>(
            "/kt_common/offline_web",
            "web_title" to title,
            "web_url" to url,
            "web_data" to data,
            "id" to id,
            activity = activity,
            requestCode = requestCode
        )
    }

    /**
     * 启动web页
     * @param url String    要加载的完整URL
     * @param title String?    H5标题
     * @param isShowShareBtn Boolean    是否显示 分享按钮
     * @param cacheSetting Int?    是否启用缓存
     */
    fun startWebActivity(
        url: String,
        title: String? = null,
        pageSource: String? = null,
        isShowShareBtn: Boolean = false,
        cacheSetting: Int? = null,
        isTutorial: Boolean = false
    ) {
        // The isTutorial flag travels under the generic key "data_two", so the receiving page must
        // read that key to see it.
        ARouterManager.navigation<Any>(
            "/kt_common/web",
            "web_title" to title,
            "web_url" to url,
            "web_show_share" to isShowShareBtn,
            "web_cache" to cacheSetting,
            "data_two" to isTutorial,
            "source" to pageSource
        )
    }

    /**
     * 比赛首页
     */
    fun startCompetitionHomeActivity() {
        ARouterManager.navigation<Any>("/kt_common/competition_home")
    }

    /**
     * 我的比赛作品
     */
    fun startMineCompetitionActivity(competitionId: String? = null) {
        // competitionId may be null and is still passed under its key.
        ARouterManager.navigation<Any>(
            "/kt_common/mine_competition",
            Pair("competitionId", competitionId)
        )
    }


    /***
     * 通用分享页面
     * @param viewOrientation 视图方向
     *
     * */
    fun startShareActivity(
        shareType: Int,
        shareBean: ShareBean,
        creationType: Int = 0,
        platform: Int = 2,
        viewOrientation: Int = 1
    ) {
        // The defaults of creationType 0, platform 2 and orientation 1 are the values
        // startShareOnlyFunction below hardcodes. Changing them here does not change that
        // function.
        ARouterManager.navigation<Any>(
            "/kt_common/share",
            Pair("share_type", shareType),
            Pair("share_bean", shareBean),
            Pair("share_creation_type", creationType),
            Pair("share_works_platform", platform),
            Pair("share_view_orientation", viewOrientation),
            anim = Pair(R.anim.router_dialog_enter_bottom_anim, R.anim.router_dialog_exit_bottom_anim)
        )
    }

    /**
     * 打开分享页面，且只打开对应功能，不显示分享
     * @param shareType Int 分享业务
     * @param shareBean ShareBean 分享数据
     * @param callType String 打开分享界面的调用场景
     * */
    fun startShareOnlyFunction(shareType: Int, shareBean: ShareBean, callType: String) {
        // Uses the same route as startShareActivity and adds share_call_only=true plus the call
        // type, so the share page can show only the requested function.
        ARouterManager.navigation<Any>(
            "/kt_common/share",
            Pair("share_type", shareType),
            Pair("share_bean", shareBean),
            Pair(
                "share_creation_type",
                0
            ),
            Pair(
                "share_works_platform",
                2
            ),
            Pair("share_view_orientation", 1),
            Pair("share_call_only", true),
            Pair("share_call_type", callType),
            anim = Pair(R.anim.router_dialog_enter_bottom_anim, R.anim.router_dialog_exit_bottom_anim)
        )
    }

    /**
     * 分享海报页面
     * */
    fun startPosterShareBoard(data: PosterShareData) {
        ARouterManager.navigation<Any>(
            "/kt_common/poster_share_board",
            Pair("poster_share_data", data),
            anim = Pair(R.anim.router_fade_in, R.anim.router_fade_out)
        )
    }

    /**
     * 从作品列表跳转到视频播放页面
     */
    fun startComVideoActivityFromMineWork(
        activity: Activity?,
        url: String?,
        title: String? = "",
        cover: String? = "",
        userInfo: UserInfo? = null,
        source: String? = activity?.javaClass?.name ?: "视频播放",
        id: String = "",
        viewFrom: Int = 5
    ) {
        // A null activity passes this check, because null != true. The function stops only when a
        // non-null activity is already finishing.
        if (activity?.isFinishing != true) {
            // A null or blank url returns silently without navigating or reporting.
            if (!url.isNullOrBlank()) {
                // The WorkData is built from the given id, and null cover or title fall back to
                // "". For example, cover=null stores thumbnailUrl="".
                WorkData(id).let {
                    it.mUserInfo = userInfo
                    it.url = url
                    it.thumbnailUrl = cover ?: ""
                    it.title = title ?: ""
                    // viewFrom defaults to 5 here. source defaults to the activity's class name,
                    // or "视频播放" when the activity is null.
                    startComVideoActivity(
                        viewFrom,
                        it,
                        source,
                        Pair(R.anim.router_fade_in, R.anim.router_fade_out)
                    )
                }
            }

        }
    }

    /**
     * 打开通用视频播放页面
     */
    fun startComVideoActivity(
        viewFrom: Int,
        data: Serializable,
        source: String? = "通用播放页",
        transition: Pair<Int, Int>? = null
    ) {
        // A true result means serialization failed and was reported, so navigation is skipped
        // entirely.
        if (testCheckSerializableAndReport(data, viewFrom)) {
            return
        }
        ARouterManager.navigation<Any>(
            "/kt_common/com_video",
            Pair("com_video_data", data),
            Pair("com_video_view_from", viewFrom),
            Pair("com_video_source", source),
            anim = transition
        )
    }

    /**
     * Returns true only when data is TemplateData and writing it with ObjectOutputStream throws.
     * Any other Serializable returns false without being checked.
     */
    private fun testCheckSerializableAndReport(data: Serializable, viewFrom: Int): Boolean {
        //检查模板数据能否正常序列化，不能则上报并拦截跳转
        if (data is TemplateData) {
            try {
                // The bytes go to an in-memory buffer that is discarded. The write only proves the
                // object graph can be serialized.
                ByteArrayOutputStream().use { byteOut ->
                    ObjectOutputStream(byteOut).use { out ->
                        out.writeObject(data) // 序列化对象
                    }
                }
            } catch (e: Throwable) {
                // The report includes viewFrom, id and title so the failing template can be
                // identified.
                throwDevelopmentExceptionToBuglyWhenRelease(
                    e,
                    "viewFrom=$viewFrom,id= ${data.id},title=${data.title}"
                )
                // Runs after the report. The function returns true only if this call returns
                // normally instead of throwing.
                throwDevelopmentExceptionWhenDebug(e)
                return true
            }
        }
        return false
    }


    fun startComVideoActivityForResult(
        activity: Activity,
        requestCode: Int,
        viewFrom: Int,
        data: Serializable,
        source: String? = "通用播放页",
    ) {
        // Unlike startComVideoActivity, this path runs no serializability check and passes no
        // transition animation.
        ARouterManager.navigationForResult(
            activity, "/kt_common/com_video",
            Pair("com_video_data", data),
            Pair("com_video_view_from", viewFrom),
            Pair("com_video_source", source),
            requestCode = requestCode
        )

    }

    fun startPreviewImage(url: String) {
        // The image URL is passed under the generic key "data". The route path must match the
        // registered path exactly as spelled.
        ARouterManager.navigation<Any>("/kt_common/com_image_preivew", Pair("data", url))
    }

    fun startComVideoActivityByTemplateId(
        context: Context,
        id: String,
        viewFrom: Int,
        source: String,
    ) {
        // Delegates to the service, which receives only the template id rather than a ready data
        // object.
        service.startComVideoActivityByTemplateId(context, id, viewFrom, source)
    }

    fun startFullScreenPlayActivity(
        videoId: String?,
        videoUrl: String?,
        seekToFirst: Boolean? = null,
        videoDirection: Int? = null,
        videoTitle: String? = null,
        videoPreviewNum: Long? = null,
        viewFrom: Int? = null,
        videoThumb: String? = null,
        videoWidth: Int? = null,
        videoHeight: Int? = null,
        seekTime: Int? = null,
        userInfo: UserInfo? = null,
        requestPair: Pair<Activity,Int>? = null,
    ) {

        // Every argument may be null and is passed under its own key. A null requestPair leaves
        // both activity and requestCode null, so no result is requested.
        ARouterManager.navigation<Any>(
            "/kt_common/full_screen_play",
            "full_screen_play_video_id" to videoId,
            "full_screen_play_video_url" to videoUrl,
            "full_screen_play_seek_to_first" to seekToFirst,
            "full_screen_play_video_direction" to videoDirection,
            "full_screen_play_video_title" to videoTitle,
            "full_screen_play_video_preview_num" to videoPreviewNum,
            "full_screen_play_view_from" to viewFrom,
            "full_screen_play_video_thumb" to videoThumb,
            "full_screen_play_video_width" to videoWidth,
            "full_screen_play_video_height" to videoHeight,
            "full_screen_play_seek_time" to seekTime,
            "full_screen_play_userinfo" to userInfo,
            activity = requestPair?.first,
            requestCode = requestPair?.second
        )
    }

    /**
     * Passing Pair(0, 0) as the animation gives the "no transition" that the comment below asks
     * for.
     */
    fun startWeilinWechatActivity(channelId: Long? = null) {
        // 不使用转场动画
        ARouterManager.navigation<Any>(
            "/kt_common/weilin_wechat",
            "id" to channelId,
            anim = Pair(0, 0)
        )
    }

    fun isSensitiveWord() {
        service
    }

}
