package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

/**
 * Same handling as the other failure handler: one fixed toast, error discarded.
 */
internal object UpLoadFragmentOnActivityResultClosure5 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ToastUtils.show(R.string.material_add_failure)
    }
}
