/*
 * ARouter interceptor that blocks navigation to destination classes marked RequiresLogin while the
 * account is not logged in, opening the login page instead.
 */
package com.jalvetec.kt.module.router.core.login_status

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.login_status.anno.RequiresLogin

class LoginStatusInterceptor : IInterceptor {
    override fun init(context: Context?) {

    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        var isIntercept = false
        // getAnnotation returns null for unannotated classes, so the login check is skipped for
        // them.
        postcard?.destination?.getAnnotation(RequiresLogin::class.java)?.apply {
            if (!AccountRouter.accountMgr.hasLogined()) {
                AccountRouter.buildLoginPage().navigation()
                callback?.onInterrupt(Throwable("用户未登录，当前界面需要登陆"))
                isIntercept = true
                //需要登陆界面，因此停止后续继续进行
            }
        }
        // The flag keeps onContinue from running after onInterrupt; unannotated destinations,
        // logged-in users and a null postcard reach onContinue.
        if (!isIntercept) {
            callback?.onContinue(postcard)
        }
    }

}
