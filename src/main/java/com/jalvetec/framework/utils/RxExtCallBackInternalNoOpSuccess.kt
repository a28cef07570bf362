/*
 * Value callback that accepts any value, including null, and ignores it.
 */
package com.jalvetec.framework.utils

internal object RxExtCallBackInternalNoOpSuccess : (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}
