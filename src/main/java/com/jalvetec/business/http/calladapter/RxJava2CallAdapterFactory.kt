package com.jalvetec.business.http.calladapter

import retrofit2.CallAdapter

/**
 * The call adapter of the app's Retrofit services: Observable/Flowable/Single/Maybe/Completable
 * return types, handed on to Retrofit's RxJava 2 adapter.
 */
object RxJava2CallAdapterFactory {
    @JvmStatic
    fun create(): CallAdapter.Factory = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()
}
