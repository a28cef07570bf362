/*
 * Turns a wrapped server result into a stream of its payload: code 200 emits data, and any other
 * code throws ApiException, which as a flatMap function reaches subscribers as an error.
 */
package com.jalvetec.laihuabase.http

import com.jalvetec.exception.ApiException

import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 业务错误处理这里，根据返回结果判断
 */

class ApiFunction<T> : Function<ResultData<T>, ObservableSource<T>> {
    override fun apply(t: ResultData<T>): ObservableSource<T> {
        return when (t.code) {
            200 -> {
                //成功
                Observable.just(t.data)
            }
            else -> {
                // 可以根据具体业务在此处处理不同错误
                val message = if (t.msg.isNullOrEmpty()) "" else t.msg!!
                // 403 is reported as 401 so callers check one code, and a null or empty msg
                // becomes "", e.g. code 500 with no msg gives ApiException(500, "").
                when (t.code) {
                    // 401和403统一按无权限401处理
                    401, 403 -> throw ApiException(401, message)
                    else -> throw ApiException(t.code, message)
                }
            }
        }
    }
}
