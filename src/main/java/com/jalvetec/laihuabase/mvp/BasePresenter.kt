/*
 * Owns a CompositeDisposable that collects subscriptions so a screen can cancel them together. Its
 * transformer registers each subscription and turns an empty first-page list into an error. It
 * also runs the work on the io scheduler and delivers results on the main thread.
 */
package com.jalvetec.laihuabase.mvp

import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.TooFastChecker
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

open class BasePresenter : IBasePresenter {
    protected var TAG:String? = javaClass.simpleName
    override fun dropView() {
        unDisposable()
    }
    private val mCompositeDisposable = CompositeDisposable()

    override fun addDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    /** Collects this subscription with the presenter's, so dropView cancels it. */
    @JvmName("addThisDisposable")
    fun Disposable.addDisposable() = addDisposable(this)

    override fun remove(disposable: Disposable) {
        mCompositeDisposable.remove(disposable)
    }

    override fun <T> provideTransformer(isloadMore: Boolean): ObservableTransformer<T, T> {
        return ObservableTransformer {
            // Registering on subscribe lets dropView cancel requests that are still in flight.
            it.doOnSubscribe { addDisposable(it) }
                .map { data ->
                    if (data is List<*> && data.size == 0 && !isloadMore) {
                        throw ApiException(-1, "数据为空")
                    } else {
                        data
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    val mTooFastChecker by lazy { TooFastChecker() }


    /**
     * After dispose() the composite also disposes anything added later, so this presenter cannot
     * subscribe again. clearDisposable only cancels the current subscriptions.
     */
    override fun unDisposable() {
        mCompositeDisposable.dispose()
    }

    //清除
    fun clearDisposable(){
        mCompositeDisposable.clear()
    }

    //判读是否还有订阅
    fun hasDisposable(): Boolean {
        return mCompositeDisposable.size() > 0
    }
}
