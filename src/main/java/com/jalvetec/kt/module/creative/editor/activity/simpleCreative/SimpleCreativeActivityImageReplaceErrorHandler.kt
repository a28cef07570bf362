/*
 * Reports an image replacement failure with the material-add-failure toast; the throwable is
 * neither logged nor rethrown.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.editor.R

internal object SimpleCreativeActivityImageReplaceErrorHandler: (Throwable) -> Unit {
    override fun invoke(p: Throwable) {
        ToastUtils.show(R.string.material_add_failure)
    }
}
