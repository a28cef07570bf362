/*
 * Reports a failed collect action: the stack trace is printed, then the user is sent to login or
 * shown a failure toast.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils

internal object AbsListElementFragmentCollectErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        // A logged-out user only gets the login page; the return skips the toast.
        if (!AccountUtils.hasLogined()) {
            AccountRouter.buildLoginPage().navigation()
            return
        }
        ToastUtils.show(getS(R.string.collect_failure) + it.message)
    }

}
