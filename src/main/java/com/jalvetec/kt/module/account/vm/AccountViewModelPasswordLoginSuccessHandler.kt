/*
 * Runs after a successful password login: saves the user id and the full user record, then stores
 * an empty last login type and the given user name in SPUtils.
 */
package com.jalvetec.kt.module.account.vm

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils
import java.util.concurrent.atomic.AtomicReference

internal class AccountViewModelPasswordLoginSuccessHandler(private val result: ResultData<UserEntity>,
                         private val userName: String,
                         private val viewModel: AccountViewModel,
                         private val msg: AtomicReference<String?>) : () -> Unit{

    override fun invoke() {
        AccountUtils.saveUserId(result.data.id)
        AccountRouter.getAccountMgr().saveAccountInfo(result.data)
        SPUtils.putString("KEY_LAST_LOGIN_TYPE", "")
        SPUtils.putString("KEY_LOGIN_NAME", userName)
        // msg is read when this runs, not when the handler is built, so a message put into the
        // AtomicReference afterwards still reaches mLoginResultObserver with the success flag.
        viewModel.mLoginResultObserver.value = Pair(true, msg.get())
    }

}
