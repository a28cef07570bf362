/*
 * Wraps an optional callback as a no-argument function; a null callback makes invoking it do
 * nothing.
 */
package com.jalvetec.kt.module.creative.editor.fragment

internal class AbsListElementFragmentCollectSuccessHandler(private val callBack: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        callBack?.invoke()
    }
}
