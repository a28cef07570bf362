/*
 * Shows the delete-success toast from the base module's strings when the delete callback reports a
 * true result.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.base.R

internal object IllustrateBasePreviewActivityDeleteSuccessToast : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        // Null result throws here; false shows nothing.
        if (result!!) {
            ToastUtils.show(R.string.delete_success)
        }
    }
}
