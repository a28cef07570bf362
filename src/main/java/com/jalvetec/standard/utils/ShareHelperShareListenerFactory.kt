/*
 * Supplier that builds a new ShareListenerImpl on each call and passes itself, so the listener can
 * reach the helper.
 */
package com.jalvetec.standard.utils

import kotlin.jvm.functions.Function0

internal class ShareHelperShareListenerFactory(val helper: ShareHelper) : Function0<ShareListenerImpl> {
    override fun invoke(): ShareListenerImpl {
        return ShareListenerImpl(this)
    }
}
