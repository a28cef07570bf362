/*
 * Takes any throwable and returns without logging or rethrowing it.
 */
package com.jalvetec.kt.module.home.ui.main

/**
 * 忽略异常
 */
internal object MainPresenterUnreadMsgErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
    }
}
