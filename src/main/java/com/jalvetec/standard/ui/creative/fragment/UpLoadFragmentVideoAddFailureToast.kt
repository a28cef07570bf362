package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

/**
 * Same handling as UpLoadFragmentImageAddFailureToast: one fixed toast, error discarded.
 */
internal object UpLoadFragmentVideoAddFailureToast : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ToastUtils.show(R.string.material_add_failure)
    }
}
