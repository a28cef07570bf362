/*
 * When invoked, shows the report-success string as a toast and keeps no state.
 */
package com.jalvetec.kt.module.unclassed.ui.share

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.unclassed.R

internal object ShareActivityReportConfirmListener : () -> Unit {
    override fun invoke() {
        ToastUtils.show(R.string.report_success)
    }
}
