/*
 * Completion callback that does nothing, for callers that need no completion handling.
 */
package com.jalvetec.framework.utils

internal object RxExtCallBackInternalNoOpComplete : () -> Unit {
    override fun invoke() {}
}
