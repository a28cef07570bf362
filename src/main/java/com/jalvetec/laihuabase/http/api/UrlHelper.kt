/*
 * Chooses the addresses the app connects to according to a server type. Every
 * environment-dependent getter reads mType, whose getter lets developer preferences replace the
 * stored value on each access, so results can change between calls without mType being assigned.
 * getBaseUrl and getResourceUrl first honour the jalvetec.server.url system property and fall back
 * to the server type only when that property is absent or blank. The remaining addresses are
 * fixed.
 */
package com.jalvetec.laihuabase.http.api

import com.jalvetec.framework.utils.SPUtils

object UrlHelper {
    enum class SERVER_TYPE {
        MOCK,
        DEV,
        QA,
        RELEASE
    }

    /**
     * When this JVM system property is set, the API of the back end is that server (the replacement
     * server on this machine, a test's server), e.g. -Djalvetec.server.url=http://127.0.0.1:8080
     */
    const val SERVER_URL_PROPERTY = "jalvetec.server.url"

    fun getBaseUrl() = System.getProperty(SERVER_URL_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }
        ?.let { if (it.endsWith("/")) it else "$it/" } ?: when (mType) {
        SERVER_TYPE.MOCK -> "http://y-api.videomaker.example/mock/32/"
        SERVER_TYPE.DEV -> "http://192.168.1.132:7006/"
        SERVER_TYPE.QA -> "https://testapp.videomaker.example/"
        SERVER_TYPE.RELEASE -> "https://app.videomaker.example"
    }

    fun getSensordataUrl() = when (mType) {
        SERVER_TYPE.RELEASE -> "https://api-sensorsdata.videomaker.example/sa?project=production"
        else -> "https://api-sensorsdata.videomaker.example/sa?project=default&token=YOUR_SENSORS_TOKEN"
    }

    fun getFeedbackUrl() = when (mType) {
        SERVER_TYPE.QA, SERVER_TYPE.DEV -> "https://beta.videomaker.example/app/feedback"
        else -> "https://www.videomaker.example/app/feedback"
    }

    fun getWebAppFlow() = when (mType) {
        SERVER_TYPE.QA, SERVER_TYPE.DEV -> "https://beta.videomaker.example/mobile/appflow"
        else -> "https://www.videomaker.example/mobile/appflow"
    }

    // Developer settings may override the configured server type
    var mType: SERVER_TYPE = SERVER_TYPE.RELEASE
        get() {
            // The stored ordinal is used only when develop_status is true; any unmatched ordinal,
            // including MOCK's 0, yields RELEASE, so MOCK can be reached only through the setter.
            if (SPUtils.getBoolean("develop_status", false)) {
                return when (SPUtils.getInt("develop_server_type", SERVER_TYPE.RELEASE.ordinal)) {
                    SERVER_TYPE.RELEASE.ordinal -> SERVER_TYPE.RELEASE
                    SERVER_TYPE.QA.ordinal -> SERVER_TYPE.QA
                    SERVER_TYPE.DEV.ordinal -> SERVER_TYPE.DEV
                    else -> SERVER_TYPE.RELEASE
                }
            }
            return field
        }

    /**
     * Computed once when the object initializes, so a later change of server type or developer
     * setting does not update it.
     */
    val invitationUrl = getLessonCollegeUrl() + "/mobile/invitations"

    val offlineUrl = "/mobile/college/offline-detail?id="
    fun getFeedbackDomain() = when (mType) {
        SERVER_TYPE.QA, SERVER_TYPE.DEV -> "https://beta.videomaker.example".let {
            // Drops the scheme, leaving the bare host such as beta.videomaker.example.
            if (it.contains("https://")) it.replace("https://","")
            else it
        }
        else -> "https://www.videomaker.example".let {
            if (it.contains("https://")) it.replace("https://","")
            else it
        }
    }

    /**
     * The suffix is appended to the result of the when, so both hosts end in /mobile/download.
     */
    fun getAppDownload() = when (mType) {
        SERVER_TYPE.QA, SERVER_TYPE.DEV -> "https://beta.videomaker.example"
        else -> "https://www.videomaker.example"
    } + "/mobile/download"

    fun getShareBaseUrl() = when (mType) {
        SERVER_TYPE.QA, SERVER_TYPE.DEV -> "https://beta.videomaker.example"
        else -> "https://www.videomaker.example"
    }

    fun getLessonCollegeUrl() = when (mType) {
        SERVER_TYPE.QA, SERVER_TYPE.DEV -> "https://beta.videomaker.example"
        else -> "https://www.videomaker.example"
    }

    /**
     * Same property override as getBaseUrl; without it, every server type gets the one resource
     * host.
     */
    fun getResourceUrl() = System.getProperty(SERVER_URL_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }
        ?.let { if (it.endsWith("/")) it else "$it/" } ?: when (mType) {
        else -> "https://resources.videomaker.example/"
    }

    val isRelease: Boolean
        get() = SERVER_TYPE.RELEASE == mType

    fun getOfflineActivityUrl(id: String): String {
        val url = offlineUrl + id
        return getLessonCollegeUrl() + url
    }

    const val COURSE_URL_ID = "3ac3aef9-229a-4242-ab16-4be66431d9b1"

    /**
     * Relative paths; any non-release type, including a developer override, selects the _test
     * image.
     */
    val VIPUrl1: String
        get() {
            return if (isRelease) "app/androidvipcenterprivilege1.png" else "app/androidvipcenterprivilege1_test.png"
        }

    val VIPUrl2: String
        get() {
            return if (isRelease) "app/androidvipcenterprivilege2.png" else "app/androidvipcenterprivilege2_test.png"
        }

    /**
     * This and the following addresses ignore the server type.
     */
    val courseUrl: String
        get() {
            return "https://app-wiki.videomaker.example"
        }

    val casesUrl: String
        get() {
            return "https://www.videomaker.example/app/cases"
        }

    val payEULAUrl: String
        get() {
            return "https://www.videomaker.example/mobile/agreements/vip-clause"
        }

    val helpSupportUrl: String
        get() {
            return "http://support.videomaker.example/form"
        }

    val jalvetec_protocol: String
        get() {
            val baseUrl = "https://www.videomaker.example/mobile/agreements/user"

            return baseUrl
        }

    val jalvetec_privacy: String
        get() {
            val baseUrl = "https://www.videomaker.example/mobile/agreements/privacy"

            return baseUrl
        }
}
