/*
 * Accepts one Int argument and ignores it, a do-nothing callback.
 */
package com.jalvetec.standard.ui.share

internal object UploadShareMgrNoOpStart: (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
