/*
 * Acts as an entry point for external launches. It pulls a dispatch link from push data or from
 * the launching URI's query and keeps it in a process-wide companion field. It then starts either
 * the main screen or the splash screen and finishes straight away. The link field is written only
 * when a link is found, so an earlier value stays in place after a launch without one. Routing
 * depends on whether the SDK is initialised, on the label-page flag and on EULA consent.
 */
package com.jalvetec.kt.module.home.ui.ext

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.framework.BaseApplication
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.ext.utils.addExportCount
import com.jalvetec.kt.module.base.ext.utils.getExportCount
import com.jalvetec.kt.module.base.ext.utils.isCheckedEulaStatus
import com.jalvetec.kt.module.base.ext.utils.isShowLabelPage
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.unclassed.push.PushKit

class ExtOpenActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared by the whole process. It is only overwritten when a link is parsed and is never
         * cleared here.
         */
        var mainDispatchLink: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseIntent()
        // Finishes right after routing, so this activity shows no screen of its own.
        finish()
    }

    private fun log(msg: String) {
    }

    private fun parseIntent() {
        val link = parseIntentParams()
        if (link != null) {
            mainDispatchLink = link
            log("获取到跳转配置" + mainDispatchLink)
        } else {
            log("获取不到跳转配置")
        }
        goNextActivity()
    }

    /**
     * Push data comes first: when PushKit returns a non-null result, its mapping is returned
     * without checking the URI. Otherwise the "link" query parameter of the intent's data URI is
     * returned. The result is null when there is no intent, no URI or no such parameter.
     */
    private fun parseIntentParams(): String? {
        log("接收到外部跳转 intent ${intent.data} ${intent?.extras?.get("JMessageExtra")}")
        intent?.let {
            var linkStr: String? = null
            PushKit.getPushLinkData(it).run {
                log("解析神策推送 $this")
                if (this != null) {
                    return mapping
                }
                val uri = it.data
                if (uri != null) {
                    val paramsJson = JsonUtils.toJson(uri.queryParameterNames)
                    linkStr = uri.getQueryParameter("link")
                    log("接收到外部跳转 query ${linkStr} ${uri.query} $paramsJson")
                }
            }
            return linkStr
        }
        return null
    }

    private fun goNextActivity() {
        val isBaseSDKInit = (application as BaseApplication).isSDKInInitialized
        val inBlackList = KtModuleApp.getInstance().isTagSelectBlacklist
        // Blacklisted users never get the label page, whatever the stored preference says.
        val isShowLabel = !inBlackList && SPUtils.isShowLabelPage()
        if (isBaseSDKInit) {
            // Goes to the main screen only when the label page is not due and the EULA was
            // accepted. Every other case goes to splash.
            if (!isShowLabel && SPUtils.isCheckedEulaStatus()) {
                //已经同意过隐私政策
                log("启动主页")
                HomeRouter.startMain()
            } else {
                log("启动闪屏页")
                // addExportCount is called only when the stored count is -1. Any other count is
                // left as it is before the splash screen opens.
                if (SPUtils.getExportCount() == -1) {
                    SPUtils.addExportCount()
                }
                HomeRouter.startSplash()
            }
        } else {
            log("启动闪屏页")
            if (SPUtils.getExportCount() == -1) {
                SPUtils.addExportCount()
            }
            HomeRouter.startSplash()
        }
    }
}
