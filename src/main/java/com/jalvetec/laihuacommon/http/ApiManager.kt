/*
 * Both helpers create a Retrofit service of type T from the shared commonRetrofit obtained through
 * UnclassedRouter.
 */
package com.jalvetec.laihuacommon.http

import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

inline fun <reified T> createApi(mock:Boolean = false): T {
    return UnclassedRouter.service.commonRetrofit.create(T::class.java)
}
inline fun <reified T> createResourceApi(mock:Boolean = false): T {
    return UnclassedRouter.service.commonRetrofit.create(T::class.java)
}
