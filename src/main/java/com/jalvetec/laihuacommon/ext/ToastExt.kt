/*
 * Shows the given text through the framework's ToastUtils.
 */
package com.jalvetec.laihuacommon.ext

import com.jalvetec.framework.utils.ToastUtils

fun showToast(success: String) {
    ToastUtils.show(success)
}
