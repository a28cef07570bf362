/*
 * Builds Intents and starts Activities for the app's pages, with reified start/startForResult
 * extensions that many helpers here use to pack key-value pairs into a Bundle. Routing entry
 * points (bannerClick, gotoPageWithJson, gotoMainActivityWithType) turn a BannerTypeData into a
 * page through gotoPage's type switch, while the H5Data overload of gotoPage does the same for
 * requests coming from web pages. Several helpers check login state or network first and fall back
 * to LoginActivity or a toast. Cropping is a pair: startCrop launches UCrop, and the caller must
 * pass its onActivityResult arguments to onCropResult to receive the cropped file path.
 */
package com.jalvetec.standard.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.jalvetec.business.data.BannerTypeData
import com.jalvetec.business.data.H5Data
import com.jalvetec.business.data.UserInfo
import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.framework.utils.AttrsUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.college.LessonsDetailActivity
import com.jalvetec.standard.ui.college.OfflineWebActivity
import com.jalvetec.standard.ui.competition.CompetitionHomeActivity
import com.jalvetec.standard.ui.competition.MineCompetitionActivity
import com.jalvetec.standard.ui.creative.CreativeActivity
import com.jalvetec.standard.ui.main.MainActivity
import com.jalvetec.standard.ui.mine.AboutUsActivity
import com.jalvetec.standard.ui.mine.MQGlideImageLoader4
import com.jalvetec.standard.ui.mine.SysMsgActivity
import com.jalvetec.standard.ui.mine.activity.UserInfoActivity
import com.jalvetec.standard.ui.modelling.ChoiceSexActivity
import com.jalvetec.standard.ui.modelling.ModellingActivity
import com.jalvetec.standard.ui.modelling.ModellingDataMgr
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import com.jalvetec.standard.ui.search.SearchActivity
import com.jalvetec.standard.ui.search.SearchAllMaterialActivity
import com.jalvetec.standard.ui.template.TemplateCenterActivity
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.web.WebActivity
import com.meiqia.meiqiasdk.imageloader.MQImage
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.Serializable
import java.util.HashMap

/**
 * 未登录时跳转登录，已有建模数据时跳转建模页，否则跳转选择性别页
 */
fun startModelling(context: Context, page: String) {
    // Logged-out users get a toast and LoginActivity, with the caller's page name passed as the
    // "source" extra.
    if (!AccountUtils.hasLogined()) {
        toastS(R.string.please_login)
        context.start<LoginActivity>("source" to page)
    } else {
        // Saved modelling data picks the entry: with none, the user starts at ChoiceSexActivity;
        // otherwise ModellingActivity opens directly.
        if (!ModellingDataMgr.existModellingData()) {
            val intent = Intent(context, ChoiceSexActivity::class.java)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, ModellingActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/**
 * 跳转人工客服
 */
fun startMQActivity(context: Context, userId: Long = 0) {
    // The image loader is set on every call, before the intent is built.
    MQImage.setImageLoader(MQGlideImageLoader4())
    val builder = MQIntentBuilder(context)
    val clientInfo = HashMap<String, String>()
    // Only the user ID is sent as client info; with the default userId 0 the name reads "用户ID: 0".
    clientInfo["name"] = "用户ID: $userId"
    context.startActivity(
        builder.setClientInfo(clientInfo)
            .build()
    )

}

fun startCreativeActivity(context: Context) {
    val intent = Intent()
    intent.setClass(context, CreativeActivity::class.java)
    startActivityFromCtx(intent, context)
}

//跳转至通用播放页面
fun startCommonVideoPlayActivity(
    context: Context,
    viewFrom: Int,
    data: Serializable,
    source: String = "通用播放页"
) {
    // data must be Serializable because it travels as an Intent extra; callers in this file pair
    // VIEW_FROM 1 with an ID string and VIEW_FROM 4 with a VideoData.
    val intent = Intent()
    intent.putExtra("data", data)
    intent.putExtra("VIEW_FROM", viewFrom)
//    设置数据来源
    intent.putExtra("source", source)
    intent.setClass(context, ComVideoPlayActivity::class.java)
    startActivityFromCtx(intent, context)
}

/**
 * Shared launch point for the Context-based helpers here, so they all start through one call.
 */
fun startActivityFromCtx(intent: Intent, context: Context) {
    context.startActivity(intent)
}

/**
 * 跳转 关于我们
 */
fun gotoAboutUsActivity(context: Context) {
    val intent = Intent(context, AboutUsActivity::class.java)
    startActivityFromCtx(intent, context)
}

/**
 * 跳转 内置 WebActivity
 * @param url String
 * @param title String
 * @param isShowShareBtn Boolean
 */
fun Context.gotoWebActivity(
    url: String,
    title: String = "",
    isShowShareBtn: Boolean = false
) {
    // 跳转内置之前 先判别网络
    if (NetworkUtils.isConnected()) {
        // The same web_title and web_url keys are reused for OfflineWebActivity in gotoPage.
        val extras = bundleOf(
            "web_title" to title,
            "web_url" to url,
            "web_show_share" to isShowShareBtn
        )
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtras(extras)
        startActivity(intent)
    } else {
        // Offline, nothing is launched; the user only sees this toast.
        toastS("无网络连接，请检查网络")
    }
}

/**
 * 跳转 默认浏览器
 * @param context Context
 * @param url String
 */
fun gotoWebBrowser(context: Context, url: String) {
    val intent = Intent()
    val content_url =
        Uri.parse(url)
    // resolveActivity checks that some installed app handles the VIEW intent; if none does, the
    // function does nothing instead of throwing ActivityNotFoundException.
    intent.action = "android.intent.action.VIEW"
    intent.data = content_url
    if (intent.resolveActivity(context.packageManager) != null) {
        // createChooser makes the user pick an app each time rather than going straight to a
        // default handler.
        context.startActivity(Intent.createChooser(intent, getS(R.string.please_choose_browser)))
    }
}

fun Context.gotoMoreMaterial(type: Int) {
    // Requires login; the type goes to SearchAllMaterialActivity under type_key, and logged-out
    // users reach LoginActivity with no extras.
    if (AccountUtils.hasLogined()) {
        start<SearchAllMaterialActivity>("type_key" to type)
    } else {
        start<LoginActivity>()
    }
}

/**
 * 跳转 指定应用市场 | App 相同 App 市场
 * @param activity Activity
 * @param marketPg String
 */
fun gotoMarkets(activity: Activity, marketPg: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        // The listing is always this app's own package, read from Injection.appInject.application,
        // whatever marketPg is.
        val uri =
            Uri.parse("market://details?id=${Injection.appInject.application.packageName}")
        intent.data = uri

        // A blank marketPg leaves the package unset so any market app may answer; a non-blank one
        // restricts the intent to that package, and if it is absent startActivity throws into the
        // catch.
        if (marketPg.isNotBlank()) intent.setPackage(marketPg)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    } catch (e: Exception) {
        // The toast appears only when no specific market was requested; failure for a named market
        // is only logged.
        if (marketPg.isBlank()) ToastUtils.showLimited(ViewUtils.getString(R.string.user_never_install_market))
        e.printStackTrace()
    }
}

/**
 * 跳转 应用权限设置页
 * @param activity
 */
fun goPermissionSetting(activity: Activity, packName: String, requestCode: Int = -1) {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val uri =
        Uri.fromParts("package", packName, null)
    intent.data = uri
    // requestCode defaults to -1, and a negative code means no result is delivered back to
    // onActivityResult.
    activity.startActivityForResult(intent, requestCode)
}

/**
 * @param activity Activity
 * @param packName 官方版本的包名
 */
fun getOfficialVersion(activity: Activity, packName: String, downloadUrl: String) {
    // Tries the market listing for packName first; if that throws, a toast is shown and
    // downloadUrl is opened with a VIEW intent instead.
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse("market://details?id=$packName")
        intent.data = uri
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    } catch (e: Exception) {
        ToastUtils.showLimited(ViewUtils.getString(R.string.user_never_install_market))
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        e.printStackTrace()
    }
}

/**
 * 跳转 QQ 群
 * @param activity Activity
 * @param key String
 */
fun gotoQQGroup(activity: Activity, key: String) {
    // Proceeds only when AppUtils.isClientAvailable finds the client installed; the link is
    // FkConstants.QQ_CLIENT_URL followed by key.
    if (AppUtils.isClientAvailable(activity, "com.tencent.mobileqq")) {
        val intent = Intent()
        intent.data =
            Uri.parse(FkConstants.QQ_CLIENT_URL + key)
        // A blank key returns silently, with no toast, even though the client is installed.
        if (LhStringUtils.isBlank(key)) {
            return
        }
        activity.startActivity(intent)
    } else {
        ToastUtils.showLimited(ViewUtils.getString(R.string.install_qq))
    }
}

/**
 * 跳转 email 邮箱
 * @param activity Activity
 * @param emailText String
 */
fun gotoEmail(activity: Activity, emailText: String) {
    val emails = emailText.trim { it <= ' ' }
    // The SENDTO URI is FkConstants.EMAIL_PREFIX_TYPE followed by the address; TextUtils.concat
    // returns a CharSequence, hence toString().
    val intent = Intent(
        Intent.ACTION_SENDTO,
        Uri.parse(
            TextUtils.concat(FkConstants.EMAIL_PREFIX_TYPE, emails).toString()
        )
    )
    intent.putExtra(Intent.EXTRA_EMAIL, emails)
    // With no app able to handle SENDTO, startActivity throws and the user gets a toast instead.
    try {
        activity.startActivity(intent)
    } catch (e: Exception) {
        ToastUtils.showLimited(R.string.install_email)
    }
}

/**
 * 跳转 统一搜索界面
 * @param type 搜索类型
 */
fun Context.gotoSearch(type: Int, source: String = "首页-顶部搜索") {
    // The default source labels the home page's top search bar as the origin.
    start<SearchActivity>("search_type" to type, "source" to source)
}

/**
 * 跳转 ShareActivity
 */
fun gotoShareActivity(activity: Activity?, shareType: Int, shareBean: ShareBean, creationType: Int = 0) {
    // A null activity makes this a no-op.
    if (activity != null) {
        activity.start<ShareActivity>(
            "share_type" to shareType,
            "share_bean" to shareBean,
            "creation_type" to creationType
        )
        // Called right after the start so the share screen uses the bottom dialog enter and exit
        // animations in place of the default transition.
        activity.overridePendingTransition(R.anim.dialog_enter_bottom_anim, R.anim.dialog_exit_bottom_anim)
    }
}

/**
 * 跳转 自定义分享面板
 * @param shareVideoId String，非空
 * @param isShowLinkBtn Boolean
 */
fun gotoCustomShare(
    activity: Activity?,
    videoId: String?, title: String?, cover: String?, description: String?,
    shareVideoId: String, isShowLinkBtn: Boolean = false
) {
    // Returns without launching when the host is finishing or videoId is null or blank;
    // shareVideoId is not checked here.
    if (activity == null || activity.isFinishing) return
    if (videoId.isNullOrBlank()) return
    // Null title, cover and description become empty strings, and page is always set to empty.
    val data = ShareCustomData(
        isShowLinkBtn,
        videoId,
        shareVideoId
    ).apply {
        page = ""
        this.title = title ?: ""
        this.cover = cover ?: ""
        this.description = description ?: ""
    }
    activity.start<LhShareBoard>("share_data" to data)
    activity.overridePendingTransition(R.anim.dialog_enter_bottom_anim, R.anim.dialog_exit_bottom_anim)
}

/**
 * 跳转 内部分享面板
 * @param shareData ShareData
 */
fun gotoInternalShareBoard(
    activity: Activity?,
    shareData: ShareData,
    id: String = "",
    shareType: String = "视频",
    source: String = "视频详情"
) {
    // Mutates the caller's ShareData in place; the defaults overwrite any id, shareType or source
    // already set, e.g. omitting id replaces an existing one with "".
    shareData.id = id
    shareData.shareType = shareType
    shareData.source = source
    // isShowMask is always true; a null activity skips both the launch and the transition.
    activity?.start<IndividuationShareBoard>("share_data" to shareData, "isShowMask" to true)
    activity?.overridePendingTransition(R.anim.dialog_enter_bottom_anim, R.anim.dialog_exit_bottom_anim)
}

/**
 * 显示视频详情
 * @Param id 视频id
 * @Param url 视频路径
 * @Param title
 * @Param cover 封面
 * @Param userInfo 视频作者
 */
fun openVideo(
    activity: Activity?,
    url: String?,
    title: String = "",
    cover: String = "",
    userInfo: UserInfo? = null,
    source: String? = activity?.javaClass?.name ?: "视频播放",
    id: String = ""
) {
    // A null activity passes this check, but every later use is a ?. call, so nothing launches.
    if (activity != null && activity.isFinishing)
        return
    if (url == null || url.isBlank()) {
        return
    }
    // thumbnailUrl ends up equal to cover, since an empty cover maps to "" again.
    val data = VideoData(id).apply {
        this.mUserInfo = userInfo
        this.url = url
        thumbnailUrl = cover.takeIf { !it.isEmpty() } ?: ""
        this.title = title
    }
    // VIEW_FROM 4 pairs with the VideoData payload; source defaults to the calling activity's
    // class name, or "视频播放" when activity is null.
    activity?.start<ComVideoPlayActivity>("data" to data, "source" to source, "VIEW_FROM" to 4)
    activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
}

/**
 * 根据路由结构直接跳转对应模块，当前 app 未运行时会启动 app
 * @param context
 * @param typeEntity
 */
fun gotoMainActivityWithType(context: Context?, typeEntity: BannerTypeData) {
    if (context == null) return
    val packageName = context.packageName
    // If the app process is running, routing happens in place through gotoPage with an empty
    // title; otherwise MainActivity is started carrying the BannerTypeData under go_main_extra.
    if (AppUtils.isAppRunning(context, packageName)) {
        gotoPage(context, typeEntity, "")
        return
    }
    val intent = Intent(context, MainActivity::class.java)
    intent.putExtra("go_main_extra", typeEntity)
    // NEW_TASK allows starting from a non-Activity Context; CLEAR_TOP removes activities above an
    // existing MainActivity in the task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    context.startActivity(intent)
}

/**
 * 直接跳转至 module 首页，使用 tab_index 控制
 * @param context
 * @param tabIndex
 */
fun gotoMainActivityTab(context: Context?, tabIndex: Int) {
    if (context == null) return
    val intent = Intent(context, MainActivity::class.java)
    // In this file tab 4 is used for the mine page and 0 as the home fallback.
    intent.putExtra("key_tab_index", tabIndex)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    context.startActivity(intent)
}

/**
 * 直接返回 app 前台 不创建新任务
 */
fun gotoMainActivityTabNoNewTask(context: Context?, tabIndex: Int, guideType: Int = -1) {
    // Unlike gotoMainActivityTab there is no NEW_TASK flag, so the context must be one that can
    // start activities itself; key_guide_type defaults to -1.
    if (context == null) return
    val intent = Intent(context, MainActivity::class.java)
    intent.putExtra("key_tab_index", tabIndex)
    intent.putExtra("key_guide_type", guideType)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    context.startActivity(intent)
}

/**
 * 跳转 我的竞赛
 */
fun goMineCompetitionActivity(context: Context?) {
    if (context == null) return
    context.startActivity(Intent(context, MineCompetitionActivity::class.java))
}

/**
 * 点击banner
 * @param context
 * @param url
 * @param h5Title
 */
fun bannerClick(context: Context?, url: String?, h5Title: String?) {
    // url holds a JSON route; a parse failure or null url leaves typeEntity null, and gotoPage
    // then does nothing.
    var typeEntity: BannerTypeData? = null
    try {
        val gson = Gson()
        typeEntity = gson.fromJson<BannerTypeData>(url, BannerTypeData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
    }


    gotoPage(context, typeEntity, h5Title)
}

/**
 * 根据 json 跳转对应页面
 * @param context
 * @param json
 */
fun gotoPageWithJson(context: Context?, json: String, source: String = "") {
    // A null parse result skips navigation; h5Title is passed as null, so H5 pages open with an
    // empty title.
    val typeEntity = JsonUtils.parseJson(json, BannerTypeData::class.java)
    typeEntity?.let {
        gotoPage(context, it, null, source)
    }
}

/**
 * @param context
 * @param typeEntity
 * @param h5Title
 */
fun gotoPage(
    context: Context?,
    typeEntity: BannerTypeData?,
    h5Title: String?,
    source: String = "Banner"
) {
    // A null entity or a type not listed below does nothing; each case reads typeEntity fields
    // directly and passes source where the target accepts it.
    typeEntity?.run {
        when (type) {
//  h5
            ValueOf.BannerType.h5 -> {
                // The h5 case does nothing without a linkUrl.
                typeEntity.linkUrl?.let {
                    context?.gotoWebActivity(it, h5Title ?: "")
                }
            }

//      竞赛
            6 -> {
//1、跳转到竞赛tab；2、再根据typeEntity信息跳转到对应子tab
                RxBus.getDefault().send(1545)
                RxBus.getDefault().send(1552)
                // The entity itself is posted last, after the two code events.
                RxBus.getDefault().post(typeEntity)
            }

//         课程
            7 -> {
                // id is passed as is and may be null.
                context?.start<LessonsDetailActivity>(
                    "lessons_detail_key" to typeEntity.id,
                    "source" to source
                )
            }

//            活动
            8 -> {
                // Type 8 requires a non-null id; the same id also goes along as the "id" extra.
                context?.start<OfflineWebActivity>(
                    "web_title" to getS(R.string.act_detail),
                    "web_url" to UrlHelper.getOfflineActivityUrl(typeEntity.id!!),
                    "id" to typeEntity.id
                )
            }

            5 -> {
//                打开VIP会员引导页
                context?.start<VipCenterActivity>("source" to source)
            }

            4 -> {
//                打开购买界面
                context?.start<VipCenterActivity>(
                    "openPurchaseDialog" to true,
                    "source" to source
                )
            }

            3 -> {
                val id =
                    try {
                        // Converts id to Int: "12" gives 12, while null or non-numeric text such
                        // as "abc" gives -1.
                        typeEntity.id?.toInt() ?: -1
                    } catch (e: Exception) {
                        e.printStackTrace()
                        -1
                    }
                context?.start<TemplateCenterActivity>("id" to id, "source" to source)
            }

            2 -> {
                // Type 2 requires a non-null context; the string from
                // LhStringUtils.getString(typeEntity.id) is the Serializable payload with
                // VIEW_FROM 1.
                startCommonVideoPlayActivity(
                    context!!,
                    1,
                    LhStringUtils.getString(typeEntity.id),
                    source
                )
            }
        }
    }
}

// 以泛型 T 指定目标页面并携带参数跳转
inline fun <reified T : Context> Fragment.start(vararg params: Pair<String, Any?>) {
    // The Intent targets the fragment's host activity; extras are added only when params exist,
    // and bundleOf throws IllegalArgumentException for value types a Bundle cannot hold.
    val intent = Intent(activity, T::class.java)
    if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
    startActivity(intent)
}

inline fun <reified T : Context> Context.start(vararg params: Pair<String, Any?>) {
    // Same pattern from any Context, used by most helpers in this file.
    val intent = Intent(this, T::class.java)
    if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
    startActivity(intent)
}

inline fun <reified T : Context> Fragment.startForResult(requestCode: Int, vararg params: Pair<String, Any?>) {
    // Result variant from a Fragment; the result returns to this fragment's onActivityResult.
    val intent = Intent(context, T::class.java)
    if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
    startActivityForResult(intent, requestCode)
}

inline fun <reified T : Context> AppCompatActivity.startForResult(
    requestCode: Int,
    vararg params: Pair<String, Any?>
) {
    // Result variant on an AppCompatActivity, with T bounded by Context.
    val intent = Intent(this, T::class.java)
    if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
    startActivityForResult(intent, requestCode)
}

inline fun <reified T : AppCompatActivity> Fragment.startActivityResult(
    requestCode: Int,
    vararg params: Pair<String, Any?>
) {
    // Identical to Fragment.startForResult except that T must be an AppCompatActivity.
    val intent = Intent(context, T::class.java)
    if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
    startActivityForResult(intent, requestCode)
}

inline fun <reified T : AppCompatActivity> AppCompatActivity.startActivityResult(
    requestCode: Int,
    vararg params: Pair<String, Any?>
) {
    // Identical to AppCompatActivity.startForResult except that T must be an AppCompatActivity.
    val intent = Intent(this, T::class.java)
    if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
    startActivityForResult(intent, requestCode)
}

/**
 * 跳转至裁剪页面
 */
fun startCrop(activity: Activity, originalPath: String, w: Float, h: Float) {
    val options = UCrop.Options()
    // Toolbar, status bar and title colours are read from the activity's theme attributes.
    val toolbarColor =
        AttrsUtils.getTypeValueColor(activity, R.attr.picture_crop_toolbar_bg)
    val statusColor =
        AttrsUtils.getTypeValueColor(activity, R.attr.picture_crop_status_color)
    val titleColor =
        AttrsUtils.getTypeValueColor(activity, R.attr.picture_crop_title_color)
    options.setToolbarColor(toolbarColor)
    options.setStatusBarColor(statusColor)
    options.setToolbarWidgetColor(titleColor)

    // Output goes to the cache directory named by the current time in milliseconds plus
    // UCrop.OUT_PUT_FORMAT, so repeated crops get distinct files.
    val destinationUri =
        Uri.fromFile(File(activity.cacheDir, System.currentTimeMillis().toString() + UCrop.OUT_PUT_FORMAT))
    // HTTP paths are parsed as URIs; anything else is treated as a local file path.
    val uri = if (PictureMimeType.isHttp(originalPath)) {
        Uri.parse(originalPath)
    } else {
        Uri.fromFile(File(originalPath))
    }
    val uCrop = UCrop.of(uri, destinationUri)
    // w and h set the crop aspect ratio, e.g. 16f and 9f for a widescreen frame.
    uCrop.withAspectRatio(w, h)
        .withOptions(options)
    // The result arrives in the activity's onActivityResult with UCrop.REQUEST_CROP and is meant
    // to be passed to onCropResult.
    uCrop.start(activity)
}

fun onCropResult(requestCode: Int, resultCode: Int, data: Intent?, success: (String) -> Unit = {}) {

    // Only RESULT_OK with UCrop.REQUEST_CROP reaches the callback; cancelled crops, other request
    // codes and a null data Intent are ignored.
    if (resultCode != Activity.RESULT_OK) return
    when (requestCode) {
        UCrop.REQUEST_CROP -> {
            if (data != null) {
                // The output URI is asserted non-null, and success receives its path component.
                val uri = UCrop.getOutput(data)!!
                success(uri.path)
            }
        }

    }
}

//跳转隐私条款
fun Context.goPrivacy() {
    // Opens with the default empty title and no share button.
    gotoWebActivity(UrlHelper.jalvetec_privacy)
}

fun Context.goJalvetecProtocol() {
    gotoWebActivity(UrlHelper.jalvetec_protocol)
}

fun Context.goLoginActivity(pageName: String, pageId: String, source: String) {
    // Passes the page name, page id and source through to LoginActivity as extras.
    start<LoginActivity>(
        "pageName" to pageName,
        "pageId" to pageId,
        "source" to source
    )
}

//跳转（数据来源于H5）
fun gotoPage(activity: AppCompatActivity, typeEntity: H5Data?) {
    // Null entity returns; each H5Type maps to one page, with params carrying an ID or URL where
    // needed, and any unlisted type falls back to home tab 0.
    typeEntity ?: return
    when (typeEntity.type) {
//  我的
        ValueOf.H5Type.PAGE_TYPE_MINE -> gotoMainActivityTab(activity, 4)
// 比赛作品
        ValueOf.H5Type.PAGE_TYPE_COMPETITION_WORKS -> activity.start<MineCompetitionActivity>(
            MineCompetitionActivity.KEY_ID to typeEntity.params
        )
// 竞赛首页
        ValueOf.H5Type.PAGE_TYPE_COMPETITION_HOME -> activity.start<CompetitionHomeActivity>()

//  打开网页
        ValueOf.H5Type.PAGE_TYPE_WEB -> typeEntity.params?.let { activity.gotoWebActivity(it) }

//  打开VIP会员引导页
        ValueOf.H5Type.PAGE_TYPE_VIP_INTRO -> activity.start<VipCenterActivity>()

//  打开购买
        ValueOf.H5Type.PAGE_TYPE_VIP_PURCHAGE -> activity.start<VipCenterActivity>(
            "openPurchaseDialog" to true
        )

//  模板分类列表
        ValueOf.H5Type.PAGE_TYPE_TEMPLATE_CATEGORY -> {
            // A null or non-numeric params value passes a null "id".
            val id = typeEntity.params?.toIntOrNull()
            // The id extra may be null here, unlike the banner route which uses -1.
            activity.start<TemplateCenterActivity>("id" to id)
        }

//   模板详情
        ValueOf.H5Type.PAGE_TYPE_TEMPLATE_DETAILS -> {
            // Template details reuse the common player with VIEW_FROM 1, the params string as data
            // and source "H5".
            typeEntity.params?.let { startCommonVideoPlayActivity(activity, 1, it, "H5") }
        }

//消息中心
        ValueOf.H5Type.PAGE_TYPE_MINE_NOFITY -> activity.start<SysMsgActivity>()

//个人信息
        ValueOf.H5Type.PAGE_TYPE_MINE_INFO -> activity.start<UserInfoActivity>()

//  邀请页
        ValueOf.H5Type.PAGE_TYPE_INVIATION -> {
            // Opens the invitation URL in the built-in WebActivity with an empty title.
            activity.gotoWebActivity(UrlHelper.invitationUrl)
        }

//  知识库分类
        ValueOf.H5Type.PAGE_TYPE_CURSOR_CATEGORY -> {
            // Sends an event code over RxBus; no page is started from here.
            RxBus.getDefault().send(1793)
        }
//知识库合集
        ValueOf.H5Type.PAGE_TYPE_CURSOR_COLLECTION -> {
            // params is required; when it is null nothing opens.
            typeEntity.params?.let {
                activity.start<LessonsDetailActivity>(
                    "lessons_detail_key" to it,
                    "source" to "H5"
                )
            }
        }
//知识库活动
        ValueOf.H5Type.PAGE_TYPE_CURSOR_ACTIVITY -> {
            // params serves both to build the offline activity URL and as the id extra; null
            // params skips the launch.
            typeEntity.params?.let {
                activity.start<OfflineWebActivity>(
                    "web_title" to getS(R.string.act_detail),
                    "web_url" to UrlHelper.getOfflineActivityUrl(it),
                    "id" to it
                )
            }
        }
//  首页
        else -> gotoMainActivityTab(activity, 0)
    }

}
