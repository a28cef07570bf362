/*
 * Runs the supplied error callback, then passes the throwable's message to toastS when it is
 * non-null.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.framework.utils.toastS

class PublishActivitySignUpCheckErrorHandler(private val error: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        error()
        throwable.message?.apply { toastS(this) }
    }

}
