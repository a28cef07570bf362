/*
 * Singleton () -> Unit whose invoke does nothing, usable as an empty callback.
 */
package com.jalvetec.standard.ui.college

internal object CustomMediaControllerBackClickIgnorer : () -> Unit {
    override fun invoke() {
    }
}
