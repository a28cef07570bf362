/*
 * Error callback for a collect request: it ignores the throwable and shows the collect_failure
 * toast.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

object MaterialListFragmentCollectErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ToastUtils.show(R.string.collect_failure)
    }
}
