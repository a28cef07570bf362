/*
 * Reports a failed image add with one fixed toast, ignoring the error passed in.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

internal object UpLoadFragmentImageAddFailureToast : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ToastUtils.show(R.string.material_add_failure)
    }
}
