/*
 * Lets Retrofit services return DataBuilder as well as the usual RxJava 2 types.
 * DataBuilderFactory looks at each method's return type. Anything that is not a DataBuilder goes
 * unchanged to Retrofit's RxJava 2 factory. For DataBuilder<T> it borrows that factory's
 * Observable<T> adapter, then wraps the adapted observable together with the request URL and the
 * method's cache time.
 */
package com.jalvetec.business.http.calladapter

import com.jalvetec.laihuabase.http.cache.ApiConfig
import com.jalvetec.laihuabase.http.cache.ExpireTime
import com.jalvetec.laihuabase.http.calladapter.BodyObservable
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.laihuabase.http.convert.TypeImpl
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The call adapter of the app's Retrofit services: Observable/Flowable/Single/Maybe/Completable
 * return types, handed on to Retrofit's RxJava 2 adapter; a DataBuilder return type gets the
 * body's observable as a BodyObservable, with the cache time of the method's ApiConfig.
 */
object RxJava2CallAdapterFactory {
    @JvmStatic
    fun create(): CallAdapter.Factory = DataBuilderFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())

    /**
     * Holds the RxJava 2 factory as its only delegate. Every return type is resolved through it,
     * either directly or as Observable<T>.
     */
    private class DataBuilderFactory(private val rx: CallAdapter.Factory) : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // getRawType compares erased classes, so any DataBuilder<T> matches here. For other
            // types, the delegate's null result (a type it cannot adapt) is passed back so
            // Retrofit can try its next factory.
            if (getRawType(returnType) != DataBuilder::class.java) return rx.get(returnType, annotations, retrofit)
            // The cast requires DataBuilder to be declared with its type argument; a raw
            // DataBuilder return type throws ClassCastException here. T becomes the body type of
            // the borrowed Observable adapter.
            val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
            @Suppress("UNCHECKED_CAST")
            val adapter = rx.get(TypeImpl(Observable::class.java, arrayOf(bodyType)), annotations, retrofit)
                    as CallAdapter<Any, Observable<Any>>
            // Only the first ApiConfig on the method is read. A method without one gets
            // ExpireTime.ZERO.
            val expireTime = annotations.filterIsInstance<ApiConfig>().firstOrNull()?.expireTime ?: ExpireTime.ZERO
            return object : CallAdapter<Any, DataBuilder<Any>> {
                /**
                 * Reports the delegate's response type, so Retrofit converts the body to T just as
                 * it would for Observable<T>.
                 */
                override fun responseType(): Type = adapter.responseType()

                /**
                 * Each call is adapted by the RxJava adapter first. The URL comes from the call's
                 * own request, so the same method called with different parameters yields
                 * different URLs.
                 */
                override fun adapt(call: Call<Any>): DataBuilder<Any> =
                        DataBuilder(BodyObservable(adapter.adapt(call), call.request().url, expireTime))
            }
        }
    }
}
