/*
 * Runs after a successful verification code login. It saves the user id and record, stores the
 * phone as the last login name with an empty login type, dismisses loading with the success text,
 * and posts success with no message.
 */
package com.jalvetec.kt.module.account.vm

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils

internal class AccountViewModelVerifyCodeLoginSuccessHandler(private val phone: String, private val viewModel: AccountViewModel) : (ResultData<UserEntity>) -> Unit {

    override fun invoke(result: ResultData<UserEntity>) {
        AccountUtils.saveUserId(result.data.id)
        AccountRouter.getAccountMgr().saveAccountInfo(result.data)
        SPUtils.putString("KEY_LAST_LOGIN_TYPE", "")
        SPUtils.putString("KEY_LOGIN_NAME", phone)
        viewModel.setDismissLoadingState(getS(R.string.login_success))
        viewModel.mLoginResultObserver.value = Pair(true, null)
    }

}
