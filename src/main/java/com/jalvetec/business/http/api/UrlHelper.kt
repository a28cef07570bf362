/*
 * Resolves every address the app uses from one server type, release or QA, chosen once from
 * DevConfigHelper when mType is first read. Service hosts also honour an optional system property
 * that replaces them all, and several depend on isVinabotShell(). Many values are lazy, so each is
 * computed on first use and then cached for the process. Web pages are built by appending paths to
 * baseWebUrl. init copies the matching API path prefix into HNApi.
 */
package com.jalvetec.business.http.api

import com.jalvetec.kt.module.api.HNApi
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.laihuabase.utils.DevConfigHelper

object UrlHelper {

    enum class SERVER_TYPE {
        RELEASE, QA;
    }

    //发布版本
    private val DEFAULT_TYPE = SERVER_TYPE.RELEASE

    // 默认值发布版
    internal val mType: SERVER_TYPE by lazy {
        // Evaluated once, on first access: with the dev config enabled, its integer server type is
        // matched against enum ordinals, so 0 gives RELEASE, 1 gives QA and any other value, say
        // 7, falls back to RELEASE; with the dev config disabled the result is always RELEASE.
        if (DevConfigHelper.isEnable()) when (DevConfigHelper.getServerType()) {
            SERVER_TYPE.RELEASE.ordinal -> SERVER_TYPE.RELEASE
            SERVER_TYPE.QA.ordinal -> SERVER_TYPE.QA
            else -> DEFAULT_TYPE
        } else DEFAULT_TYPE
    }

    /**
     * A JVM system property that, when set, points every service of the back end at that one server
     * (the replacement server on this machine, a test's server), e.g.
     * -Djalvetec.server.url=http://127.0.0.1:8080
     */
    const val SERVER_URL_PROPERTY = "jalvetec.server.url"

    private val serverOverride: String?
        get() = System.getProperty(SERVER_URL_PROPERTY)?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }

    /**
     * serverName indexes these labels by SERVER_TYPE ordinal, so their order must follow the enum:
     * release first, then QA.
     */
    val serverOptions: ArrayList<String> get() = arrayListOf("正式服", "测试服")
    val serverName: String get() = serverOptions[mType.ordinal]
    val isRelease: Boolean get() = mType == SERVER_TYPE.RELEASE
    //设置HN接口路径前缀
    fun init() {
        // Writes the mType-dependent prefix into HNApi's shared field, QA giving "api" and RELEASE
        // "proapi".
        HNApi.pathSegment = hnApiUrlPath2()
    }

    //接口前缀
    private fun hnApiUrlPath2(): String {
        return when (mType) {
            SERVER_TYPE.QA -> "api"
            SERVER_TYPE.RELEASE -> "proapi"
        }
    }

    //base api
    val baseAPIUrl: String by lazy {
        serverOverride ?: when (mType) {
            // The host depends on both mType and isVinabotShell(), giving four choices; a set
            // override wins over all of them.
            SERVER_TYPE.QA -> if (KtModuleApp.instance.isVinabotShell()) "https://devagent.partner.example" else "https://picapp-test.company.example"
            SERVER_TYPE.RELEASE -> if (KtModuleApp.instance.isVinabotShell()) "https://www.partner.example" else "https://picapp.company.example"
        }
    }

    val socketUrl: String by lazy {
        serverOverride ?: when (mType) {
            SERVER_TYPE.QA -> "https://translatesockettest.company.example"
            SERVER_TYPE.RELEASE -> "https://translatesocket.company.example"
        }
    }

    val translateUrl: String by lazy {
        serverOverride ?: when (mType) {
            SERVER_TYPE.QA -> "https://translateapptest.company.example"
            SERVER_TYPE.RELEASE -> "https://translateapp.company.example"
        }
    }

    val baseHNAPIUrl: String by lazy {
        serverOverride?.let { "$it/" } ?: when (mType) {
            SERVER_TYPE.QA -> "https://beta-story.company.example/"
            SERVER_TYPE.RELEASE -> "https://story.company.example/"
        }
    }
    /**
     * Not lazy, so the override is read once at object initialization, and this address does not
     * vary with mType.
     */
    val chatIpUrl = serverOverride ?: "https://chatip.company.example"

    //web url
    val pictureAIUrl: String by lazy {
        serverOverride ?: when (mType) {
            SERVER_TYPE.QA -> "https://ai-frame-test.company.example"
            SERVER_TYPE.RELEASE -> "https://ai-frame.company.example"
        }
    }

    /**
     * The override is not consulted here, so every page URL built from this keeps the per-type web
     * host.
     */
    val baseWebUrl: String by lazy {
        when (mType) {
            SERVER_TYPE.QA -> "https://beta.company.example"
            SERVER_TYPE.RELEASE -> "https://www.company.example"
        }
    }

    val baseShareUrl: String by lazy { baseWebUrl + "/mobile" }
    val feedbackUrl: String by lazy { baseWebUrl + "/app/feedback" }

    val algorithmUrl: String by lazy { "$baseWebUrl/mobile/vip/record" }

    /**
     * Relies on resourceUrl ending in a slash; both are lazy, so resourceUrl being declared later
     * is fine.
     */
    val animTutorialUrl: String by lazy { resourceUrl + "2025-3-18/laiqu-app-tutorial.html" }

    val webAppFlow: String by lazy(UrlHelperWebAppFlowUrlBuilder)

    //域名，不带https
    val baseWebDomain: String by lazy { baseWebUrl.replace("https://", "").replace("http://", "") }

    //app下载链接
    val appDownload: String by lazy { "$baseWebUrl/mobile/download" }

    /**
     * 资源数CDN地址
     */
    val resourceUrl: String by lazy {
        // An override gets a trailing slash so resource paths such as animTutorialUrl's can be
        // appended directly.
        serverOverride?.let { "$it/" } ?: if (KtModuleApp.instance.isVinabotShell()) "https://cresources.company.example/" else "https://resources.company.example/"
    }
    val resourceIpUrl: String by lazy {
        serverOverride?.let { "$it/" } ?: if (KtModuleApp.instance.isVinabotShell()) "https://fresource.company.example/" else "https://resources.company.example/"
    }

    const val COURSE_KT_URL = "https://support.company.example/%e5%8a%a8%e7%94%bbapp%e7%ab%af/post-8599.html"
    /**
     * Same page as COURSE_KT_URL with a trailing slash added.
     */
    const val COURSE_DESIGN_URL = "$COURSE_KT_URL/"
    private const val SUPPORT_URL="https://support.company.example/%e5%8a%a8%e7%94%bbapp%e7%ab%af"
    const val COURSE_VIDEO_URL = "$SUPPORT_URL/post-8602.html/"
    const val COURSE_URL_ID = "3ac3aef9-229a-4242-ab16-4be66431d9b1"



    val offlineUrl = "/mobile/college/offline-detail?id="

    /**
     * Plain concatenation: id "42" yields baseWebUrl followed by
     * /mobile/college/offline-detail?id=42, with the id appended as given.
     */
    fun getOfflineActivityUrl(id: String): String {
        return baseWebUrl + offlineUrl + id
    }

    val courseUrl = "https://mp.weixin.qq.com/mp/homepage?__biz=YOUR_BIZ_ID&hid=16&sn=YOUR_SN"

    /**
     * Eager, like the other non-lazy page URLs below, so initializing the object forces
     * baseWebUrl, and with it mType and DevConfigHelper, to be read.
     */
    val payEULAUrl = baseWebUrl + "/mobile/agreements/lh-member"

    val vipAutoPayAUrl = baseWebUrl + "/mobile/agreements/lh-renew"

    // 服务协议
    val URL_JALVETEC_PROTOCOL: String by lazy {
        // The shell check picks the agreement slug, e.g. lh-service when isVinabotShell() is
        // false.
        val s = if (KtModuleApp.instance.isVinabotShell()) "service-en" else "lh-service";
        baseWebUrl + "/mobile/agreements/$s"
    }

    // 隐私政策
    val URL_JALVETEC_PRIVACY: String by lazy {
        val s = if (KtModuleApp.instance.isVinabotShell()) "privacy-enhk" else "lh-privacy";
        baseWebUrl + "/mobile/agreements/$s"
    }

    //VIP服务说明
    val VIP_RIGHTS_DETAIL = baseWebUrl + "/mobile/vip/details"

    //AI数字人VIP服务说明
    val AI_VIP_RIGHTS_DETAIL = baseWebUrl + "/mobile/vip/aidetails"

    //数字人单品服务说明
    val VIP_DIGITAL_RIGHTS_DETAIL = baseWebUrl + "/mobile/vip/detail-page"

    //个人定制服务说明
    val CUSTOM_META = baseWebUrl + "/mobile/customization"

    //免费时长兑换服务说明
    val GET_FREE_TIME = baseWebUrl + "/mobile/duration"

}
