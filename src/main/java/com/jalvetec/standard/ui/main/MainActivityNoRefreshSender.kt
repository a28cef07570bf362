/*
 * No-op () -> Unit callback: invoking it sends nothing and returns Unit.
 */
package com.jalvetec.standard.ui.main

object MainActivityNoRefreshSender : () -> Unit {
    override fun invoke() = Unit
}
