/*
 * Singleton (Boolean) -> Unit whose invoke ignores the flag and has no effect.
 */
package com.jalvetec.standard.ui.college

internal object CustomMediaControllerControllerShowIgnorer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
