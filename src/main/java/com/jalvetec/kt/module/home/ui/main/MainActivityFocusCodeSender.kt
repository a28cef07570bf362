/*
 * Reads the shared AtomicReference on each call and sends its code on RxBus's default bus; a null
 * code sends nothing.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.framework.utils.rxbus2.RxBus

import java.util.concurrent.atomic.AtomicReference

class MainActivityFocusCodeSender(private val sendCode: AtomicReference<Int?>) : () -> Unit {
    override fun invoke() {
        sendCode.get()?.let { RxBus.getDefault().send(it) }
    }
}
