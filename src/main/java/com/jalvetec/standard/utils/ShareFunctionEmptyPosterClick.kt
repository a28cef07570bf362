/*
 * No-op click action for when the poster option should do nothing.
 */
package com.jalvetec.standard.utils

internal object ShareFunctionEmptyPosterClick : () -> Unit {
    override fun invoke() {
    }
}
