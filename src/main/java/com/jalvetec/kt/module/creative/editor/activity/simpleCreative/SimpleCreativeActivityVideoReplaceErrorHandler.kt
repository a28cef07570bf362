/*
 * Reports a video replacement failure with the same material-add-failure toast, without logging or
 * rethrowing the throwable.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.editor.R

internal object SimpleCreativeActivityVideoReplaceErrorHandler: (Throwable) -> Unit {
    override fun invoke(p: Throwable) {
        ToastUtils.show(R.string.material_add_failure)
    }
}
