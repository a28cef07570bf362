/*
 * An RxJava Throwable consumer that reports trackRegisterIsLogin(false) for each error and
 * otherwise drops the exception.
 */
package com.jalvetec.standard.ui.account.vm

import com.jalvetec.business.sensors.trackRegisterIsLogin
import io.reactivex.functions.Consumer

internal object AccountViewModelRefreshSessionErrorTracker : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        trackRegisterIsLogin(false)
    }
}
