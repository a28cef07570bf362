/*
 * Map step that stores a returned token, then hands back the earlier login result unchanged, so a
 * token request can sit between login and the handlers that consume the user.
 */
package com.jalvetec.kt.module.account.vm

import android.text.TextUtils
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger

internal class AccountViewModelTokenSaver(private val loginResult: ResultData<UserEntity>) : (ResultData<String>) -> ResultData<UserEntity> {
    override fun invoke(result: ResultData<String>): ResultData<UserEntity> {
        JalvetecLogger.d("获取账户Token:${result.data} msg:${result.msg} ${result.code}")
        // A failed or empty token response is only logged; the login result is still returned.
        if (result.isSuccess() && !TextUtils.isEmpty(result.data)) {
            AccountUtils.saveToken(result.data)
        }
        return loginResult
    }

}
