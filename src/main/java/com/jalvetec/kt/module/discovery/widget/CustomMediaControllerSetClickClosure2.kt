package com.jalvetec.kt.module.discovery.widget

/**
 * A no-op used where a click callback is required.
 */
internal object CustomMediaControllerSetClickClosure2 : () -> Unit {
    override fun invoke() = Unit
}
