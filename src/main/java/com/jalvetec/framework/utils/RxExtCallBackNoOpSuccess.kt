/*
 * Singleton value handler that accepts any nullable value and does nothing.
 */
package com.jalvetec.framework.utils

internal object RxExtCallBackNoOpSuccess : (Any?) -> Unit {
    override fun invoke(any: Any?) {}
}
