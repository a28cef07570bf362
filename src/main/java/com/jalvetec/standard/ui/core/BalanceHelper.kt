/*
 * Keeps the user's coin balance, broadcast duration and talkphoto time in memory, refreshed from
 * the pay API and the account provider, and offers each refresh in both callback and RxJava Single
 * forms. The refresh methods write the cached fields and the getters return whatever was last
 * stored, so getBalance and isEnough reflect only the latest refresh and give 0-based results
 * before any refresh. A failed balance fetch stores BalanceProvider.errorBalance, which isEnough
 * treats as not enough and the Single variant turns into an error.
 */
package com.jalvetec.standard.ui.core

import android.content.Context

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.service.BalanceProvider

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * 余额计算
 */
class BalanceHelper : BalanceProvider {

    /**
     * Starts at 0, which isEnough treats as not enough until a refresh succeeds.
     */
    private var mBalance = 0f
    /**
     * Held as Long but handed out through toInt() by the getters and callbacks.
     */
    private var mPlayTime: Long = 0
    private var mTalkphotoTime: Long = 0

    override fun init(context: Context) {
    }

    override fun refreshBalance(callback: (Float) -> Unit): Disposable {
        return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.PayApi::class.java).getCoinBalance().schedule().subscribe({
            // A non-success response stores the error sentinel instead of keeping the old value,
            // so later isEnough calls return false.
            mBalance = if (it.isSuccess()) it.data.coin.toFloat() else BalanceProvider.errorBalance
            callback(mBalance)
        }, {
            // Network errors also store the sentinel and still call the callback, so callers get a
            // value on both paths.
            it.printStackTrace()
            mBalance = BalanceProvider.errorBalance
            callback(mBalance)
        })
    }


    override fun getBalance(): Float {
        return mBalance
    }

    override fun getPlayTime(): Int {
        return mPlayTime.toInt()
    }

    override fun isEnough(price: String): Boolean {
        if (FormatValidationTools.isEmpty(price)) {
            return false
        }
        // Non-empty text goes to the float overload; text that is not a number makes toFloat throw
        // NumberFormatException.
        return isEnough(price.toFloat())
    }


    override fun isEnough(price: Float): Boolean {
        // Example: with balance 10, a price of 9.5 gives true and 10.5 gives false; with the
        // sentinel stored the answer is false whatever the price.
        if (mBalance == BalanceProvider.errorBalance) {
            return false
        }
        // A zero or negative balance is never enough, even for a price of 0.
        return if (mBalance <= 0) {
            false
        } else mBalance >= price
    }

    override fun refreshPlayTime(callback: (Int)->Unit): Disposable {
        // On failure only the stack trace is printed: the callback is not called and mPlayTime
        // keeps its old value.
        return AccountRouter.accountBusinessProvider.getUserInfo(success = {
            mPlayTime = it.getBroadcastDurationSafe()
            callback(mPlayTime.toInt())
        }, fail = {
            it.printStackTrace()
        })
    }

    override fun refreshBalance(): Single<Float> {
        // Wraps the callback version, so mBalance is updated too; the error sentinel becomes a
        // RuntimeException for subscribers.
        return Single.create { emitter ->
            refreshBalance {
                if (BalanceProvider.errorBalance == it) {
                    emitter.onError(RuntimeException())
                } else {
                    emitter.onSuccess(it)
                }
            }
        }
    }

    override fun refreshPlayTime(): Single<Int> {
        // Unlike the callback version, a failed user-info request reaches the subscriber as an
        // error.
        return Single.create { emitter ->
            AccountRouter.accountBusinessProvider.getUserInfo(success = {
                mPlayTime = it.getBroadcastDurationSafe()
                emitter.onSuccess(mPlayTime.toInt())
            }, fail = {
                emitter.onError(RuntimeException())
            })
        }
    }

    override fun refreshTalkphotoTime(): Single<Int> {
        return Single.create { emitter ->
            AccountRouter.accountBusinessProvider.getUserInfo(success = {
                mTalkphotoTime = it.getBroadcastDurationSafe()
                emitter.onSuccess(mTalkphotoTime.toInt())
            }, fail = {
                emitter.onError(RuntimeException())
            })
        }
    }

    override fun getTalkphotoTime(): Int {
        return mTalkphotoTime.toInt()
    }
}
