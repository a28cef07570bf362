/*
 * Prints the stack trace of any Throwable passed to it as a callback.
 */
package com.jalvetec.kt.module.base.app

internal object KtModuleAppCacheCleanErrorPrinter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
