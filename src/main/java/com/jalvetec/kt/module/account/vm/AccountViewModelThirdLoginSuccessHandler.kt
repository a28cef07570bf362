/*
 * Handles a successful third-party platform result in one of two modes chosen by isBind. When
 * binding, it only dismisses loading and reports the platform as bound. When logging in, it needs
 * an Activity and passes the user to checkBindPhoneAndGoto. That method's callback saves the
 * account, stores the platform as the last login type with an empty login name, and posts success.
 */
package com.jalvetec.kt.module.account.vm

import android.app.Activity
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils

internal class AccountViewModelThirdLoginSuccessHandler(
        private val isBind: Boolean,
        private val activity: Activity?,
        private val viewModel: AccountViewModel,
        private val platform: String) : (ResultData<UserEntity>) -> Unit{
    override fun invoke(result: ResultData<UserEntity>) {
        if (isBind) {
            viewModel.setDismissLoadingState()
            viewModel.mBindThirdPlatformSuccessObserver.value = Pair(platform, true)
        } else {
            // A login without an Activity throws IllegalArgumentException here, before anything is
            // saved.
            val currentActivity = activity ?: throw IllegalArgumentException("请注意参数")
            viewModel.checkBindPhoneAndGoto(currentActivity, result.data) {
                AccountUtils.saveUserId(result.data.id)
                AccountRouter.getAccountMgr().saveAccountInfo(result.data)
                SPUtils.putString("KEY_LAST_LOGIN_TYPE", platform)
                SPUtils.putString("KEY_LOGIN_NAME", "")
                viewModel.mLoginResultObserver.value = Pair(true, null)
            }
            viewModel.setDismissLoadingState(getS(R.string.login_success))
        }
    }

}
