/*
 * Logs the user out as a suspend block in three stages. First, a blocking logout request runs, and
 * its error is caught. Then local account data is cleared, a logout event is tracked and code 2050
 * is broadcast. Last, a blocking refresh of all observe models runs.
 */
package com.jalvetec.kt.module.mine.ui.setting

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.sensors.eventSensorLogout
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Logout runs as a suspend block returning the outcome of the final observe-model refresh, not of
 * the logout call.
 */
internal class SettingActivityLogoutRequester : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        runCatching {
            // blockingSingle holds the coroutine's thread until the request ends; any thrown error
            // is kept in the Result instead of leaving the block.
            val resultData = RetrofitMgr.getCommonRetrofit().create(
                JalveTecApi.UserApi::class.java
            ).logout().blockingSingle()
            JalvetecLogger.d("退出登陆结果 $resultData")
        }.apply {
            // apply runs on the Result whether logout succeeded or failed, so local sign-out never
            // waits on the server's answer.
            AccountUtils.clearAccountInfo()  //清除缓存的用户信息
            eventSensorLogout()
            RxBus.getDefault().send(2050)  //发送登出广播
        }.runCatching {   //更新所有观察模型
            MetaRouter.getService().updateAllObserveModel().blockingGet()
        }
}
