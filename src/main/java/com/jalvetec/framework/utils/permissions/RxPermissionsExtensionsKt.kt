/*
 * Wraps RxPermissions stream requests as suspend functions, resuming the coroutine with the
 * emitted result and disposing the subscription if the coroutine is cancelled. Errors resume with
 * false or an empty list instead of throwing.
 */
package com.jalvetec.framework.utils.permissions

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 挂起直到权限请求结果返回，出错时返回 false
 */
suspend fun RxPermissions.requestAsync(vararg permissions: String) = suspendCancellableCoroutine<Boolean> { continuation ->
    val disposable = request(*permissions)
            .subscribe({ granted ->
                continuation.resume(granted)
            }, {
                continuation.resume(false)
            })
    continuation.invokeOnCancellation {
        disposable.dispose()
    }
}

/**
 * 挂起直到所有权限结果返回，出错时返回空列表
 */
suspend fun RxPermissions.requestEachAsync(vararg permissions: String) = suspendCancellableCoroutine<List<Permission>> { continuation ->
    val result = ArrayList<Permission>()
    // Results are collected per permission and handed back only when the stream completes.
    val disposable = requestEach(*permissions)
            .subscribe({ permission ->
                result.add(permission)
            }, {
                continuation.resume(emptyList())
            }, {
                continuation.resume(result)
            })
    continuation.invokeOnCancellation {
        disposable.dispose()
    }
}

/**
 * Takes an array rather than varargs and spreads it into requestAsync.
 */
suspend fun RxPermissions.requestPermissions(permissions: Array<out String>) = requestAsync(*permissions)
