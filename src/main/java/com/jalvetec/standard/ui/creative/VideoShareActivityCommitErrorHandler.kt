/*
 * Reports a failed competition submission by toasting the error message, if there is one, and
 * printing the stack trace.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.framework.utils.ToastUtils

import io.reactivex.functions.Consumer

internal object VideoShareActivityCommitErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.message?.let { ToastUtils.show(it) }
        t.printStackTrace()
    }
}
