/*
 * Handles a failed material download by showing the material-add-failure toast, then running the
 * optional fail callback when one was given.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.editor.R

internal class AbsListElementFragmentDownloadErrorHandler(private val fail: (() -> Unit)?) : (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        ToastUtils.show(R.string.material_add_failure)
        fail?.invoke()
    }

}
