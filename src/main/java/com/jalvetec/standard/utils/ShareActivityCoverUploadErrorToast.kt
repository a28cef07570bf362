/*
 * Shows the generic operation-failure toast for any throwable it receives and ignores the error
 * itself.
 */
package com.jalvetec.standard.utils

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R
import io.reactivex.functions.Consumer

internal object ShareActivityCoverUploadErrorToast : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        ToastUtils.show(R.string.operation_failure)
    }
}
