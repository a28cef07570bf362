/*
 * No-op Boolean callback for when a check result needs no handling.
 */
package com.jalvetec.standard.utils

internal object ShareFunctionEmptyCheckCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
