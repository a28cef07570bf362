/*
 * Takes a possibly null Throwable and drops it without any action.
 */
package com.jalvetec.kt.module.anim.home.ui

internal object AnimHomeActivityCreationNumErrorHandler : ((Throwable?) -> Unit) {
    override fun invoke(e: Throwable?) {
    }
}
