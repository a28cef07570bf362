/*
 * Shows the generic operation-failure toast for any error, even a null one, without inspecting it.
 */
package com.jalvetec.standard.utils

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R
import io.reactivex.functions.Consumer

internal object ShareActivityModifyErrorToast : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        ToastUtils.show(R.string.operation_failure)
    }
}
