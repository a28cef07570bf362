/*
 * Gives other modules one entry point to the account feature. Builders return ARouterNavigation
 * objects for the login, bind-phone, register, delete and web pages, start methods navigate at
 * once, and getters fetch the two account providers. Web document builders first look up an
 * AccountUrlProvider and return null when that lookup fails, so callers must handle a missing
 * page. requestLogin checks login state through AccountMgrProvider before opening the login page
 * for a result.
 */
package com.jalvetec.kt.module.router.account

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.ARouterNavigation
import com.jalvetec.xlog.JalvetecLogger

/**
 * 账号模块统一入口
 */
object AccountRouter {

    /**
     * 构建登录页 Intent
     * @param pageName String? 登录成功回调时需要的页面名称
     * @param pageId String? 登录成功回调时需要的 pageId
     * @param sensorsName String? 神策埋点 source
     * @param showGuestLogin Boolean 显示游客登录
     * @return ARouterNavigation 导航对象
     */
    fun buildLoginPage(
        pageName: String? = null,
        pageId: String? = null,
        sensorsName: String? = null,
        showGuestLogin: Boolean = false,
        productFrom: String = "动画创作"
    ): ARouterNavigation {
        // The route string equals AccountConstants.Path.LOGIN, because HOST is "/kt_account". Each
        // pair becomes an extra named by the Extra keys, with null arguments passed through
        // unchanged; productFrom goes under the plain key PRODUCT_FROM.
        return ARouterNavigation("/kt_account/login",
            AccountConstants.Extra.PAGE_NAME to pageName,
            AccountConstants.Extra.PAGE_ID to pageId,
            AccountConstants.Extra.SENSORS_SOURCE to sensorsName,
            AccountConstants.Extra.SHOW_GUEST_LOGIN to showGuestLogin,
            "PRODUCT_FROM" to productFrom
        )
    }

    /**
     * The login page for a caller that waits for its result (the page always answers with one):
     * pageSource is the sensors source, title the product the login is for.
     */
    fun buildLoginPage(pageSource: String?, isForResult: Boolean, title: String): ARouterNavigation {
        // Forwards only the source and the product name, so pageName and pageId stay null and
        // showGuestLogin stays false.
        return buildLoginPage(sensorsName = pageSource, productFrom = title)
    }

    /**
     * 构建绑定手机号页面 Intent
     * @return ARouterNavigation
     */
    fun buildBindPhonePage(): ARouterNavigation {
        return ARouterNavigation(AccountConstants.Path.BIND_PHONE)
    }

    /**
     * 构建注册页面 Intent
     * @return ARouterNavigation
     */
    fun buildRegisterPage(): ARouterNavigation {
        return ARouterNavigation(AccountConstants.Path.REGISTER)
    }

    /**
     * navigation() returns a plain object here. Anything that is not an AccountUrlProvider, null
     * included, is logged and mapped to null instead of throwing.
     */
    private fun getAccountUrlProvider(): AccountUrlProvider? {
        val provider = ARouter.getInstance().build(AccountConstants.ACCOUNT_URL_PROVIDER).navigation()
        if(provider !is AccountUrlProvider) {
            JalvetecLogger.e("通过route获取地址有误,请实现该route 类型是AccountUrlProvider; 或者依赖m_kt_base模块")
            return null
        }
        return provider
    }

    /**
     * 构建网络协议页面的 Intent
     * 页面地址由用户协议页面提供 route 导航
     * @return ARouterNavigation
     */
    fun buildJalvetecProtocolWebpage(
        title:String? = null,
        isShowShareBtn:Boolean = false,
        cacheSetting: Int? = null
        ): ARouterNavigation? {
        // The URL is read from the provider on each call. title and cacheSetting are passed
        // through even when null, and the result is null whenever the provider lookup fails.
        return getAccountUrlProvider()?.let {
            ARouterNavigation("/kt_common/web",
                "web_title" to title,
                "web_url" to it.getJalvetecServiceUrl(),
                "web_show_share" to isShowShareBtn,
                "web_cache" to cacheSetting,
            )
        }
    }

    /**
     * 构建隐私协议的 Intent
     * 页面地址由用户协议页面提供 route 导航
     * @return ARouterNavigation
     */
    fun buildJalvetecPrivacyWebpage(
        title: String? = null,
        isShowShareBtn: Boolean = false,
        cacheSetting: Int? = null
        ): ARouterNavigation? {
        // Same shape as the protocol page, but the URL comes from getJalvetecPrivacyUrl.
        return getAccountUrlProvider()?.let {
            ARouterNavigation("/kt_common/web",
                "web_title" to title,
                "web_url" to it.getJalvetecPrivacyUrl(),
                "web_show_share" to isShowShareBtn,
                "web_cache" to cacheSetting,
            )
        }
    }

    /**
     * 构建个人信息收集使用说明的 Intent
     * 页面地址由用户协议页面提供 route 导航
     * @return ARouterNavigation
     */
    fun buildPersonalInfoWebpage(): ARouterNavigation? {
        // The fixed relative path is appended to the resource base URL with no separator, so that
        // base must end with a slash. No web_cache entry is set here.
        return getAccountUrlProvider()?.let {
            ARouterNavigation("/kt_common/web",
                "web_title" to "",
                "web_url" to "${it.getJalveTecResourceBaseUrl()}2025-3-26/931d60e7-2237-40ed-bc25-b94c959342f4.html",
                "web_show_share" to false,
            )
        }
    }

    /**
     * 构建第三方信息共享清单的 Intent
     * 页面地址由用户协议页面提供 route 导航
     * @return ARouterNavigation
     */
    fun buildThreeInfoWebpage(): ARouterNavigation? {
        return getAccountUrlProvider()?.let {
            ARouterNavigation("/kt_common/web",
                "web_title" to "",
                "web_url" to "${it.getJalveTecResourceBaseUrl()}2025-3-26/8f072dc2-ba3c-4c18-a7b8-d856c77c94e0.html",
                "web_show_share" to false,
                "web_cache" to false
            )
        }
    }

    /**
     * 构建退货退款政策的 Intent
     * @return ARouterNavigation
     */
    fun buildRefundPolicyWebpage(): ARouterNavigation? {
        // The URL is fixed and does not use the provider, yet this method still returns null when
        // the lookup fails. The next three builders behave the same way.
        return getAccountUrlProvider()?.let {
            ARouterNavigation("/kt_common/web",
                "web_title" to "",
                "web_url" to "https://www.app.example/return_policy.html",
                "web_show_share" to false,
                "web_cache" to false
            )
        }
    }
    /**
     * 构建服务条款的 Intent
     * @return ARouterNavigation
     */
    fun buildServicePolicyWebpage(): ARouterNavigation? {
        return getAccountUrlProvider()?.let {
            ARouterNavigation("/kt_common/web",
                "web_title" to "",
                "web_url" to "https://www.app.example/TermsOfService.html",
                "web_show_share" to false,
                "web_cache" to false
            )
        }
    }
    /**
     * 构建内容审核政策的 Intent
     * @return ARouterNavigation
     */
    fun buildContentAuditPolicyWebpage(): ARouterNavigation? {
        return getAccountUrlProvider()?.let {
            ARouterNavigation("/kt_common/web",
                "web_title" to "",
                "web_url" to "https://www.app.example/ContentModerationPolicy.html",
                "web_show_share" to false,
                "web_cache" to false
            )
        }
    }
    /**
     * 构建隐私政策的 Intent
     * @return ARouterNavigation
     */
    fun buildPrivacyPolicyWebpage(): ARouterNavigation? {
        return getAccountUrlProvider()?.let {
            ARouterNavigation("/kt_common/web",
                "web_title" to "",
                "web_url" to "https://resource.app.example/2025-7-28/06466a9a-b607-4e98-8a8f-56e6d4246b91.html",
                "web_show_share" to false,
                "web_cache" to false
            )
        }
    }

    /**
     * 获取登录页面的 Class
     * 用于构建 Intent
     */
    fun getLoginClass(): Class<*> {
       return ARouterManager.getDestination(AccountConstants.Path.LOGIN)
    }

    /**
     * 启动登陆多设备登陆
     */
    fun startLoginMultiDevice() {
        ARouterManager.navigation<Any>(AccountConstants.Path.LOGIN_MULTI_DEVICE)
    }

    /**
     * 获取登陆多设备登陆的 Class
     * 用于构建 Intent
     */
    fun getLoginMultiDeviceEClass(): Class<*> {
        return ARouterManager.getDestination(AccountConstants.Path.LOGIN_MULTI_DEVICE)
    }

    /**
     * 打开账号安全页
     */
    fun startAccountSecurity() {
        ARouterManager.navigation<Any>(AccountConstants.Path.ACCOUNT_SECURITY)
    }

    /**
     * 打开隐私设置页
     */
    fun startPrivacySetting() {
        ARouterManager.navigation<Any>(AccountConstants.Path.PRIVACY_SETTING)
    }

    @get:JvmName("accountMgr")
    val accountMgr: AccountMgrProvider get() = getAccountMgr()

    fun getAccountMgr(): AccountMgrProvider {
        // Unlike the URL provider lookup, this cast throws if the route yields null or an object
        // of another type.
        return (ARouterManager.provider(AccountConstants.Provider.ACCOUNT_MGR) as AccountMgrProvider)
    }

    /**
     * Same pattern as accountMgr: the rename avoids a JVM clash with getAccountBusinessProvider(),
     * and the cast below throws on a missing or wrong provider.
     */
    @get:JvmName("accountBusinessProvider")
    val accountBusinessProvider: AccountBusinessProvider get() = getAccountBusinessProvider()

    fun getAccountBusinessProvider(): AccountBusinessProvider {
        return (ARouterManager.provider(AccountConstants.Provider.ACCOUNT_BUSINESS) as AccountBusinessProvider)
    }

    /**
     * 检查登陆的代码
     */
    fun requestLogin(activity: Activity, source: String, productFrom: String, callback: (Boolean) -> Unit ) {
       // When the user is already logged in, the callback runs at once with true and no page
       // opens. Otherwise the login page is opened for a result, and its boolean is handed to the
       // callback while the second value is ignored.
       if(AccountRouter.getAccountMgr().hasLogined()) {
           callback(true)
       }else {
           AccountRouter.buildLoginPage(
               sensorsName = source,
               productFrom = productFrom
           ).navigationForResult(activity) { result, _ ->
               callback(result)
           }
       }
    }

    fun buildAccountDeletePage(): ARouterNavigation {
        return ARouterNavigation(AccountConstants.Path.ACCOUNT_DELETE)
    }

    /**
     * 构建工具的 Intent
     * @return ARouterNavigation
     */
    fun buildAiFrameWebpage(url:String): ARouterNavigation {
        // Takes the URL straight from the caller, so unlike the document builders it needs no
        // provider lookup and never returns null.
        return ARouterNavigation("/kt_common/web",
            "web_title" to "",
            "web_url" to url,
            "web_show_share" to false,
            "web_cache" to false
        )
    }
}
