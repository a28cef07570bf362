/*
 * Base for a playable card view. Construction registers the card with RxBus, inflates the getResId
 * layout into it and calls initLayout, and all of this happens before any subclass property
 * initializer runs. Subclasses describe their video through the abstract getters and fill
 * themselves through the Completable that loadData returns. onDestroy ends the bus registration
 * and the subscriptions.
 */
package com.jalvetec.standard.ui.play.card

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.jalvetec.business.data.UserInfo
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.rxbus2.RxBus

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.Serializable

abstract class BaseCardView(ctx: Context) : FrameLayout(ctx) {

    protected var mRxPermission: RxPermissions? = null
    protected var mCompositeDisposable = CompositeDisposable()

    init {
        initView()
    }

    private fun initView() {
        RxBus.getDefault().register(this)
        // With a null parent the root's own layout params are dropped, so addView gives it
        // FrameLayout's default of match_parent in both directions.
        addView(LayoutInflater.from(context).inflate(getResId(), null, false))
        initLayout()
    }

    abstract fun initLayout()

    protected fun addDisposable(d: Disposable) {
        mCompositeDisposable.add(d)
    }

    abstract fun loadData(data: Serializable): Completable

    /**
     *  返回键事件拦截
     *  true 拦截
     *  false 不拦截
     */
    open fun interceptBack(): Boolean {
        return false
    }

    open fun onDestroy(playTime: Int = 0) {
        trackPlayTime(playTime)

        RxBus.getDefault().unregister(this)
        // After dispose, anything later passed to addDisposable is disposed at once, so
        // subscriptions started after onDestroy are cancelled immediately.
        mCompositeDisposable.dispose()
    }

    open fun trackPlayTime(playTime: Int = 0) {

    }

    abstract fun getResId(): Int

    abstract fun getVideoUrl(): String

    abstract fun getCoverUrl(): String

    abstract fun getTitle(): String

    /**
     * 是否展示全屏按钮
     */
    open val showFullBtn: Boolean
        get() = true

    abstract fun getUserInfo(): UserInfo?

    abstract fun getVideoId(): String
}
