package com.jalvetec.kt.module.home.ui.main

internal object MainPresenterLoadAppConfigD2Closure2 : (Throwable) -> Unit {

    /**
     * Only prints the stack trace; the error is not passed on.
     */
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
