/*
 * Holds the ARouter route strings and intent extra keys of the account feature. Every Path and
 * Provider value is built from the private HOST prefix, so they share one route group, while
 * ACCOUNT_URL_PROVIDER sits under a different prefix. The Extra keys are the names
 * AccountRouter.buildLoginPage uses for the login page's arguments.
 */
package com.jalvetec.kt.module.router.account

object AccountConstants {
    private const val HOST = "/kt_account"

    object Path {
        const val LOGIN = "${HOST}/login"
        const val REGISTER = "${HOST}/register"
        const val BIND_PHONE = "${HOST}/bind_phone"
        const val LOGIN_MULTI_DEVICE = "${HOST}/login_multi_device"

        const val ACCOUNT_DELETE = "${HOST}/account_delete"

        const val ACCOUNT_LOGIN = "${HOST}/account_login"

        const val PRIVACY_SETTING = "${HOST}/privacy_setting"

        const val ACCOUNT_SECURITY = "${HOST}/account_security"
    }

    object Provider {
        /*账号相关 */
        const val ACCOUNT_MGR = "${HOST}/account_mgr"

        /**
         * 账号其他相关
         */
        const val ACCOUNT_BUSINESS = "${HOST}/account_business"

    }

    object Extra {
        /**
         * 神策埋点source
         */
        const val SENSORS_SOURCE = "source"
        /**
         * 登录成功回调时需要的pageId
         */
        const val PAGE_ID = "pageId"
        /**
         * 登录成功回调时需要的页面名称
         */
        const val PAGE_NAME = "pageName"
        const val SHOW_GUEST_LOGIN = "showGuestLogin"
    }

    const val ACCOUNT_URL_PROVIDER = "/kt_base_module/account_web_url"
}
