/*
 * Serves as an RxJava map step. It passes a ResultData through unchanged when its code is 200, and
 * otherwise throws what ApiCodeUtils.handApiCode builds from the code and message.
 */
package com.jalvetec.laihuabase.http

import com.jalvetec.exception.ApiException
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.functions.Function

class ResultFilter<T> : Function<ResultData<T>, ResultData<T>> {
    @Throws(ApiException::class, JalveTecApiException::class)
    override fun apply(t: ResultData<T>): ResultData<T> {
        if (t.code != 200) {
            throw ApiCodeUtils.handApiCode(t.code, t.msg)
        }
        return t
    }
}
