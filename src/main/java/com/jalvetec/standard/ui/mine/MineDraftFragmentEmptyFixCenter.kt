/*
 * A singleton no-argument function whose invocation does nothing at all.
 */
package com.jalvetec.standard.ui.mine

internal object MineDraftFragmentEmptyFixCenter : () -> Unit{
    override fun invoke() {

    }
}
