/*
 * Opens the account module's bind-phone page via AccountRouter navigation when invoked, whatever
 * Boolean it receives.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.kt.module.router.account.AccountRouter

/**
 * 跳转到绑定手机号页面绑定手机号.
 */
internal object MetaReportContentEditActivityBindPhoneOpener : (Boolean) -> Unit {
    override fun invoke(navigate: Boolean) {
        AccountRouter.buildBindPhonePage().navigation()
    }
}
