/*
 * Singleton (Boolean) -> Unit; invoking it discards the value and does nothing.
 */
package com.jalvetec.standard.ui.college

internal object CustomMediaControllerFullScreenIgnorer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
