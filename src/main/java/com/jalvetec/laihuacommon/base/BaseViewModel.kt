/*
 * Base ViewModel that runs requests returning BaseResultData, shows and hides a loading dialog
 * around them, and turns failures into UI events. request launches a coroutine in viewModelScope
 * and hands results to callbacks, while requestLiveData and requestInterceptErrorMsg build a
 * liveData that emits results to observers. Both request and requestInterceptErrorMsg write the
 * response code to code, store total on success, and dismiss the dialog in finally.
 * handleBusinessException and handleSystemException turn error codes and exceptions into messages,
 * posting them to mUIState.errorEvent or to the shared globalOfflineLiveData.
 */
package com.jalvetec.laihuacommon.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonParseException
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuacommon.event.SingleLiveEvent
import com.jalvetec.laihuacommon.mode.BaseResultData

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    companion object {
        const val LOGIN_INVALID: Int = 403
        const val LOGIN_NUM_MAX_ERROR = 4001

        /**
         * Lives in the companion, so every instance shares it; it is set only for code 4001, so
         * any observer sees that offline message.
         */
        val globalOfflineLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    }

    /**
     * Overwritten only by successful responses, so after a failure it still holds the previous
     * success's total.
     */
    var total: Int = 0

    val mUIState: UIChange by lazy { UIChange() }

    val code = MutableLiveData<Int>()

    /**
     * Failed responses with a code in this array skip handleBusinessException: a 2001 failure
     * still reaches fail but posts no error event.
     */
    val specialCode = arrayOf(2001)

    inner class UIChange {
        val showDialog: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
        val dismissDialog: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }
        val errorEvent: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
        val canceledOnTouchOutside: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
        val showDialogTip: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    }

    fun <T> request(
        block: suspend CoroutineScope.() -> BaseResultData<T>,
        success: (T) -> Unit,
        isShowDialog: Boolean = false,
        fail: ((BaseResultData<T>) -> Unit)? = null,
        exception: ((java.lang.Exception) -> Unit)? = null
    ): Job {
        return viewModelScope.launch {
            try {
                if (isShowDialog) {
                    mUIState.showDialog.call()
                }
                val data = block()
                code.value = data.code
                if (data.isSuccess()) {
                    total = data.total
                    success(data.data)
                } else {
                    // fail runs before the default handling, so for most codes the caller's
                    // callback and the error event both fire.
                    fail?.invoke(data)
                    if (!specialCode.contains(data.code)) {
                        handleBusinessException<T>(data.code, data.msg)
                    }
                }
            } catch (e: java.lang.Exception) {
                // CancellationException is an Exception and would be caught here, so it is
                // rethrown to keep cancelled jobs from being reported as errors.
                if (e is CancellationException) throw e
                handleSystemException<T>(e)
                exception?.invoke(e)
            } finally {
                // Runs on every path, even when isShowDialog was false and no dialog was shown.
                mUIState.dismissDialog.call()
            }
        }
    }

    fun <T> requestLiveData(
        block: (suspend LiveDataScope<T>.() -> T),
        isShowDialog: Boolean = false,
        handleFailure: Boolean = false,
        exception: ((java.lang.Exception) -> Unit)? = null
    ): LiveData<T> {
        return liveData(block = BaseViewModelRequestBlock(isShowDialog, this, block, handleFailure, exception))
    }

    fun <T> requestInterceptErrorMsg(
        block: (suspend LiveDataScope<T>.() -> T),
        isShowDialog: Boolean = false,
        handleFailure: Boolean = false,
        exception: ((java.lang.Exception) -> Unit)? = null
    ): LiveData<T> {
        return liveData {
            try {
                if (isShowDialog) {
                    mUIState.showDialog.call()
                }
                val data = block()
                // Results that are not BaseResultData are never emitted and leave code unchanged.
                if(data is BaseResultData<*>){
                    code.value = data.code
                    if (data.isSuccess()) {
                        total = data.total
                        emit(data)
                    } else {
                        // A failure is emitted only when handleFailure is true, and unlike request
                        // no error event is posted.
                        if (handleFailure) {
                            emit(data)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                if (e is CancellationException) throw e
                // Exceptions reach only the caller's callback; handleSystemException is not
                // called, so no error message is shown.
                exception?.invoke(e)
            } finally {
                mUIState.dismissDialog.call()
            }
        }

    }

    /**
     * A null or empty message falls back to a default text. Code 403 clears the stored account
     * info, and 4001 also publishes the message on globalOfflineLiveData; every other code shows
     * it through errorEvent.
     */
    internal fun <T> handleBusinessException(errorCode: Int, errorMessage: String?) {
        val error = if (!errorMessage.isNullOrEmpty()) errorMessage else "未知错误"
        when (errorCode) {
            LOGIN_INVALID -> {//登录失效
                AccountRouter.getAccountMgr().clearAccountInfo()
            }
            LOGIN_NUM_MAX_ERROR -> {//登录已达上限
                AccountRouter.getAccountMgr().clearAccountInfo()
                globalOfflineLiveData.value = error
            }
            else -> {
                mUIState.errorEvent.value = error
            }
        }
    }

    /**
     * Connection, unknown-host, timeout, JSON parse and argument errors map to fixed messages; any
     * other exception puts its toString into the message.
     */
    internal fun <T> handleSystemException(e: Exception) {
        e.printStackTrace()
        val error = when (e) {
            is ConnectException,
            is UnknownHostException -> {
                "网络不给力,请检查网络连接！"
            }
            is SocketTimeoutException -> {
                "网络连接超时"
            }
            is com.google.gson.JsonParseException -> {
                "数据解析失败,请检查数据格式"
            }
            is IllegalArgumentException -> {
                "参数错误"
            }
            else -> {
                e.printStackTrace()
                "未知错误-${e}"
            }
        }
        mUIState.errorEvent.value = error
    }

}
