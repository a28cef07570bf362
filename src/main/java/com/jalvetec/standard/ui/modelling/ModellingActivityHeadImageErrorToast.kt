/*
 * Error callback for the head-image update that ignores the throwable and toasts the edit-failure
 * string.
 */
package com.jalvetec.standard.ui.modelling

import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.standard.R

object ModellingActivityHeadImageErrorToast : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        getS(R.string.mine_edit_failure).toastS()
    }

}
