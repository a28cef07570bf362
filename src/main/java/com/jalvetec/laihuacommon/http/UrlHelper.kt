/*
 * Picks per-environment server addresses: mType works out once, on first use, whether the release
 * server is active, and each getter maps that result to an address.
 */
package com.jalvetec.laihuacommon.http

import com.jalvetec.kt.module.router.basic.BasicService
import com.jalvetec.kt.module.router.core.ARouterManager

object UrlHelper {

    enum class SERVER_TYPE {
        DEV,
        QA,
        RELEASE
    }

    /**
     * Lazy, so the router service is queried only once; this expression yields only RELEASE or QA.
     */
    val mType by lazy {
        if ((ARouterManager.navigation("/base//service") as BasicService).isReleaseServer()) {
            SERVER_TYPE.RELEASE
        } else {
            SERVER_TYPE.QA
        }
    }

    /**
     * 资源地址; the setting jalvetec.server.url (see laihuabase's UrlHelper) points it at that server
     */
    fun getResourceUrl(): String {
        // A non-blank system property overrides the environment choice; it is trimmed and given a
        // trailing slash, so "host/api" becomes "host/api/".
        System.getProperty(com.jalvetec.laihuabase.http.api.UrlHelper.SERVER_URL_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { return if (it.endsWith("/")) it else "$it/" }
        // Without the override, every environment maps to the same resource address.
        return when (mType) {
            SERVER_TYPE.DEV -> "https://resources.studio.example/"
            SERVER_TYPE.QA -> "https://resources.studio.example/"
            SERVER_TYPE.RELEASE -> "https://resources.studio.example/"
        }
    }


    /**
     * 聚合分享页地址：生产环境使用正式地址，其他环境使用测试地址
     */
    fun getShareAgreementsUrl(): String {
        // The addresses end in '?' so callers can append query parameters directly.
        return when (mType) {
            SERVER_TYPE.DEV -> "https://beta.studio.example/app-share/#/h5AggregationShare?"
            SERVER_TYPE.QA -> "https://beta.studio.example/app-share/#/h5AggregationShare?"
            SERVER_TYPE.RELEASE -> "https://www.studio.example/app-share/#/h5AggregationShare?"
        }
    }

    /**
     * 视频分享页地址：生产环境使用正式地址，其他环境使用测试地址
     * @return String
     */
    fun getShareVideoUrl(): String {
        return when (mType) {
            SERVER_TYPE.DEV -> "https://beta.studio.example/mobile/lp-share?"
            SERVER_TYPE.QA -> "https://beta.studio.example/mobile/lp-share?"
            SERVER_TYPE.RELEASE -> "https://www.studio.example/mobile/lp-share?"
        }
    }


    /**
     * 用户隐私协议地址
     */
    const val jalvetec_download_privacy = "https://www.studio.example/mobile/agreements/authorization"
}
