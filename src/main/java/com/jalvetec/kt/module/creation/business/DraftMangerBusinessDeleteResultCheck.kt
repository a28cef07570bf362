/*
 * Turns a delete result into a Single that emits the ids given at construction, or errors with a
 * JalveTecApiException carrying the server's code.
 */
package com.jalvetec.kt.module.creation.business

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.http.JalveTecApiException
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Passes pList downstream only when the server result is successful.
 */
internal class DraftMangerBusinessDeleteResultCheck(private val pList: List<Int>):(ResultData<*>)->SingleSource<out List<Int>> {

    override fun invoke(result: ResultData<*>): SingleSource<out List<Int>> {
        return Single.create { emitter ->
            when {
                result.isSuccess() -> {
                    JalvetecLogger.i("网络草稿删除成功")
                    // The ids come from the constructor, not from the result.
                    emitter.onSuccess(pList)
                }
                else -> emitter.onError(JalveTecApiException(result.code, "删除失败"))
            }
        }
    }
}
