package com.jalvetec.framework.utils

/**
 * No-op completion callback; running it has no effect at all.
 */
internal object RxExtCallBackClosure3 : () -> Unit {
    override fun invoke() {}
}
