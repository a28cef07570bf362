/*
 * Single confirm-button callback for the dialog opened by showPayFailureDialog.
 */
package com.jalvetec.kt.module.router.pay.service

interface PayFailureCallback {
    fun onOkClick()
}
