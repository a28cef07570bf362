/*
 * ARouter service for the user's coin balance and two time quotas, video translation and dubbing.
 * Each has a cached getter and a refresh that returns an RxJava Single. Balance and play time also
 * offer callback refreshes that return a Disposable for cancellation.
 */
package com.jalvetec.kt.module.router.pay.service

import com.alibaba.android.arouter.facade.template.IProvider
import io.reactivex.Single
import io.reactivex.disposables.Disposable

interface BalanceProvider : IProvider {

    /**
     * 获取当前余额
     */
    fun getBalance(): Float

    /**
     * 判断当前用户的余额是否足够支付当前金额
     */
    fun isEnough(price: Float): Boolean

    /**
     * 判断当前用户的余额是否足够支付当前金额
     * @param price 数字字符串
     */
    fun isEnough(price: String): Boolean

    /**
     * 刷新余额
     */
    fun refreshBalance(): Single<Float>

    fun refreshBalance(callback: (balance: Float) -> Unit = {}): Disposable

    //视频翻译时长
    fun refreshPlayTime(): Single<Int>

    fun refreshPlayTime(callback: (time: Int) -> Unit = {}): Disposable

    /**
     * 获取视频翻译时长
     */
    fun getPlayTime(): Int

    //配音时长
    fun refreshTalkphotoTime(): Single<Int>

    /**
     * 获取配音时长
     */
    fun getTalkphotoTime(): Int

    companion object {
        /**
         * Float.MIN_VALUE is the smallest positive Float, so compare by equality, not by sign.
         */
        val errorBalance: Float = Float.MIN_VALUE
        val displayErrorBalance: String = "--.--"
    }
}
