/*
 * Runs a remote request inside a LiveData scope and routes its result. The block's value is
 * emitted when it is a successful BaseResultData. Failures go to the view model's business or
 * system exception handlers. The loading dialog may be shown before the request and is dismissed
 * after it, and the shared BaseViewModel keeps the last code and total.
 */
package com.jalvetec.laihuacommon.base

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.CancellationException

import com.jalvetec.laihuacommon.mode.BaseResultData

/**
 * Function: 统一 远程请求结果集处理
 */
internal class BaseViewModelRequestBlock<T>(
    private val isShowDialog: Boolean,
    private val model: BaseViewModel,
    private val block: suspend LiveDataScope<T>.() -> T,
    private val handleFailure: Boolean,
    private val exception: ((Exception) -> Unit)?
) : suspend (LiveDataScope<T>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<T>) {
        try {
            if (isShowDialog) model.mUIState.showDialog.call()
            // A result that is not a BaseResultData is never emitted.
            val responseData = scope.block()
            if (responseData is BaseResultData<*>) {
                model.code.value = responseData.code
                if (responseData.isSuccess()) { //http业务请求成功
                    model.total = responseData.total
                    scope.emit(responseData) //这句代码就是 将值 给到 LiveData
                } else {
                    if (handleFailure) { //是否需要再请求失败后依旧通知UI层处理相关业务
                        scope.emit(responseData)
                    }
                    //请求失败 处理对应的错误信息
                    model.handleBusinessException<T>(responseData.code, responseData.msg)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as a system error.
            throw e
        } catch (e: Exception) {
            model.handleSystemException<T>(e)
            exception?.invoke(e)
        } finally {
            model.mUIState.dismissDialog.call()
        }
    }
}
