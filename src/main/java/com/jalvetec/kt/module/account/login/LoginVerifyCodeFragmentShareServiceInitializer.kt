/*
 * Function object returning the router's share service; invoking it throws if that service is
 * null.
 */
package com.jalvetec.kt.module.account.login

import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.unclassed.service.share.IShare

internal object LoginVerifyCodeFragmentShareServiceInitializer : () -> IShare {
    override fun invoke(): IShare = UnclassedRouter.shareService!!
}
