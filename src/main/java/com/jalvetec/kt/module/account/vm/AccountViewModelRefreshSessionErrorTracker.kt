/*
 * Error handler for a session refresh that ignores the Throwable and only reports
 * trackRegisterIsLogin(false).
 */
package com.jalvetec.kt.module.account.vm

import com.jalvetec.operations.sensor.trackRegisterIsLogin

internal object AccountViewModelRefreshSessionErrorTracker : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        trackRegisterIsLogin(false)
    }

}
