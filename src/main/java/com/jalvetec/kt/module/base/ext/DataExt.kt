/*
 * True when isCreatedByUser accepts the logged-in account's id as a string; false when there is no
 * account info.
 */
package com.jalvetec.kt.module.base.ext

import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.router.account.AccountRouter

inline fun MetaModel.isCreatedBySelf(): Boolean {
    return AccountRouter.getAccountMgr().getAccountInfo()?.let { account ->
        isCreatedByUser(account.id.toString())
    } ?: false
}
