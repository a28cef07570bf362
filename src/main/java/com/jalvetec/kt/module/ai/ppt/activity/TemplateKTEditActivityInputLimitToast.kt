/*
 * Stateless callback that shows one fixed message through ToastUtils.showAndCancelLast.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.framework.utils.ToastUtils

internal object TemplateKTEditActivityInputLimitToast : () -> Unit {
    override fun invoke() {
        ToastUtils.showAndCancelLast("最多输入10个字符")
    }
}
