/*
 * Error callback that accepts any Throwable and silently discards it.
 */
package com.jalvetec.framework.utils

internal object RxExtCallBackInternalNoOpFailure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
