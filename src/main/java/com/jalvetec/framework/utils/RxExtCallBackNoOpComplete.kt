/*
 * Shared singleton completion callback whose invocation has no effect at all.
 */
package com.jalvetec.framework.utils

internal object RxExtCallBackNoOpComplete : () -> Unit {
    override fun invoke() {}
}
