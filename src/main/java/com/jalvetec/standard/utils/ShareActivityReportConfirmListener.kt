/*
 * A callback that only shows the report-success toast when invoked and sends no request.
 */
package com.jalvetec.standard.utils

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

internal object ShareActivityReportConfirmListener : () -> Unit {
    override fun invoke() {
        ToastUtils.show(R.string.report_success)
    }
}
