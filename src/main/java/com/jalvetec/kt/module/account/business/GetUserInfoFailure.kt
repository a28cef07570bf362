/*
 * Prints the error's stack trace, then passes the error on to the wrapped fail callback.
 */
package com.jalvetec.kt.module.account.business

internal class GetUserInfoFailure(private val fail: (e: Throwable) -> Unit): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
        fail(e)
    }
}
