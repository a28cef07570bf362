/*
 * An error handler that silently discards every throwable passed in.
 */
package com.jalvetec.kt.module.meta.home.ui.shop

internal object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
    }

}
