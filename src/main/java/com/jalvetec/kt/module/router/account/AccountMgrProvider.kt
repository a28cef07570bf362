/*
 * Describes the local account state that other modules read through AccountRouter: the saved user
 * and login status, token refresh, cookies, a watermark count and a retry counter. Only the
 * contract is declared here, so the limits and storage behind the retry and watermark members come
 * from the implementation registered under the ACCOUNT_MGR route.
 */
package com.jalvetec.kt.module.router.account

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.entity.local.creative.WaterMarkEntity
import io.reactivex.Observable
import io.reactivex.Single

/**
 * AccountRouter.getAccountMgr casts the provider found at AccountConstants.Provider.ACCOUNT_MGR to
 * this type, so the registered class must implement it or the cast throws.
 */
interface AccountMgrProvider : IProvider {
    /**
     * 保存用户信息
     */
    fun saveAccountInfo(entity: UserEntity)

    /**
     * 是否需要刷新用户Token
     */
    fun isRefreshUserToken():Boolean

    /**
     * 刷新用户Token
     */
    fun refreshUserToken(): Single<ResultData<String>>

    /**
     * 清除用户信息
     */
    fun clearAccountInfo()

    /**
     * The saved user, or null when none is saved.
     */
    fun getAccountInfo(): UserEntity?

    /**
     * 检查水印
     */
    fun checkWaterMark(): Observable<ResultData<WaterMarkEntity>>

    /**
     * 获取水印次数
     */
    fun getWaterMarkCount(): Int

    /**
     * 减少水印次数
     */
    fun reduceWaterMarkCount(watermark: Int = 1): Observable<UserEntity>

    /**
     * 是否用户绑定过手机号
     */
    fun isBindPhone(): Boolean

    /**
     * 是否已经登录
     */
    fun hasLogined(): Boolean

    /**
     * 获取Cookie
     */
    fun getCookies(): String

    fun getCookieMaps(): Map<String, String>

    /**
     * 获取连续重试的上限次数
     */
    fun getMaxRetryCount(): Int

    /**
     * 当前重试的次数
     */
    fun getRetryCount(): Int

    /**
     * 重试的时间间隔
     */
    fun getRetryTimeLimit(): Int

    /**
     * 增加重试次数
     */
    fun addRetryCount()

    /**
     * 重置重试次数
     */
    fun resetRetryCount()

    /**
     * 判断能否重试
     */
    fun canRetry(): Boolean

    /**
     * 清除状态数据
     */
    fun cleanAccountMgrInfo()

    /**
     * 预加载jverify
     */
    fun preloadJVerify(context: Context)
}
