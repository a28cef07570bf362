package com.jalvetec.standard.ui.creative

import com.jalvetec.framework.utils.toastS

/**
 * Runs the caller's error hook first, then toasts the throwable's message when it is not null.
 */
class PublishActivitySignUpCheckErrorHandler(private val error: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        error()
        p1.message?.apply { toastS(this) }
    }

}
