/*
 * A singleton zero-argument function whose invocation does nothing.
 */
package com.jalvetec.standard.ui.mine

internal object UploadDraftMgrDefaultStartCallback : () -> Unit {

    override fun invoke() {

    }

}
