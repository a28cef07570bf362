/*
 * Saves the fetched user through AccountMgr before the wrapped success callback runs, so stored
 * account data is updated first.
 */
package com.jalvetec.kt.module.account.business

import com.jalvetec.kt.module.account.utils.AccountMgr
import com.jalvetec.kt.module.entity.http.user.UserEntity

internal class GetUserInfoSuccess(private val success: (UserEntity) -> Unit): (UserEntity) -> Unit {
    override fun invoke(entity: UserEntity) {
        AccountMgr.saveAccountInfo(entity)
        success(entity)
    }
}
