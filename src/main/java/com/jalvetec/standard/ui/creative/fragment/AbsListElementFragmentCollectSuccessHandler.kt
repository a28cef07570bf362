/*
 * Passes a success signal on to an optional callback, and does nothing when the callback is null.
 */
package com.jalvetec.standard.ui.creative.fragment

class AbsListElementFragmentCollectSuccessHandler(private val callback: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
