/*
 * Singleton error handler that swallows the given Throwable without taking any action.
 */
package com.jalvetec.framework.utils

internal object RxExtCallBackNoOpFailure : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {}
}
