/*
 * Shared no-op (Boolean) -> Unit; the flag passed in is discarded.
 */
package com.jalvetec.kt.module.discovery.widget

internal object CustomMediaControllerCompleteIgnorer : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
