/*
 * View model base that reports loading and error state to the UI through LiveData and wraps API
 * Singles with result filtering and error mapping.
 */
package com.jalvetec.laihuabase.base

import androidx.lifecycle.MutableLiveData

import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.http.ApiCodeUtils
import com.jalvetec.laihuabase.http.ResultFilter

import io.reactivex.Single
import io.reactivex.SingleTransformer

open class BaseViewModel : RxViewModel() {
    var TAG: String = javaClass.name
        protected set

    /**
     * postValue lets these updates come from background threads, and only the last value posted
     * before the main thread runs is delivered.
     */
    var mUiState: MutableLiveData<UiState> = MutableLiveData()

    val mFileDeleteObserver = MutableLiveData<Boolean>()

    val mRecordEndObserver = MutableLiveData<Unit>()

    /**
     * A call with no argument resolves to this public overload rather than the protected one.
     */
    fun setLoadingState() {
        mUiState.postValue(
            UiState(showLoading = true)
        )
    }

    protected fun setLoadingState(msg: String? = null) {
        mUiState.postValue(
            UiState(showLoading = true, msg = msg)
        )
    }

    /**
     * Hides loading, and a non-null errorMsg or errorCode tells the observer that the request
     * failed.
     */
    fun setDismissLoadingState(errorMsg: String? = null, errorCode: Int? = null) {
        mUiState.postValue(
            UiState(showLoading = false, showError = errorMsg, errorCode = errorCode)
        )
    }


    /**
     * Each result passes through ResultFilter, and any error is replaced by the one
     * ApiCodeUtils.checkError builds from it, before the framework schedule() extension is
     * applied.
     */
    protected fun <T> jalveTecApiTransformer(): SingleTransformer<ResultData<T>, ResultData<T>> {
        return SingleTransformer { upstream ->
            val observable = upstream
                .map(ResultFilter<T>())
                .onErrorResumeNext { t ->
                    Single.error<ResultData<T>>(ApiCodeUtils.checkError(t))
                }
            observable.schedule()
        }

    }

    data class UiState(
        val showLoading: Boolean = false,
        val showError: String? = null,
        val msg: String? = null,
        val errorCode: Int? = null
    )
}
