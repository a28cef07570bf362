/*
 * Shared no-op () -> Unit; invoking it does nothing.
 */
package com.jalvetec.kt.module.discovery.widget

internal object CustomMediaControllerBackClickIgnorer : () -> Unit {
    override fun invoke() = Unit
}
