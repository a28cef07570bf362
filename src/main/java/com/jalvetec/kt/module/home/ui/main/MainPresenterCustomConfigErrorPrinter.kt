/*
 * Error callback whose only effect is printing the throwable's stack trace.
 */
package com.jalvetec.kt.module.home.ui.main

internal object MainPresenterCustomConfigErrorPrinter : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
