/*
 * Shows a toast after login returns: a success message if an account is now logged in, otherwise a
 * must-log-in message.
 */
package com.jalvetec.kt.module.meta.home.ui.shop

import android.content.Intent
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.http.AccountUtils

internal object MetaShopTemplateDetailsActivityLoginResultToast : (Boolean,Intent?) -> Unit {
    override fun invoke(isLoginSuccess: Boolean, intent: Intent?) {
        // The choice comes from AccountUtils.hasLogined(), not from either argument.
        if (AccountUtils.hasLogined()){
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.login_success)
        }else{
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.must_login)
        }
    }
}
