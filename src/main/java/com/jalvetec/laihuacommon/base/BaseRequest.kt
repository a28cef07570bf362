/*
 * Runs a suspend request block on GlobalScope and routes its BaseResultData. Success data goes to
 * the success callback. A failed result goes to fail and then to code-based business handling. A
 * thrown exception is turned into a message for requestState. requestState brackets every call
 * with onStart and onFinish. Codes 403 and 4001 clear the account through AccountRouter, and 4001
 * also posts its message to the shared globalOfflineLiveData. The returned Job lets the caller
 * cancel the request.
 */
package com.jalvetec.laihuacommon.base

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParseException
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseRequest {
    /**
     * Failure codes that only reach the fail callback. For example, code 2001 skips
     * handleBusinessException.
     */
    val specialCode = arrayOf(2001)
    companion object {
        const val LOGIN_INVALID = 403
        const val LOGIN_NUM_MAX_ERROR = 4001

        // This is shared by every instance and created on first access. postValue is used because
        // requests run off the main thread.
        val globalOfflineLiveData: MutableLiveData<String> by lazy {
            MutableLiveData<String>()
        }
    }

    /**
     * @param fail 失败回调，
     * @param exception 异常回调
     */
    fun <T> request(
        block: suspend CoroutineScope.() -> BaseResultData<T>,
        success: (T) -> Unit,
        fail: ((BaseResultData<T>) -> Unit)? = null,
        requestState: IRequestState? = null,
        exception: ((Exception) -> Unit)? = null
    ): Job {
        // launch with no dispatcher runs on Dispatchers.Default, so all callbacks run on a
        // background thread. The coroutine is not tied to any lifecycle, so only cancelling the
        // returned Job stops it.
        return GlobalScope.launch {
            try {
                // onStart sits inside the try, so an exception it throws is still handled and
                // onFinish still runs.
                requestState?.onStart()
                val result = block()
                if (result.isSuccess()) {
                    success(result.data)
                } else {
                    fail?.invoke(result)
                    // fail always runs before the business handling for the same result.
                    if (result.code !in specialCode) {
                        handleBusinessException(result.code, result.msg)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation working; the finally block still calls onFinish.
                throw e
            } catch (e: Exception) {
                // Every other exception, including parse failures thrown by block, lands here; onFinish
                // still runs afterwards.
                handleSystemException(e, requestState)
                // The caller's exception callback runs after requestState has already received the
                // mapped message.
                exception?.invoke(e)
            } finally {
                requestState?.onFinish()
            }
        }
    }

    private fun handleBusinessException(errorCode: Int, errorMessage: String?, requestState: IRequestState? = null) {
        // A null or empty server message is replaced by a fixed fallback text.
        val msg = if (errorMessage.isNullOrEmpty()) "未知错误" else errorMessage
        when (errorCode) {
            LOGIN_INVALID -> {
                // 403 clears the account info without posting anything to globalOfflineLiveData.
                AccountRouter.getAccountMgr().clearAccountInfo()
            }
            LOGIN_NUM_MAX_ERROR -> {
                AccountRouter.getAccountMgr().clearAccountInfo()
                globalOfflineLiveData.postValue(msg)
            }
            else -> {
                requestState?.onError(msg)
            }
        }
    }

    private fun handleSystemException(e: Exception, requestState: IRequestState? = null) {
        e.printStackTrace()
        // ConnectException and UnknownHostException share one message. Unmatched exceptions get
        // the fallback text with e.message appended.
        val msg = when (e) {
            is ConnectException, is UnknownHostException -> {
                "网络不给力,请检查网络连接！"
            }
            is SocketTimeoutException -> {
                "网络连接超时"
            }
            is JsonParseException -> {
                "数据解析失败,请检查数据格式"
            }
            is IllegalArgumentException -> {
                "参数错误"
            }
            else -> {
                e.printStackTrace()
                "未知错误-${e.message}"
            }
        }
        requestState?.onError(msg)
    }

    /**
     * For a thrown exception the order is onStart, then onError, then onFinish. onFinish runs for
     * every request.
     */
    interface IRequestState {
        fun onStart()
        fun onError(msg: String)
        fun onFinish()
    }
}
