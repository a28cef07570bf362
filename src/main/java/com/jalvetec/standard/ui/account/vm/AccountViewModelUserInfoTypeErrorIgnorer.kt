/*
 * An RxJava Throwable consumer that swallows every error without logging or rethrowing it.
 */
package com.jalvetec.standard.ui.account.vm

import io.reactivex.functions.Consumer

internal object AccountViewModelUserInfoTypeErrorIgnorer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }

}
