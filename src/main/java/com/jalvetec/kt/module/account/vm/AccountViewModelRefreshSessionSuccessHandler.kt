/*
 * On a successful session refresh, saves the user id and record, reports the login state and the
 * user's levelType through the tracking calls, then signals the view model.
 */
package com.jalvetec.kt.module.account.vm

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.operations.sensor.trackRegisterIsLogin
import com.jalvetec.operations.sensor.trackRegisterVipType

internal class AccountViewModelRefreshSessionSuccessHandler(private val type: Int,
                             private val viewModel: AccountViewModel) : (ResultData<UserEntity>) -> Unit {

    override fun invoke(it: ResultData<UserEntity>) {
        AccountUtils.saveUserId(it.data.id)
        AccountRouter.getAccountMgr().saveAccountInfo(it.data)
        trackRegisterIsLogin(true)
        trackRegisterVipType(it.data.levelType, false)
        // A type of -1 sets the plain Boolean observer; any other value goes to
        // mRefreshSessionPairObserver paired with true, so observers learn which type finished.
        if (type == -1) {
            viewModel.mRefreshSessionObserver.value = true
        } else {
            viewModel.mRefreshSessionPairObserver.value = Pair(type, true)
        }
    }

}
