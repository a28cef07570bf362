/*
 * Shared error handler that shows the short error_tip toast and then prints the throwable's stack
 * trace.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.editor.R

internal object EditImageCropLayoutCropListErrorToast : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        toastS(R.string.error_tip)
        e.printStackTrace()
    }

}
