/*
 * Shows the collect-failure toast for any Throwable, ignoring the error itself, as an error
 * callback.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.editor.R

internal object MaterialListFragmentCollectErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ToastUtils.show(R.string.collect_failure)
    }
}
