/*
 * Callback that sends the integer 259 through the default RxBus, but only when built with
 * needRefresh true; otherwise it does nothing.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.framework.utils.rxbus2.RxBus

class MainActivityTemplateRefreshSender(private val needRefresh: Boolean) : () -> Unit {
    override fun invoke() {
        if (needRefresh) {
            RxBus.getDefault().send(259)
        }
    }
}
