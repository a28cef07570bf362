/*
 * Implements AccountMgrProvider mostly by forwarding. Retry counters and the stored user go to
 * AccountMgr. Login state, cookies, clearing and token storage go to AccountUtils. Watermark
 * requests use Retrofit API interfaces created on each call. Two methods add their own logic:
 * preloadJVerify pre-fetches one-tap login only when logged out, and refreshUserToken saves a
 * newly fetched token as a side effect of the returned Single.
 */
package com.jalvetec.kt.module.account.service

import android.content.Context
import android.text.TextUtils
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.utils.AccountMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.entity.local.creative.WaterMarkEntity
import com.jalvetec.kt.module.router.account.AccountMgrProvider
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.Single

class AccountMgrImpl : AccountMgrProvider {
    override fun getMaxRetryCount(): Int {
        return AccountMgr.getMaxRetryCount()
    }
    override fun getRetryCount(): Int {
        return AccountMgr.getRetryCount()
    }

    override fun addRetryCount() {
       AccountMgr.addRetryCount()
    }

    override fun getRetryTimeLimit(): Int {
        return AccountMgr.getRetryTimeLimit()
    }

    override fun canRetry(): Boolean {
        return AccountMgr.canRetry()
    }

    override fun resetRetryCount() {
        AccountMgr.resetRetryCount()
    }

    override fun getAccountInfo(): UserEntity? {
        return AccountMgr.getAccountInfo()
    }

    override fun saveAccountInfo(entity: UserEntity) {
        AccountMgr.saveAccountInfo(entity)
    }

    /**
     * This clears the AccountMgr copy of the account, while clearAccountInfo below clears the
     * AccountUtils copy.
     */
    override fun cleanAccountMgrInfo() {
        AccountMgr.cleanAccountInfo()
    }

    override fun isBindPhone(): Boolean {
        return AccountMgr.isBindPhone()
    }

    override fun reduceWaterMarkCount(watermark: Int): Observable<UserEntity> {
        // A new MineApi proxy is created from the shared Retrofit instance each time; the returned
        // Observable runs nothing until subscribed.
        return RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.MineApi::class.java).reduceWaterMarkCount(watermark)
    }

    override fun getWaterMarkCount(): Int {
        // Reads the cached user only, so it is 0 when no account is stored or appNonWatermark is
        // null.
        return getAccountInfo()?.appNonWatermark ?: 0
    }

    override fun checkWaterMark(): Observable<ResultData<WaterMarkEntity>> {
        return RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.HomeApi::class.java).checkWaterMark()
    }

    override fun hasLogined(): Boolean {
        return AccountUtils.hasLogined()
    }

    override fun getCookieMaps(): Map<String, String> {
        return AccountUtils.getCookieMap2()
    }

    override fun getCookies(): String {
       return AccountUtils.getCookieString()
    }

    override fun clearAccountInfo() {
       return AccountUtils.clearAccountInfo()
    }

    override fun preloadJVerify(context: Context) {
        // The pre-fetch uses a 3000 ms timeout, and its result is only logged.
        if (!hasLogined()) {
            JVerificationInterface.preLogin(
                context,  3000
            ) { code, msg, _ ->
                JalvetecLogger.d("一键登录预取号返回 $code,$msg")
            }
        }
    }

    override fun isRefreshUserToken(): Boolean {
        return AccountUtils.isRefreshUserToken()
    }

    override fun init(context: Context) {
    }

    override fun refreshUserToken(): Single<ResultData<String>> {
        // A new AccountBusiness is created per refresh; the token is saved only when the Single
        // emits a result, after subscription.
        val business = AccountBusiness()
        JalvetecLogger.d("刷新Token 开始")
        return business.getAccountToken()
                .doOnSuccess { result->
                    JalvetecLogger.d("刷新Token ${result.code}")
                    // A result counts only if it is successful and has non-empty data, so an empty
                    // token never overwrites the stored one.
                    if (result.isSuccess() && !TextUtils.isEmpty(result.data)) {
                        AccountUtils.saveToken(result.data!!)
                    }
                }
    }
}
