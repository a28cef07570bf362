/*
 * Supplies the share service from UnclassedRouter when invoked; the !! makes each call throw if
 * that service is null.
 */
package com.jalvetec.kt.module.account.logout

import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.unclassed.service.share.IShare

internal object AccountSecurityActivityShareServiceInitializer : () -> IShare{

    override fun invoke(): IShare {
        return UnclassedRouter.shareService!!
    }
}
