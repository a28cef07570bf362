/*
 * Accepts two Int arguments and ignores them, a do-nothing callback.
 */
package com.jalvetec.standard.ui.share

internal object UploadShareMgrNoOpProgress : (Int, Int) -> Unit{
    override fun invoke(p1: Int, p2: Int) {}
}
