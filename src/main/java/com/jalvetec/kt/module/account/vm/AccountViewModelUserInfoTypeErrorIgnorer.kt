/*
 * Error handler that swallows any Throwable and does nothing with it.
 */
package com.jalvetec.kt.module.account.vm

internal object AccountViewModelUserInfoTypeErrorIgnorer : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
    }

}
