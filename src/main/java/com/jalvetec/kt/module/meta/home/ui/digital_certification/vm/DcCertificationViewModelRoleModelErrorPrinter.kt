/*
 * Error callback that prints the throwable's stack trace and nothing more.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

internal object DcCertificationViewModelRoleModelErrorPrinter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
