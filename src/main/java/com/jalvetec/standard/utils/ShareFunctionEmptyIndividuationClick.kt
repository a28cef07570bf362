/*
 * No-op click action for when the individuation option should do nothing.
 */
package com.jalvetec.standard.utils

internal object ShareFunctionEmptyIndividuationClick : () -> Unit {
    override fun invoke() {
    }
}
