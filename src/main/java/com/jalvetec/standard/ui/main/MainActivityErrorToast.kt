/*
 * Error consumer for RxJava subscriptions: it passes the throwable's localized message to
 * ToastUtils.show, then prints the stack trace.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.framework.utils.ToastUtils
import io.reactivex.functions.Consumer

object MainActivityErrorToast : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        ToastUtils.show(it.localizedMessage)
        it.printStackTrace()
    }
}
